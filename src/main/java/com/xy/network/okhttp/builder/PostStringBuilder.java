/*
 * Builds a POST whose body is the content string under the given media type. With a null media
 * type OkHttp encodes it as UTF-8 with no Content-Type, and a null content fails when build runs.
 */
package com.xy.network.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected RequestBody buildBody() {
        return RequestBody.create(mediaType, content);
    }
}
