/*
 * Converts org.json objects into typed beans by printing each one to a string and parsing it with
 * a single shared Gson instance.
 */
package com.pririlor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class GsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson gson = new Gson();

    /**
     * Null when the answer does not fit the class.
     */
    public static <T> T GsonToBean(JSONObject json, Class<T> cls) {
        try {
            // A null json throws NullPointerException here, which is not caught.
            return gson.fromJson(json.toString(), cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
