// Stand-in for okhttputils' OkHttpUtils: a GET that OkHttp downloads into a FileCallBack's file.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {

        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).build());
        }
    }

    public static class RequestCall {

        private final Request request;
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final FileCallBack callback) {
            callback.onBefore(request, id);
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final File file = save(response, callback);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, id);
                            }
                        });
                    } catch (IOException e) {
                        error(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private File save(Response response, final FileCallBack callback) throws IOException {
            File file = callback.getDestFile();
            file.getParentFile().mkdirs();
            final long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long sum = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sum += n;
                    final float progress = total > 0 ? sum * 1f / total : 0f;
                    // Progress is posted only when the whole percent changes; okhttputils'
                    // FileCallBack gets inProgress for every chunk read.
                    if ((int) (progress * 100) != lastPercent) {
                        lastPercent = (int) (progress * 100);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress, total, id);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
            return file;
        }

        private void error(final FileCallBack callback, final Call call, final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
