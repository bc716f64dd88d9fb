/*
 * Checks connectivity before a network action. It then shows a loading dialog, shows nothing, or
 * shows a no-network prompt built with VShowDialog.Builder. One shared instance holds the last
 * context and the last loading dialog, so closeDialog reaches only the loading dialog from the
 * most recent showDialog call.
 */
package com.common.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

public class VShowTipDialog {
    private VShowTipDialog() {}
    //单例
    private static VShowTipDialog instance;
    /**
     * Synchronized so two threads calling at the same time cannot each create their own instance.
     */
    public static synchronized VShowTipDialog getInstance(){
        if(instance==null){
            instance=new VShowTipDialog();
        }
        return instance;
    }
    /**
     * Overwritten on every showDialog call. The settings button reads it when clicked, so it
     * starts the settings screen from the latest call's context.
     */
    Context mContext;
    boolean success=false;
    /**
     * Replaced each time a loading dialog is shown, so an earlier loading dialog is no longer
     * reachable from closeDialog.
     */
    Dialog dialog;
    Handler handler=new Handler();
    private int runCount = 0;

    /**
     *
     * @param mContext
     * @param msg
     * @param showLoading
     * @return 是否显示了加载框；网络不可用时弹出提示框，除了取消按钮还额外显示一个设置上网按钮，点击跳到系统设置页面
     */
    public boolean showDialog(Context mContext, String msg, boolean showLoading) {
        this.mContext = mContext;
        // 判断网络是否成功
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // The network counts as up only when there is an active network and either Wi-Fi or mobile
        // is CONNECTED. For example, an active network whose Wi-Fi and mobile states are both
        // DISCONNECTED leads to the no-network prompt.
        if (ni != null && ni.isAvailable()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo can return null for a network type the device lacks. A null state
            // never equals CONNECTED, so that type simply counts as down.
            NetworkInfo.State state_wifi = wifi != null ? wifi.getState() : null;
            NetworkInfo cmwap = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State state_cmwap = cmwap != null ? cmwap.getState() : null;
            if (NetworkInfo.State.CONNECTED == state_wifi) {
                success = true;
            } else if (NetworkInfo.State.CONNECTED == state_cmwap) {
                success = true;
            } else {
                success = false;
            }

        } else {
            success = false;
        }
        if (success) {

            // With a network but showLoading false, nothing is shown and false is returned.
            if (showLoading) {
                dialog = new Dialog(mContext, R.style.dialog);
                View view = LayoutInflater.from(mContext).inflate(R.layout.v_show_dialog_narmal, null);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.show_dialog);
                ImageView imgLoad = (ImageView) view.findViewById(R.id.img_loading);
                TextView txt = (TextView) view.findViewById(R.id.pro_show_tip);

                if (TextUtils.isEmpty(msg)) {
                    txt.setText(R.string.app_loading);
                } else {
                    txt.setText(R.string.app_update);
                }
                // The loading image's drawable must be an AnimationDrawable for this cast. The
                // animation starts before the dialog is shown.
                AnimationDrawable anim = (AnimationDrawable) imgLoad.getDrawable();
                anim.start();
                dialog.setContentView(linearLayout, new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                // Unlike the prompt below, the loading dialog closes when the user taps outside
                // it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return true;
            }
            return false;

        } else {
            // Without a network, the method shows this prompt and returns false. Its negative
            // button opens the system settings; its positive button only dismisses.
            VShowDialog.Builder customBuilder = new VShowDialog.Builder(mContext);
            customBuilder.setTitle("未打开网络");
            customBuilder.setMessage("请打开您的网络连接，稍后再试!");
            customBuilder.setNegativeButton("网络设置",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            VShowTipDialog.this.mContext.startActivity(new Intent(
                                    android.provider.Settings.ACTION_SETTINGS));

                            // cancel rather than dismiss, so an OnCancelListener on the prompt
                            // would run; none is set here.
                            dialog.cancel();
                        }
                    });

            customBuilder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            customBuilder.createCustomDialog().show();
            return false;
        }
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runCount++;
            if(runCount > 1){
                closeDialog();
                runCount = 0;
                handler.removeCallbacks(runnable);
            }else{
                handler.postDelayed(this, 1000);//1秒1检查
            }
        }
    };

    /**
     * Does nothing if no loading dialog has been shown yet.
     */
    public void closeDialog() {
        if(dialog!=null)
            dialog.dismiss();
    }
}
