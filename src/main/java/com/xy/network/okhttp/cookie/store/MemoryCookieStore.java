/*
 * Maps each host name to a list of cookies. add drops any stored cookie with the same name, domain
 * and path before appending the new one. get filters that host's list by expiry and URL match.
 * Both methods synchronize on the store, so calls from several OkHttp threads do not interleave.
 */
package com.xy.network.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory per host, for the life of the process.
 */
public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> old = allCookies.get(url.host());
        if (old == null) {
            old = new ArrayList<>();
            allCookies.put(url.host(), old);
        }
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = old.iterator();
            while (it.hasNext()) {
                Cookie c = it.next();
                // Equal name, domain and path identify one cookie, so a newer one replaces the old
                // rather than both being sent.
                if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain()) && c.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            old.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        // A fresh list is returned, so callers cannot change the stored one.
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                // Expired cookies are skipped but stay in the list. matches also checks domain,
                // path and the secure flag against the URL.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
