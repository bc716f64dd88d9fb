/*
 * Shares one Gson instance for parsing JSON into a TypeToken's generic type and for serialising a
 * parameter map to a JSON string.
 */
package com.xy.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VGsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String buildRequestParams(Map<String, Object> params) {
        return GSON.toJson(params);
    }
}
