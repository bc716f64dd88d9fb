/*
 * Turns a prepared OkHttp request into one asynchronous call whose outcome reaches a Callback in a
 * fixed order: onBefore, then onResponse or onError, then onAfter. The enqueue listener picks
 * success or failure on OkHttp's thread, and every callback call after onBefore goes through the
 * shared delivery's post. Both the success path and the failure path end with onAfter.
 */
package com.xy.network.okhttp.request;

import com.xy.network.okhttp.VOkHttpUtils;
import com.xy.network.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute calls onBefore on the caller's thread, sends the request on OkHttp's
 * threads (the response is parsed there) and delivers onResponse or onError, then onAfter, on the
 * main thread.
 */
public class RequestCall {

    private final Request request;
    /**
     * Passed back unchanged to every callback method, so one Callback can tell several requests
     * apart.
     */
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final VOkHttpUtils utils = VOkHttpUtils.getInstance();
        callback.onBefore(request, id);
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A canceled call is reported as an IOException failure and never reaches
                    // parseNetworkResponse.
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed, response code is: " + response.code()), callback);
                        return;
                    }
                    // Parsing runs here, off the main thread; if it throws, the catch below turns
                    // the exception into onError instead of onResponse.
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    // The finally block closes the body on every path, the early returns included,
                    // so parseNetworkResponse has to finish reading the body before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendFail(final Call call, final Exception e, final Callback<T> callback) {
        VOkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
