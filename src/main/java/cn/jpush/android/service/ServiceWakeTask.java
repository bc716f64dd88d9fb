/*
 * Starts the app's service components from a background task, at most once per tolerance window.
 * run compares the current time in seconds with the wake time kept by PushTimeStore, returns early
 * when they are within toleranceSeconds, and otherwise records the new time and sends a
 * startService Intent to each ComponentName that ComponentUtil returns. A SecurityException in
 * that path is logged instead of escaping the Runnable. Log strings come from a static ENCRYPTED
 * table built once at class load.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushTimeStore;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.LogUtil;

import java.util.List;

final class ServiceWakeTask implements Runnable {

    final PushService service;

    /**
     * Minimum gap in seconds between wakes; it is compared with the absolute difference, so a
     * clock set backwards is measured the same way.
     */
    final long toleranceSeconds;

    ServiceWakeTask(PushService service, long toleranceSeconds) {
        this.service = service;
        this.toleranceSeconds = toleranceSeconds;
    }

    @Override
    public final void run() {
        try {
            // Whole seconds, the unit compared with the value PushTimeStore holds.
            long currentSeconds = System.currentTimeMillis() / 1000;
            long lastSeconds = PushTimeStore.getLastWakeTime();
            new StringBuilder(ENCRYPTED[2]).append(currentSeconds).append(ENCRYPTED[0]).append(lastSeconds);
            LogUtil.debug();
            // 距上次唤醒未超过容差时不再唤醒
            if (-1 != lastSeconds) {
                // A stored -1 means no wake was recorded. With toleranceSeconds 60 and a last wake
                // at 1000: now 1050 gives delta 50, within tolerance, so nothing starts; now 1061
                // gives 61 and the wake goes ahead; now 930 gives -70, abs 70, and also goes
                // ahead.
                long delta = currentSeconds - lastSeconds;
                if (Math.abs(delta) <= toleranceSeconds) {
                    new StringBuilder(ENCRYPTED[1]).append(delta);
                    LogUtil.verbose();
                    return;
                }
            }

            Context context = service.getApplicationContext();

            List<ComponentName> components = ComponentUtil.getServiceComponents(context);
            // The time is saved before any startService call, so a failure while starting a
            // component still counts as a wake for the window, and a null or empty component list
            // records the time too.
            PushTimeStore.setLastWakeTime(currentSeconds);
            // A null list is treated as empty and the loop does nothing.
            int count = components != null ? components.size() : 0;
            for (int i = 0; i < count; i++) {
                Intent intent = new Intent();
                intent.setComponent(components.get(i));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    // From API 12 on, broadcast-style intents skip packages in the stopped state
                    // by default; this flag lets the intent reach such packages as well.
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                // A SecurityException here leaves the loop, so components later in the list are
                // not started on this run.
                service.startService(intent);
            }
        } catch (SecurityException e) {
            // Only SecurityException is caught; other runtime exceptions propagate out of run.
            LogUtil.warn(ENCRYPTED[4], ENCRYPTED[3]);
            e.printStackTrace();
        }
    }

    private static final String[] ENCRYPTED;

    // 解码字符串表
    static {
        // Same table builder as in the handler, with five slots: each pass XORs the current text
        // with keys cycling by index mod 5, interns it, stores it in the next slot and advances
        // stage, filling slots 0 through 4 in order.
        String[] decoded = new String[5];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        decodeAll:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decodeNow;
            if (length <= 1) {
                pos = 0;
                decodeNow = 1;
            } else {
                pos = 0;
                decodeNow = 0;
            }
            while (true) {
                if (decodeNow != 0) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyIndex = next % 5;
                        int key;
                        if (keyIndex != 0) {
                            if (keyIndex == 1) {
                                key = 89;
                            } else if (keyIndex != 2) {
                                key = keyIndex != 3 ? 76 : 1;
                            } else {
                                key = 52;
                            }
                        } else {
                            key = 52;
                        }
                        chars[pos] = (char) (c ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decodeNow = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage != 2) {
                                if (stage != 3) {
                                    decoded[slot] = value;
                                    encoded = "";
                                    stage = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = value;
                                // ENCRYPTED is published only after all five slots are stored.
                                ENCRYPTED = decoded;
                                break decodeAll;
                            }
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            break;
                        }
                        decoded[slot] = value;
                        encoded = "";
                        stage = 2;
                        slot = 3;
                        break;
                    }
                    decoded[slot] = value;
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    break;
                }
                decodeNow = 1;
            }
        }
    }
}
