/*
 * Shows and dismisses a spinner ProgressDialog per instance. pb doubles as the showing flag:
 * showProgerss does nothing while pb is non-null, and cancleProgress dismisses pb and clears it.
 */
package com.pririlor.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtils {
	
	public Context context;
	public ProgressDialog pb;
	public ProgressUtils(Context context,ProgressDialog pb) {
		this.context=context;
		this.pb=pb;
	}
	public void showProgerss(){
          // A dialog passed to the constructor counts as already shown, so it is never shown here;
          // only cancleProgress dismisses it.
          if(pb==null){
        	pb = new ProgressDialog(context);
        	pb.setMessage("正在加载，请稍后...");
        	// If the user cancels with the back key, pb stays non-null, so later shows are skipped
        	// until cancleProgress runs.
        	pb.setCancelable(true);
        	pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	pb.setIndeterminate(true);
        	pb.show();
          }
	}
	public void cancleProgress(){
	    if(pb!=null){
	  	  pb.dismiss();
	  	  pb=null;
	    }
	}

}
