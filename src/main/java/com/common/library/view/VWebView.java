/*
 * Sets up a WebView that can only be built from code. The single constructor turns on JavaScript
 * and DOM storage and installs a plain WebViewClient. The setters then change individual
 * WebSettings or the app-wide CookieManager.
 */
package com.common.library.view;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on and links opened inside it, plus switches for the common settings.
 */
public class VWebView extends WebView {

    public VWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Mixed-content mode exists only from Lollipop (API 21); on older versions the call is
        // skipped and the platform default stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Per-WebView third-party cookie control also starts at Lollipop; below it the call is
            // skipped.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is a single shared instance, so this turns cookies on or off for every
        // WebView in the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    /**
     * Fits the page to the screen width.
     */
    public void setAdaptive(boolean adaptive) {
        getSettings().setUseWideViewPort(adaptive);
        // Both settings are needed: a wide viewport alone honours the page's width, and overview
        // mode then zooms out so that width fits the screen.
        getSettings().setLoadWithOverviewMode(adaptive);
    }

    public void setZoom(boolean zoom) {
        getSettings().setSupportZoom(zoom);
        getSettings().setBuiltInZoomControls(zoom);
        // The on-screen zoom buttons stay hidden even when zoom is on, which leaves pinch gestures
        // as the only way to zoom.
        getSettings().setDisplayZoomControls(false);
    }
}
