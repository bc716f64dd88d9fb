// Stand-in for JPush's connection state: the counters and flags the send queue and the service share.
package cn.jpush.android.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

final class ConnectionState {

    static final AtomicLong connectionId = new AtomicLong();
    static final AtomicLong lastRid = new AtomicLong();
    static final AtomicBoolean reconnecting = new AtomicBoolean();
    static final AtomicBoolean sendPaused = new AtomicBoolean();
}
