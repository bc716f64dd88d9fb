// Stand-in for JPush's connecting helper (no push connection): connection news and the hand-over of acks to the send queue.
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Message;

import cn.jpush.android.service.ConnectionStatus;

public final class ConnectingHelper {

    public static void sendConnectionChanged(Context context, ConnectionStatus status) {
    }

    public static short getIMLoginFlag() {
        return 0;
    }

    public static void sendConnectionToHandler(Message msg, long connectionId) {
        msg.sendToTarget();
    }
}
