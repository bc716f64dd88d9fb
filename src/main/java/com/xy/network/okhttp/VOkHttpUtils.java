/*
 * Holds one process-wide instance with an OkHttpClient and a main-thread Handler. initClient
 * replaces it with the given client and context. getInstance lazily creates a default with a plain
 * OkHttpClient and no context. The static builders do not use the instance. cancelTag walks the
 * client's dispatcher to stop matching calls.
 */
package com.xy.network.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xy.network.okhttp.builder.PostFormBuilder;
import com.xy.network.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry of the HTTP wrapper: builders for JSON and form posts, run on OkHttp's threads, with the
 * callbacks delivered on the main thread.
 */
public class VOkHttpUtils {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile VOkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Context mContext;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private VOkHttpUtils(OkHttpClient okHttpClient, Context context) {
        mOkHttpClient = okHttpClient;
        mContext = context;
    }

    public static VOkHttpUtils initClient(OkHttpClient okHttpClient, Context context) {
        synchronized (VOkHttpUtils.class) {
            // Overwrites any existing instance, including a default one that getInstance made
            // earlier.
            mInstance = new VOkHttpUtils(okHttpClient, context);
        }
        return mInstance;
    }

    public static VOkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (VOkHttpUtils.class) {
                if (mInstance == null) {
                    // The fallback gets a new default client and a null context.
                    mInstance = new VOkHttpUtils(new OkHttpClient(), null);
                }
            }
        }
        return mInstance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * Cancels the queued and running calls whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        // Queued calls are dropped before they start and running ones are cancelled in flight. The
        // tag must be non-null, since equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
