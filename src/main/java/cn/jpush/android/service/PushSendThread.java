/*
 * Owns the send-side state: messageMap holds every tracked packet by message id, waitingQueue
 * holds packets not yet sent, and sentQueue holds packets sent and awaiting an ack.
 * PushSendHandler does the work on this thread's looper. Callers post packets through enqueue and
 * acks through sendToConnection. activate records a session id and triggers the flush, and
 * deactivate moves unacked packets back to waiting. Outcomes leave through deliverResult as a
 * broadcast or a component action.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.Globals;
import cn.jpush.android.PushTimeStore;
import cn.jpush.android.api.ApiConstants;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ImHelper;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.common.packet.ImPacket;
import cn.jpush.proto.common.packet.PushPacket;
import cn.jpush.proto.common.packet.TagAliasPacket;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Worker thread that sends push packets. Packets are queued while the
 * connection is not active, sent when it is activated, and kept pending until
 * they are acknowledged or time out.
 */
public final class PushSendThread extends HandlerThread {
	/**
	 * Package-private so PushSendHandler can reuse entries from it.
	 */
	static final String[] STRINGS;

	/**
	 * Receives message code 1005 after repeated resends.
	 */
	Handler replyHandler;
	Handler workHandler;

	// Map<message_id, message>. Messages are kept here until acked or timed
	// out.
	Map<Long, PendingMessage> messageMap = new ConcurrentHashMap<Long, PendingMessage>();
	// Messages waiting to be sent
	Deque<PendingMessage> waitingQueue = new LinkedBlockingDeque<PendingMessage>();
	// Messages sent and waiting for an ack
	private Deque<PendingMessage> sentQueue = new LinkedBlockingDeque<PendingMessage>();
	// true means the connection is active and messages could be sent
	boolean ready = false;

	// session id used while the connection is active
	private int sessionId = 0;

	private Context context;

	// Decodes the obfuscated string table
	static {
		String[] table = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int entry = 0; entry < table.length; entry++) {
			char[] chars = table[entry].toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int position = index % 5;
				chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2
						? position != 3 ? 20 : 4 : 90 : 121 : 33));
				index++;
			} while (index < length);
			table[entry] = new String(chars).intern();
		}
		STRINGS = table;
	}

	public PushSendThread(Context context, Handler replyHandler) {
		super(STRINGS[11]);
		this.context = context;
		this.replyHandler = replyHandler;
		// start must come first: getLooper waits until run has prepared the looper, and returns
		// null if the thread was never started.
		start();
		workHandler = new PushSendHandler(getLooper(), this);
	}

	/**
	 * Scans linearly and removes every entry with that id, returning the last one removed or null;
	 * the deque's weakly consistent iterator tolerates removal inside the loop. Locks on this, as
	 * addToSent does.
	 */
	PendingMessage removeSent(Long messageId) {
		synchronized (this) {
			LogUtil.debug();
			PendingMessage retPm = null;
			for (PendingMessage pm : sentQueue) {
				Long mId = pm.message.getHeader().getMessageId();
				if (messageId == mId.longValue()) {
					sentQueue.remove(pm);
					retPm = pm;
				}
			}
			return retPm;
		}
	}

	/**
	 * Called when a packet's budget or deadline runs out. removePending runs first so no later ack
	 * or timeout finds the packet. Command 10 is reported by broadcast with its message id, and
	 * command 100 by an action carrying the IM response code, where code 1 also refreshes the
	 * binding.
	 */
	void deliverResult(PendingMessage pm) {
		new StringBuilder(STRINGS[8]).append(pm.toString());
		LogUtil.debug();

		int command = pm.message.getCommand();
		PushPacket message = pm.message;
		Long messageId = message.getHeader().getMessageId();
		removePending(pm);

		switch (command) {
		case 10: {
			// tag/alias operation finished
			LogUtil.debug();
			Intent i = new Intent();

			i.addCategory(Globals.category);
			i.setAction(STRINGS[3]);
			i.putExtra(STRINGS[1], ApiConstants.tagAliasResult);
			i.putExtra(STRINGS[0], message.getHeader().getMessageId().longValue());

			context.sendBroadcast(i);
		}
			break;
		case 100: {
			ImPacket imPacket = (ImPacket) message;
			int imResultCode = imPacket.getResponse().getCode();
			new StringBuilder(STRINGS[6]).append(imResultCode);
			LogUtil.debug();
			if (imResultCode == 1) {
				ImHelper.updateBinding(Globals.bindingKey);
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean(STRINGS[2], true);
			bundle.putLong(STRINGS[7], messageId);
			bundle.putInt(STRINGS[4], imResultCode);
			ComponentUtil.sendAction(context, STRINGS[5], bundle);
		}
			break;
		case 2:
			// heartbeat: nothing to deliver
			break;
		default:
			LogUtil.debug();
		}
	}

	/**
	 * Chooses the wire call by command: 10 sends the tag/alias payload, 2 sends a heartbeat with
	 * the IM login flag, and 100 stamps the session id and send time into the packet before
	 * sending its body.
	 */
	final void sendPacket(PendingMessage pm) {
		LogUtil.debug(STRINGS[11], STRINGS[23]);
		LogUtil.verbose(STRINGS[11], pm.toString());
		PushPacket message = pm.message;
		Long messageId = message.getHeader().getMessageId();
		int command = message.getCommand();
		boolean noAck = false;

		long sendTime = PushTimeStore.getSendTime();
		LogUtil.debug(STRINGS[11], new StringBuilder(STRINGS[21]).append(command).append(STRINGS[19])
				.append(sessionId).append(STRINGS[20]).append(sendTime).toString());

		switch (command) {
		case 10:
			PushProtocol.TagAlias(ConnectionState.connectionId.get(), messageId,
					sessionId, sendTime, Globals.tagAliasKey,
					((TagAliasPacket) message).getPayload());
			break;
		case 2:
			short imLogin = ConnectingHelper.getIMLoginFlag();
			new StringBuilder(STRINGS[22]).append(imLogin);
			LogUtil.debug();
			PushProtocol.HbJPush(ConnectionState.connectionId.get(),
					messageId, sessionId, sendTime, imLogin);
			break;
		case 100: {
			message.setSessionId(sessionId);
			message.setSendTime(sendTime);
			PushProtocol.IMProtocol(ConnectionState.connectionId.get(), message.getBody(), 0);
			noAck = ImHelper
					.expectsNoAck(((ImPacket) message).getResponse().getCode());
		}
			break;
		default:
			LogUtil.warn();
		}
		// Unknown commands are still tracked here; each tracked send gets a fresh 7404 ack timeout
		// 9800 ms later.
		if (!noAck) {
			addToSent(pm);
			LogUtil.debug();
			// ack timeout
			Message m2 = Message.obtain(workHandler, 7404, messageId);
			workHandler.sendMessageDelayed(m2, 9800L);
		} else {
			LogUtil.verbose();
		}
	}

	/**
	 * Only logs the waiting queue with a running index.
	 */
	final void dumpWaiting() {
		int count = 1;
		int total = (waitingQueue != null) ? waitingQueue.size() : 0;
		new StringBuilder(STRINGS[18]).append(total);
		LogUtil.verbose();

		for (PendingMessage pm : waitingQueue) {
			new StringBuilder().append(count++).append("").append(total)
					.append(STRINGS[17]).append(pm.toString());
			LogUtil.verbose();
		}
	}

	/**
	 * Ignores a packet whose id is already in sentQueue, so each id is held there at most once.
	 */
	private void addToSent(PendingMessage pm) {
		synchronized (this) {
			LogUtil.debug();
			Long messageId = pm.message.getHeader().getMessageId();
			boolean found = false;
			for (PendingMessage p : sentQueue) {
				Long mId = p.message.getHeader().getMessageId();
				if (messageId.longValue() == mId.longValue()) {
					found = true;
					break;
				}
			}
			if (found) {
				return;
			}
			sentQueue.offerLast(pm);

			if (sentQueue != null) {
				int count = sentQueue.size();
				new StringBuilder(STRINGS[27]).append(count);
				LogUtil.verbose();
			}
		}
	}

	final void dumpPending() {
		int count = 1;
		int total = messageMap != null ? messageMap.size() : 0;
		new StringBuilder(STRINGS[16]).append(total);
		LogUtil.verbose();

		// dump pending results
		for (PendingMessage pm : messageMap.values()) {
			new StringBuilder().append(count++).append("").append(total)
					.append(STRINGS[17]).append(pm.toString());
			LogUtil.verbose();
		}
	}

	/**
	 * Clears the packet from the map, both queues and its 7403 deadline; any scheduled 7404 stays
	 * and will only find no map entry.
	 */
	final void removePending(PendingMessage pm) {
		LogUtil.verbose();
		Long messageId = pm.message.getHeader().getMessageId();
		if (messageMap.remove(messageId) == null) {
			LogUtil.warn();
		}
		waitingQueue.remove(pm);
		removeSent(messageId);
		workHandler.removeMessages(7403, messageId);
	}

	/**
	 * ready is set before 7405 is posted so the flush and later enqueues send directly.
	 */
	public final void activate() {
		LogUtil.debug(STRINGS[11], STRINGS[24]);
		ready = true;
		sessionId = PushTimeStore.getSessionId();
		workHandler.sendEmptyMessage(7405);
	}

	/**
	 * The handler later compares the connection id carried in the message data with the current
	 * one.
	 */
	public final void sendToConnection(final long connectionId, Object message) {
		Message m = Message.obtain(workHandler, 7402,
				message);
		ConnectingHelper.sendConnectionToHandler(m, connectionId);
	}

	/**
	 * The budget travels in arg1 and the packet in obj.
	 */
	public final void enqueue(PushPacket message, int timeout) {
		Message m = Message.obtain(workHandler, 7401, timeout, 0, message);
		m.sendToTarget();
	}

	// moves all sent but unacknowledged messages back to the front of
	// waitingQueue
	public final void deactivate() {
		LogUtil.verbose(STRINGS[11], STRINGS[15]);
		// Clears the pause flag so packets parked after reconnecting depend only on ready.
		ConnectionState.sendPaused.set(false);
		sessionId = 0;
		ready = false;

		new StringBuilder(STRINGS[14]).append(sentQueue.size());
		LogUtil.debug();

		// Ack timeouts are cancelled, but 7403 deadlines stay scheduled.
		workHandler.removeMessages(7404);
		// pollLast plus offerFirst keeps the send order: sent A, B, C end up as A, B, C ahead of
		// anything already waiting.
		while (true) {
			PendingMessage pm = sentQueue.pollLast();
			if (pm == null) {
				break;
			}
			waitingQueue.offerFirst(pm);
		}
		dumpWaiting();
		dumpPending();
	}

	@Override
	public final void run() {
		// Logs the thread id before super.run starts the looper that PushSendHandler runs on.
		new StringBuilder(STRINGS[13]).append(Thread.currentThread().getId());
		LogUtil.debug();
		super.run();
	}

}
