/*
 * Copies the response body to a file on OkHttp's thread in 2KB chunks, returning the File. After
 * each chunk it posts a progress update through the shared main-thread handler from VOkHttpUtils.
 */
package com.xy.network.okhttp.callback;

import com.xy.network.okhttp.VOkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body to destFileDir/destFileName, reporting progress (0..1) on the main
 * thread as it goes.
 */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        // -1 when the length is unknown, in which case progress stays 0 throughout.
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // If the directory cannot be made, opening the output stream below throws.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The fraction done, e.g. 4096 of 10240 bytes gives 0.4. It is final so each
                // posted update carries its own value.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                // One message per chunk reaches the main thread, so a large file queues many
                // updates.
                VOkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            fos.flush();
        } finally {
            // Both streams close even when a read or write throws.
            fos.close();
            is.close();
        }
        return file;
    }
}
