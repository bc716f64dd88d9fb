// Stand-in for xUtils 2's RequestParams: headers and body (an HttpEntity, form fields or multipart with files) of an HttpUtils request.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {

    private static final String CONTENT_TYPE = "Content-Type";

    private final String charset;
    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public RequestParams() {
        this("UTF-8");
    }

    /** charset encodes the form fields. */
    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /** Puts the headers and the body on the request HttpUtils builds. */
    public void applyTo(Request.Builder builder, String method) throws IOException {
        String contentType = null;
        for (String[] header : headers) {
            if (CONTENT_TYPE.equalsIgnoreCase(header[0])) {
                contentType = header[1];
            } else {
                builder.addHeader(header[0], header[1]);
            }
        }
        builder.method(method, body(contentType));
    }

    private RequestBody body(String contentType) throws IOException {
        if (bodyEntity != null) {
            Header entityType = bodyEntity.getContentType();
            if (contentType == null && entityType != null) {
                contentType = entityType.getValue();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bodyEntity.writeTo(out);
            return RequestBody.create(contentType == null ? null : MediaType.parse(contentType), out.toByteArray());
        }
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : bodyParams) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (Object[] param : fileParams) {
                File file = (File) param[1];
                multipart.addFormDataPart((String) param[0], file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return multipart.build();
        }
        // With no entity, no files and no fields, this still sends an empty form body; xUtils 2
        // sends the request with no entity then.
        FormBody.Builder form = new FormBody.Builder(Charset.forName(charset));
        for (String[] param : bodyParams) {
            form.add(param[0], param[1]);
        }
        return form.build();
    }
}
