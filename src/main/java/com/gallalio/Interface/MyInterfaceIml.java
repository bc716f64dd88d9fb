package com.gallalio.Interface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the params as a JSON body and hands the reply to the handler as a JSONObject in a
 * message with the given what. When the request fails or the reply is not JSON, the message
 * carries {"resultCode":"-1","result":"网络异常"} instead, so every caller's parser still runs.
 */
public class MyInterfaceIml {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public MyInterfaceIml(Context context) {
    }

    public void requestData(final Handler handler, final int what, String url, Map<String, Object> params) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, new JSONObject(params).toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, what, failure());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject answer;
                try {
                    answer = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    answer = failure();
                }
                deliver(handler, what, answer);
            }
        });
    }

    private static void deliver(Handler handler, int what, JSONObject answer) {
        handler.sendMessage(handler.obtainMessage(what, answer));
    }

    private static JSONObject failure() {
        JSONObject answer = new JSONObject();
        try {
            answer.put("resultCode", "-1");
            answer.put("result", "网络异常");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }
}
