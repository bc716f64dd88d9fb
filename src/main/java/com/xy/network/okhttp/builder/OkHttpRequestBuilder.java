/*
 * Collects the url, tag and id shared by all requests. build turns them into a POST whose body the
 * subclass supplies, wrapped with the id in a RequestCall.
 */
package com.xy.network.okhttp.builder;

import com.xy.network.okhttp.request.RequestCall;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The parts every request has. T is the concrete builder, so the calls chain in any order.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        // The unchecked cast holds only when T is the subclass itself, as PostFormBuilder and
        // PostStringBuilder declare.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    protected abstract RequestBody buildBody();

    public RequestCall build() {
        // Every request built here is a POST. The tag is attached to the request so cancelTag can
        // find it later.
        Request request = new Request.Builder().url(url).tag(tag).post(buildBody()).build();
        return new RequestCall(request, id);
    }
}
