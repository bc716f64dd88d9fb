/*
 * Shows a long toast from either a String or a string resource id.
 */
package com.pririlor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils{

	public static void show(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The int is treated as a resource id, so a number that names no resource throws
	 * Resources.NotFoundException.
	 */
	public static void show(Context context, int message){
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
