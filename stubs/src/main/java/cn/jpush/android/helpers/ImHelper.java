// Stand-in for JPush's IM helper (no IM service): every IM packet waits for its ack.
package cn.jpush.android.helpers;

public final class ImHelper {

    public static boolean expectsNoAck(int code) {
        return false;
    }

    public static void updateBinding(String key) {
    }
}
