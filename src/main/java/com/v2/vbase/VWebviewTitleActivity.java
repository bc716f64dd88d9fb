/*
 * Activity that loads a URL from the starting Intent into a VWebView, which it builds in code and
 * adds to a layout container. A top progress bar follows the page's load progress. onInitData
 * reads the URL and flag and starts loading, so it needs the view that onInitFindView sets up.
 * Back presses step through the WebView's history unless the flag extra is 1, in which case they
 * leave the page at once.
 */
package com.v2.vbase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.common.library.view.VWebView;
import com.frame.library.VSetWebviewPage;
import com.yxt.stu.R;

/**
 * 通用具有标题的WebView界面
 */
public class VWebviewTitleActivity extends VSetWebviewPage implements ParamKey {

    private LinearLayout llWebCont = null;//容器
    private VWebView mVWebView = null;//webview
    private ProgressBar mProgressBar;
    private static final int max = 100;
    private Context mContext = null;
    private String url = null;
    private String title = null;


    @Override
    protected int onInitLayoutID() {
        return R.layout.v_activity_webview;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        mContext = this;
        llWebCont = (LinearLayout) findViewById(R.id.ll_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.head_progressBar);
        mVWebView = getmVWebView(mContext);
        // url is set in onInitData, so this receives the Intent's URL only if the base page runs
        // onInitData first; otherwise it is still null.
        setVWebViewParame(mVWebView, url);
        mVWebView.setAdaptive(true);
        mVWebView.setZoom(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llWebCont.addView(mVWebView, params);
    }

    int flag = 0;

    @Override
    protected void onInitData() {
        url = getIntent().getStringExtra(BUDLE_H5_URL);
        // A missing flag extra reads as 0, which keeps history-based back navigation.
        flag = getIntent().getIntExtra(BUDLE_FLAG, 0);
        setShowBackIcon(R.mipmap.icon_back);
        // Shown until the page reports its own title.
        setMidTitle("用户协议");
        // Uses mVWebView, so onInitFindView must already have created it, or this throws a
        // NullPointerException.
        loadUrl();
    }


    //-------------------------------------------------------------------------------------------------------


    private void setaddJavascriptInterface() {
        mVWebView.addJavascriptInterface(new RunJavaScriptImp(), "");
    }


    private void loadUrl() {
        mVWebView.loadUrl(url);
    }

    //-------------------------------------------------------------------------------------------------------

    @Override
    protected void onProgressChangedB(WebView view, int newProgress) {
        // At 100 the bar hides. Any lower value shows it again if it was hidden and sets its
        // position, so a new load brings it back.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            mProgressBar.setProgress(newProgress);//设置进度值
        }
    }

    private void goBack() {
        // Flag 1 leaves directly, even when the WebView still holds history.
        if (flag == 1) {
            jumpBack();
            return;
        }
        if (mVWebView.canGoBack()) {
            mVWebView.goBack();
        } else {
            jumpBack();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    //-------------------------------------------------------------------------------------------------------

    final class RunJavaScriptImp {


        /**
         * 分享回调
         *
         * @param json 返回的数据 json数据
         */
        @JavascriptInterface
        public void hcShare(final String json) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // the work is posted to handler to run on the thread that owns it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    share(json);
                }
            });
        }

        /**
         * 拨号回调
         *
         * @param json 返回的数据 json数据
         */
        @JavascriptInterface
        public void hcCall(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    call(json);
                }
            });
        }

    }

    /**
     * Created during construction with no Looper argument, so it binds to the constructing
     * thread's Looper, which for an activity is the main thread.
     */
    Handler handler = new Handler();

    //-------------测试js注入方法--------------------------------------

    private void share(String json) {
    }

    private void call(String json) {
    }

    private void test() {
    }


    @Override
    protected void onResponse(String result, int tag) {

    }
}
