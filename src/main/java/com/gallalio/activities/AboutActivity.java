/*
 * Shows a web page in a WebView under the title "关于我们". The base page gets the layout id first.
 * onInitFindView then turns on JavaScript, zoom support and overlay scrollbars on the WebView and
 * starts loading a fixed page. onInitData sets the title. Link clicks stay inside the same WebView
 * through the inner client.
 */
package com.gallalio.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallalio.Interface.Constant;
import com.v2.vbase.VBarPage;
import com.yxt.stu.R;

public class AboutActivity extends VBarPage implements Constant {
    private WebView wv_about;
    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_about;
    }
    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        wv_about = (WebView) findViewById(R.id.wv_about);
        WebSettings webSettings = wv_about.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv_about.loadUrl("http://203.0.113.10:8080//html/student/about.html");
        wv_about.setWebViewClient(new HelloWebViewClient());
        wv_about.getSettings().setSupportZoom(true);        //支持缩放
        wv_about.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);  //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上

        wv_about.setWebChromeClient(new WebChromeClient());

    }

    // Web视图
    private class HelloWebViewClient extends WebViewClient {
        /**
         * Every navigation is loaded back into wv_about and marked as handled by returning true,
         * so links open in place rather than in an outside browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            wv_about.loadUrl(url);
            return true;
        }


    }

    @Override
    protected void onInitData() {
        setMidTitle("关于我们");

    }
    @Override
    public void onClick(View v) {
    }
    @Override
    public void successResponseMsg(String jsonData, int serverModel) {
    }
}
