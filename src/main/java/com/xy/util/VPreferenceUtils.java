/*
 * Writes one value into the shared preferences file, choosing the typed setter from the value's
 * runtime class; mode 0 is MODE_PRIVATE.
 */
package com.xy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VPreferenceUtils {

    /**
     * The same file and mode as com.pririlor.utils.SharedPrefsUtil, where the token lives.
     */
    private static final String FILE_NAME = "UserInfo";

    /**
     * Integer, Boolean, Long and Float keep their types; any other value is stored as its toString
     * text, null goes to putString as null, and commit writes synchronously.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, 0).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }
}
