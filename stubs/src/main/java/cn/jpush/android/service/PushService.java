// Stand-in for JPush's PushService (the vendor's push connection can't be had): the service its handlers and send queue work for.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Every method here has an empty body and onBind gives null, so reconnect and the connection hooks
 * do nothing.
 */
public class PushService extends Service {

    static int startState;
    static String startSource;
    static Bundle startOptions;

    ConnectionThread connectionThread;
    String connectTarget;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void reconnect() {
    }

    static void access$3900(PushService service, long connectionId) {
    }

    static void access$4000(PushService service, long connectionId, int code) {
    }

    static void access$4100(PushService service, String target) {
    }

    static void access$4200(PushService service, boolean active) {
    }

    static void access$4400(PushService service, long connectionId) {
    }

    static void access$4600(PushService service, long connectionId) {
    }

    static void access$4700(PushService service) {
    }
}
