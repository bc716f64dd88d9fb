/*
 * Forwards debug and error messages to Android's Log only while the static debug switch, on by
 * default, is set.
 */
package com.xy.util;

import android.util.Log;

public class VLogUtil {

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, Object msg) {
        if (debug)
            Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug)
            Log.e(tag, msg);
    }
}
