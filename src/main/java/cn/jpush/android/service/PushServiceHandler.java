/*
 * Dispatches messages posted to the push service's handler by their what code: connection control
 * such as reconnects, delayed retries and a state reset, outgoing sends through the service's
 * connectionThread, and stopping or re-running the service. It holds the PushService only weakly
 * and drops every message once the service is gone or its connectionThread is missing or no longer
 * alive. Retry codes feed back into the same queue: 1006 and 1007 schedule 1011 and 1010, which
 * later come back through this method. Strings it uses come from a static ENCRYPTED table filled
 * once when the class loads.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.PushHelper;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.packet.base.Packet;

import java.lang.ref.WeakReference;

final class PushServiceHandler extends Handler {

    /**
     * Held weakly, so pending messages do not keep the service from being collected; get() can
     * return null at any time, which handleMessage checks before each dispatch.
     */
    private final WeakReference<PushService> serviceRef;

    public PushServiceHandler(PushService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        new StringBuilder(ENCRYPTED[0]).append(msg.toString());
        LogUtil.verbose();

        PushService service = serviceRef.get();
        // The guard runs before the switch, so even stop and exit codes are ignored once the
        // connection thread has ended.
        if (null == service || null == service.connectionThread || !service.connectionThread.isAlive()) {
            LogUtil.warn();
            return;
        }

        Context context = service.getApplicationContext();
        switch (msg.what) {
            case 1011:
                service.reconnect();
                break;
            case 7306:
                // Like 7301, 7303, 7302 and 7304, this reads a long from the message's Bundle
                // under the ENCRYPTED[2] key; a message without that entry yields 0 from getLong.
                PushService.access$4000(service, msg.getData().getLong(ENCRYPTED[2]), msg.arg2);
                break;
            case 1004:
                // 1004 and 1005 call the same PushService method and differ only in the boolean
                // passed.
                PushService.access$4200(service, true);
                break;
            case 1005:
                PushService.access$4200(service, false);
                break;
            case 7301:
                PushService.access$4400(service, msg.getData().getLong(ENCRYPTED[2]));
                break;

            case 7303:
                PushService.access$4600(service, msg.getData().getLong(ENCRYPTED[2]));
                break;

            case 7302:
                service.connectionThread.send(msg.getData().getLong(ENCRYPTED[2]), msg.obj);
                break;
            case 7501:
                // 7501 and 7502 are handled identically; obj must be a Packet or the cast throws
                // ClassCastException.
                service.connectionThread.sendPacket((Packet) msg.obj, 0);
                break;

            case 7502:
                service.connectionThread.sendPacket((Packet) msg.obj, 0);
                break;
            case 1009:
                // Uses the rid last stored in ConnectionState rather than one carried by the
                // message.
                service.connectionThread.send(ConnectionState.lastRid.get(), msg.obj);
                break;

            case 1010:
                // connectTarget is read when the message is handled, so a 1010 delayed by 1007
                // sees whatever target is set when it fires.
                PushService.access$4100(service, service.connectTarget);
                break;
            case 7307: // 复位状态
                ConnectionState.reconnecting.set(false);
                break;

            case 1006: // 取消待发的连接消息，3 秒后重连
                // Both pending codes are removed first so at most one reconnect is queued from
                // here; for example, three 1006 messages within three seconds leave a single 1011
                // due 3000 ms after the last one.
                removeMessages(1011);
                removeMessages(1010);
                sendEmptyMessageDelayed(1011, 3000L);
                break;
            case 1007:
                // An earlier pending 1010 is not removed, so repeated 1007 messages each queue
                // their own 1010.
                sendEmptyMessageDelayed(1010, 200L);
                break;
            case 1022:
                PushService.access$4700(service);
                break;
            case 7304:
                PushService.access$3900(service, msg.getData().getLong(ENCRYPTED[2]));
                break;
            case 1001: // 退出 service
                LogUtil.debug();
                service.stopSelf();
                // Only this exit path broadcasts DISCONNECTED; 1003 stops the service without it.
                ConnectingHelper.sendConnectionChanged(context, ConnectionStatus.DISCONNECTED);
                break;
            case 1003:
                service.stopSelf();
                break;
            case 1002:
                // Re-runs PushHelper with the start state, source and options kept in static
                // PushService fields.
                PushHelper.handle(context, true, PushService.startState, PushService.startSource, PushService.startOptions);
                break;
            default:
                new StringBuilder(ENCRYPTED[1]).append(msg.what);
                LogUtil.verbose();
                break;
        }
    }

    private static final String[] ENCRYPTED;

    // 解码字符串表
    static {
        // Fills ENCRYPTED one slot per outer pass: each pass XORs every char of the current
        // encoded text with a key chosen by its index mod 5, interns the result and stores it,
        // then stage and slot advance through slots 0, 1 and 2.
        String[] decoded = new String[3];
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
                        chars[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 24 : 76 : 10 : 92 : 108));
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
                            decoded[slot] = value;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                            break;
                        }
                        decoded[slot] = value;
                        // The array is assigned only after its last slot is stored.
                        ENCRYPTED = decoded;
                        break decodeAll;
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
