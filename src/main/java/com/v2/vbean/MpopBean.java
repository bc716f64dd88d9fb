package com.v2.vbean;

/**
 * A string key-value pair, both set by the constructor and left public.
 */
public class MpopBean {
    public String key;
    public String value;

    public MpopBean(String key, String value) {
        this.key = key;
        this.value = value;

    }
}
