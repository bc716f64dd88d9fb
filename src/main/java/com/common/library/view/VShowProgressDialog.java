/*
 * Shows a download progress dialog half the screen wide, with a percentage label and a progress
 * bar. createCustomDialog builds or reuses the inner dialog and binds the label and bar of a
 * freshly inflated layout to the instance it is called on. So updateUI and closeDialog must be
 * called on that same instance, and only after createCustomDialog.
 */
package com.common.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.library.R;

/**
 * 自定义下载进度框
 *
 */
public class VShowProgressDialog extends Dialog {

	private TextView txtPro;
	private ProgressBar proDownload;
	/**
	 * Created on the first createCustomDialog and reused afterwards. Each later call inflates a
	 * new layout into it.
	 */
	private VShowProgressDialog dialog;
	private Context context;

	public VShowProgressDialog(Context context) {
		super(context);
		this.context=context;
	}

	public VShowProgressDialog(Context context,int theme) {
		super(context,theme);
		this.context=context;
	}

	public VShowProgressDialog createCustomDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(dialog==null){
			dialog = new VShowProgressDialog(context, R.style.VDialog);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View layout = inflater.inflate(R.layout.v_download_progress_dialog_layout, null);
		Window window = dialog.getWindow();
		DisplayMetrics dm = new DisplayMetrics();// 得到屏幕宽度
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		double width = dm.widthPixels;
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = (int) (width * 0.5);// 设置Dialog宽度
		window.setAttributes(p);

		dialog.setContentView(layout,new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		// These fields point at views of the most recent layout, so updateUI changes whatever
		// layout the last call installed.
		txtPro=(TextView)layout.findViewById(R.id.txt_pro);
		proDownload=(ProgressBar)layout.findViewById(R.id.pro_download);
		dialog.setContentView(layout);
		return dialog;
	}


	/**
	 * 修改UI
	 * @param percent
	 */
    public void updateUI(int percent) {
		// A percentage, e.g. 42 shows "42%" and sets the bar to 42.
		txtPro.setText(percent+"%");
		proDownload.setProgress(percent);
	}

	public void closeDialog() {
		// Does nothing before createCustomDialog has created the inner dialog.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
