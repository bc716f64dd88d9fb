// Stand-in for JPush's log helper, handed on to android.util.Log.
package cn.jpush.android.util;

import android.util.Log;

/**
 * The no-argument overloads log nothing; the others pass to android.util.Log.
 */
public final class LogUtil {

    public static void verbose() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
