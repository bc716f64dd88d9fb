// Stand-in for JPush's time store: the last wake-up (seconds, -1 before any), send time and session ids, kept in memory.
package cn.jpush.android;

public final class PushTimeStore {

    private static long lastWakeTime = -1;
    private static int sessionId;

    public static long getLastWakeTime() {
        return lastWakeTime;
    }

    public static void setLastWakeTime(long seconds) {
        lastWakeTime = seconds;
    }

    public static long getSendTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static synchronized int getSessionId() {
        return ++sessionId;
    }
}
