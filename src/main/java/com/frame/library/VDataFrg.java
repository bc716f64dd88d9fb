/*
 * Shares response handling across fragments. callBack, created in onCreate, is passed to network
 * requests; it shows a tip dialog while a request runs and hands each string response to the
 * fragment's handler. The handler calls the subclass's onResponse with the body and request id,
 * then checks the JSON "code" field and posts NOLOGIN on the default EventBus when it matches.
 * Errors close the dialog and go to VExceptionHelp.
 */
package com.frame.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.common.library.view.VShowTipDialog;
import com.xy.base.VBaseFragment;
import com.xy.network.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Frgment 实现网络请求分装 统一200 input Frgment加dia
 */

public abstract class VDataFrg extends VBaseFragment {


    /**
     * 未登录的code
     */
    protected final static String NOLOGIN = "000002";//未登录

    protected VStringCallback callBack = null;
    private Context mContext = null;
    protected boolean isShowDlg = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        callBack = new VStringCallback();
    }

    /**
     * Created without a Looper argument, so it delivers messages on the thread that constructs the
     * fragment. Message what 1 carries the body in obj and the request id in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // onResponse runs before the login check, so subclasses still receive
                    // not-logged-in bodies.
                    onResponse(msg.obj.toString(), msg.arg1);
                    parseRes(msg.obj.toString());
                    break;

            }
        }

    };

    private void initDialog() {
        // Uses mContext from onCreate, so requests must start after onCreate has run.
        VShowTipDialog.getInstance().showDialog(mContext, "", isShowDlg);
    }

    private void closeDialog() {
        VShowTipDialog.getInstance().closeDialog();
    }

    private void parseRes(String res) {
        // A body that is not JSON, or has no string "code", throws into the catch and posts
        // nothing.
        try {
            JSONObject jsonObject = new JSONObject(res);
            String code = jsonObject.getString("code");
            if (code.equals(NOLOGIN)) {
                EventBus.getDefault().post(VDataFrg.NOLOGIN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract void onResponse(String res, int id);


    public class VStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            initDialog();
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
