/*
 * Gathers text fields and files, and buildBody picks the encoding. With no files it is a
 * URL-encoded form of the fields. With any file it is a multipart body holding each field and then
 * each file part. Fields keep the order in which they were first added.
 */
package com.xy.network.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form post; with a file added it goes as multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * LinkedHashMap keeps insertion order. Adding a key again replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    protected RequestBody buildBody() {
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        for (FileInput input : files) {
            // The type comes from the name's extension, e.g. a.png gives image/png. Names it does
            // not know fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(input.filename);
            // The file body reads the file only when the request is written, so the file must
            // still exist when the call runs.
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), input.file);
            builder.addFormDataPart(input.key, input.filename, body);
        }
        return builder.build();
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
