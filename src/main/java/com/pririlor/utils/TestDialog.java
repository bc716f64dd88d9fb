/*
 * Shows an AlertDialog titled with the given message, with a single confirm button labelled "确定".
 */
package com.pririlor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TestDialog {
	public static void showDialog(String message,Context context) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			// An empty handler; pressing the button just closes the dialog, as AlertDialog buttons
			// do by default.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}


}
