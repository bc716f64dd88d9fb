/*
 * Gives activities both string and file-download callbacks. VStringCallback shows a tip dialog and
 * posts the response as message 1. That message reaches the subclass's onResponse and then the
 * JSON "code" check that posts NOLOGIN on the default EventBus. VFileCallBack shows a progress
 * dialog, updates it as data arrives and posts the saved file's path as message 2, which goes to
 * onResponse without the login check. callBack is built in onInitCallBack, and both callbacks feed
 * the same handler, so subclasses tell results apart by request id.
 */
package com.frame.library;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.common.library.view.VShowProgressDialog;
import com.common.library.view.VShowTipDialog;
import com.xy.base.VBasePage;
import com.xy.network.okhttp.callback.FileCallBack;
import com.xy.network.okhttp.callback.StringCallback;
import com.xy.util.VLogUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 主要是在Page中实现网络请求分装
 */
public abstract class VDataPage extends VBasePage {

    protected static final String TAG = "van";
    /**
     * 未登录的
     */
    protected final static String NOLOGIN = "000002";//未登录
    /**
     * 连接超时
     */
    private static final String SOCKETTIMEOUT = "网络连接超时，请稍后尝试！";

    /**
     * Passed to VShowTipDialog as its third argument on each showDialog call.
     */
    protected boolean isShowDialog = true;
    protected VStringCallback callBack = null;
    /**
     * Holds the dialog of the most recent download: showPro replaces it and closePro dismisses
     * whatever it holds.
     */
    VShowProgressDialog progressDialog;

    @Override
    protected void onInitCallBack() {
        callBack = new VStringCallback();
    }


    protected void showDialog(String msg) {
        VShowTipDialog.getInstance().showDialog(this, msg, isShowDialog);
    }


    protected void closeDialog() {
        VShowTipDialog.getInstance().closeDialog();
    }


    /**
     * Message what 1 is a string body and what 2 is a downloaded file's path; arg1 is the request
     * id in both.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onResponse(msg.obj.toString(), msg.arg1);
                    parseRes(msg.obj.toString());
                    break;
                case 2:
                    onResponse(msg.obj.toString(), msg.arg1);
                    break;

            }
        }
    };

    private void parseRes(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            String code = jsonObject.getString("code");
            if (code.equals(VDataPage.NOLOGIN)) {
                EventBus.getDefault().post(VDataPage.NOLOGIN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract void onResponse(String res, int id);


    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }


    public class VFileCallBack extends FileCallBack {

        public VFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showPro();
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            // progress is a fraction, truncated to a whole percent: 0.456 gives 45.
            int percent = (int) (progress * 100);
            progressDialog.updateUI(percent);
        }

        /**
         * Download failures only close the progress dialog and log; no toast is shown and
         * onResponse is not called.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            closePro();
            VLogUtil.d(TAG, "" + e.toString());
        }


        @Override
        public void onResponse(File file, int id) {
            closePro();
            Message m = new Message();
            // A File's toString is its path, so onResponse receives a path string, not the file's
            // contents.
            m.obj = file.toString();
            m.arg1 = id;
            m.what = 2;
            handler.sendMessage(m);
        }

    }

    private void showPro() {
        progressDialog = new VShowProgressDialog(VDataPage.this);
        progressDialog.createCustomDialog().show();
    }

    private void closePro() {
        progressDialog.dismiss();
        progressDialog.closeDialog();
    }


    public class VStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            showDialog("");
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            closeDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            closeDialog();
            VExceptionHelp.exception(mContext, e);
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            closeDialog();
            Message m = new Message();
            m.obj = response;
            m.arg1 = id;
            m.what = 1;
            handler.sendMessage(m);

        }
    }


}
