// Stand-in for xUtils 2's HttpUtils: sends a request through OkHttp and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Only GET replies were ever cached; every request here is a POST, so nothing is cached. */
    public void configCurrentHttpCacheExpiry(long expiryMillis) {
    }

    /**
     * Returns nothing, unlike xUtils 2's send, which returns an HttpHandler that can cancel the
     * request while it runs.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder().url(url);
        try {
            params.applyTo(builder, method.name());
        } catch (IOException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(callBack, new HttpException(response.code() + " " + response.message()));
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
