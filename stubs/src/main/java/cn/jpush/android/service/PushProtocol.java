// Stand-in for JPush's protocol writer (no push connection to write to): the packets the send queue sends.
package cn.jpush.android.service;

final class PushProtocol {

    static void TagAlias(long connectionId, Long messageId, int sessionId, long sendTime, String key, String payload) {
    }

    static void HbJPush(long connectionId, Long messageId, int sessionId, long sendTime, short imLoginFlag) {
    }

    static void IMProtocol(long connectionId, byte[] body, int flag) {
    }
}
