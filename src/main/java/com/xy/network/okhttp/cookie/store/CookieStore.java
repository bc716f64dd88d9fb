/*
 * Storage behind the cookie jar: add keeps the cookies a URL set, and get returns those to send to
 * it.
 */
package com.xy.network.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookies);

    List<Cookie> get(HttpUrl uri);
}
