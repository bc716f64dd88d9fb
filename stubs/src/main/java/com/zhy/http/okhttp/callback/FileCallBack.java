// Stand-in for okhttputils' FileCallBack: where a download is saved and what to tell the caller, on the main thread.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    public void onBefore(Request request, int id) {
    }

    /** progress runs from 0 to 1; total is -1 when the server sends no length. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);
}
