/*
 * Dispatches the worker thread's messages on its looper. Code 7401 registers a packet and either
 * sends it or parks it until the connection is ready. Code 7402 handles an ack, 7404 is the
 * per-send ack timeout that resends or gives up, 7403 is the overall deadline, and 7405 flushes
 * the waiting queue after activation. All state lives in PushSendThread and is reached through a
 * weak reference.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.helpers.ImHelper;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.common.packet.AckPacket;
import cn.jpush.proto.common.packet.ImPacket;
import cn.jpush.proto.common.packet.PushPacket;

import java.lang.ref.WeakReference;

final class PushSendHandler extends Handler {
	private static final String[] STRINGS;

	/**
	 * Weak, so a pending message does not keep the thread reachable; once it is collected, every
	 * message is dropped at the null check below.
	 */
	private WeakReference<PushSendThread> threadRef;

	// Decodes the obfuscated string table
	static {
		String[] table = { "", "", "", "", "" };
		for (int entry = 0; entry < table.length; entry++) {
			char[] chars = table[entry].toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int position = index % 5;
				chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2
						? position != 3 ? 112 : 46 : 21 : 60 : 107));
				index++;
			} while (index < length);
			table[entry] = new String(chars).intern();
		}
		STRINGS = table;
	}

	public PushSendHandler(Looper looper, PushSendThread thread) {
		super(looper);
		threadRef = new WeakReference<PushSendThread>(thread);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		new StringBuilder(STRINGS[2]).append(Thread.currentThread().getId());
		LogUtil.verbose();

		// check thread ref
		PushSendThread thread = threadRef.get();
		if (thread == null) {
			LogUtil.debug();
			return;
		}

		switch (msg.what) {
		case 7401: { // enqueue a packet
			if (msg.obj == null) {
				LogUtil.warn(STRINGS[1], STRINGS[4]);
				return;
			}
			PushPacket message = (PushPacket) msg.obj;
			int timeout = msg.arg1;
			LogUtil.debug(PushSendThread.STRINGS[11], new StringBuilder(PushSendThread.STRINGS[12])
					.append(ConnectionState.connectionId.get())
					.append(PushSendThread.STRINGS[10])
					.append(timeout)
					.append(PushSendThread.STRINGS[9])
					.append(Thread.currentThread().getId()).toString());

			message.toString();
			LogUtil.verbose();
			Long messageId = message.getHeader().getMessageId();
			// Only command 100 can skip ack tracking, and only when ImHelper says its response
			// code expects no ack.
			boolean noAck = message.getCommand() == 100;

			if (noAck) {

				int retCode = ((ImPacket) message).getResponse().getCode();
				noAck = ImHelper
						.expectsNoAck(retCode);

			}

			PendingMessage pm = new PendingMessage(message, timeout);
			// Untracked packets never enter messageMap, so later 7403 or 7404 lookups for them
			// only log a warning.
			if (!noAck) {
				thread.messageMap.put(messageId, pm);
			}
			// The overall deadline is scheduled only for budgets above one slice: 30000 posts 7403
			// after 30000 ms, while 8000 posts nothing and relies on the ack timeout, where
			// markRetry has already taken it to -2000, so it is delivered after the first miss.
			if (timeout > 10000) {
				LogUtil.verbose();
				Message m = Message.obtain(thread.workHandler, 7403,
						messageId);
				thread.workHandler.sendMessageDelayed(m, pm.timeout);
			}
			// Parked packets are sent later by the 7405 flush.
			if (ConnectionState.sendPaused.get() || !thread.ready) {
				LogUtil.info();
				thread.waitingQueue.offerLast(pm);
			} else {
				pm.markRetry();
				thread.sendPacket(pm);
			}
		}
			break;
		case 7402: { // ack received from the connection
			long dest = msg.getData().getLong(STRINGS[0]);
			Object message = msg.obj;
			new StringBuilder(PushSendThread.STRINGS[29]).append(dest)
					.append(PushSendThread.STRINGS[31]).append(((AckPacket) message).toString());
			LogUtil.debug();
			if (dest != ConnectionState.connectionId.get()) {
				LogUtil.warn();
			}
			AckPacket ack = (AckPacket) message;
			Long messageId = ack.getHeader().getMessageId();
			// An ack takes the packet out of sentQueue and cancels its pending ack timeout.
			PendingMessage pm = thread.removeSent(messageId);
			if (pm == null) {
				LogUtil.warn();
			} else {
				Long messageId1 = pm.message.getHeader().getMessageId();
				new StringBuilder(PushSendThread.STRINGS[30]).append(messageId1);
				LogUtil.debug();
				// remove timeout message
				thread.workHandler.removeMessages(7404, messageId1);
			}

			// Acked packets are removed through removePending, which also cancels the 7403
			// deadline; they are never passed to deliverResult.
			pm = thread.messageMap.get(messageId);
			if (pm != null) {
				thread.removePending(pm);
			} else {
				LogUtil.warn();
			}
		}
			break;
		case 7404: { // ack timeout
			Long messageId = ((Long) msg.obj);
			PendingMessage pm = thread.messageMap
					.get(messageId);
			if (pm == null) {
				LogUtil.warn();
			} else {
				new StringBuilder(PushSendThread.STRINGS[25]).append(pm.toString());
				LogUtil.verbose();
				// The packet must leave sentQueue first, because addToSent skips any id already
				// present and would not track the resend.
				thread.removeSent(pm.message.getHeader().getMessageId());
				if (pm.timeout > 0) {
					if (thread.ready) {
						new StringBuilder(PushSendThread.STRINGS[26]).append(pm.toString());
						LogUtil.verbose();
						pm.markRetry();
						thread.sendPacket(pm);
					} else {
						LogUtil.verbose();
						// If the connection is not ready, the packet goes to the front so it is
						// sent before newer packets.
						thread.waitingQueue.offerFirst(pm);
					}
					// After two or more attempts, replyHandler is notified with code 1005 two
					// seconds later.
					if (pm.retryCount >= 2) {
						thread.replyHandler.sendEmptyMessageDelayed(1005,
								2000L);
					}
				} else {
					// The budget is used up, so deliverResult clears every trace of the packet and
					// reports it.
					thread.deliverResult(pm);
				}
			}
		}
			break;
		case 7403: { // overall timeout of a pending message
			Long messageId = ((Long) msg.obj);
			PendingMessage pm = thread.messageMap
					.get(messageId);
			if (pm == null) {
				LogUtil.warn();
			} else {
				// The overall deadline wins regardless of how many retries remain.
				thread.deliverResult(pm);
			}
		}
			break;
		case 7405: { // connection activated, send waiting messages
			new StringBuilder(PushSendThread.STRINGS[28]).append(thread.waitingQueue.size());
			LogUtil.debug();
			thread.dumpWaiting();
			thread.dumpPending();
			// Drains the queue in order; waiting heartbeats (command 2) are dropped and untracked
			// instead of sent, and every other packet is charged one attempt and sent.
			while (true) {
				PendingMessage pm = thread.waitingQueue.pollFirst();
				if (pm == null) {
					break;
				}

				if (pm.message.getCommand() == 2) {
					thread.waitingQueue.remove(pm);
					thread.messageMap.remove(pm.message.getHeader().getMessageId());
				} else {
					pm.markRetry();
					thread.sendPacket(pm);
				}
			}
		}
			break;
		default:
			new StringBuilder(STRINGS[3]).append(msg.what);
			LogUtil.warn();
		}
	}
}
