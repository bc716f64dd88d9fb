/*
 * Builds and configures a VWebView for toolbar pages. getmVWebView creates the view with
 * wide-viewport and overview-mode settings. setVWebViewParame then sets cookie, geolocation and
 * mixed-content options, disables caching and installs the clients, and loadUrl starts loading.
 * The chrome client copies each received page title into the toolbar's middle title and forwards
 * load progress to the subclass's onProgressChangedB. Call setVWebViewParame before loadUrl so the
 * clients are in place for the first page.
 */
package com.frame.library;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.library.view.VWebView;
import com.xy.util.VLogUtil;

public abstract class VSetWebviewPage extends VCToolBarPage {

    private Context mContext = null;

    protected VWebView getmVWebView(Context context) {
        mContext = context;
        VWebView mVWebView = new VWebView(context);
        // Together these make the page honour its viewport width and start zoomed out to fit the
        // screen.
        mVWebView.getSettings().setUseWideViewPort(true);
        mVWebView.getSettings().setLoadWithOverviewMode(true);
        return mVWebView;
    }

    protected void setVWebViewParame(VWebView mVWebView, String url) {
        mVWebView.setGeolocationEnabled(true);
        mVWebView.setMixedContentAllowed(false);//https页面不加载http内容
        mVWebView.setThirdPartyCookiesEnabled(true);//是否支持第三方cookie
        mVWebView.setCookiesEnabled(false);//是否支持cookie
        mVWebView.setAdaptive(false);


        // Every load goes to the network, ignoring cached copies.
        mVWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mVWebView.setWebChromeClient(new WebChromeClient() {
                                         @Override
                                         public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                                             // JavaScript alerts and console output are only
                                             // logged here; the default handling still runs
                                             // through super.
                                             VLogUtil.d("van", "onJsAlert----url--" + url + "----message-" + message + "--result--" + result);
                                             return super.onJsAlert(view, url, message, result);
                                         }

                                         @Override
                                         public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                             VLogUtil.d("van", "message---" + consoleMessage.message() + "lineNumber---" + consoleMessage.lineNumber() + "sourceId---" + consoleMessage.sourceId() + "messageLevel---" + consoleMessage.messageLevel());
                                             return super.onConsoleMessage(consoleMessage);
                                         }

                                         @Override//获得网页的标题
                                         public void onReceivedTitle(WebView webView, String title) {
                                             super.onReceivedTitle(webView, title);
                                             // Needs the toolbar from
                                             // VCToolBarPage.setContentView, so barShowFlag must
                                             // have been true at that point.
                                             setMidTitle(title);
                                         }

                                         @Override
                                         public void onProgressChanged(WebView webView, int newProgress) {
                                             super.onProgressChanged(webView, newProgress);
                                             // newProgress runs from 0 to 100 for each page load.
                                             onProgressChangedB(webView, newProgress);
                                         }
                                     }
        );
        mVWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                VLogUtil.d("", url);
                // Returning false lets the WebView open the link itself.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }

    protected abstract void onProgressChangedB(WebView webView, int newProgress);

    protected void loadUrl(VWebView mVWebView, String url) {
        mVWebView.loadUrl(url);
    }

}
