// Stand-in for xUtils 2's HttpRequest: only its HttpMethod enum is used, to name the method HttpUtils sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
