/*
 * Holds one outgoing packet with its remaining time budget in milliseconds and its count of send
 * attempts; the send handler creates one per enqueued packet, and markRetry is called before every
 * send so the budget shrinks per attempt.
 */
package cn.jpush.android.service;

import cn.jpush.proto.common.packet.PushPacket;

final class PendingMessage {
	private static final String[] STRINGS;

	PushPacket message;
	/**
	 * Remaining budget in milliseconds; the ack-timeout path in PushSendHandler resends only while
	 * this is above zero.
	 */
	int timeout;
	int retryCount = 0;

	// Decodes the obfuscated string table
	static {
		String[] table = { "", "", "" };
		for (int entry = 0; entry < table.length; entry++) {
			char[] chars = table[entry].toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int position = index % 5;
				chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2
						? position != 3 ? 87 : 1 : 3 : 55 : 49));
				index++;
			} while (index < length);
			table[entry] = new String(chars).intern();
		}
		STRINGS = table;
	}

	public PendingMessage(PushPacket message, int timeout) {
		super();
		this.message = message;
		this.timeout = timeout;
	}

	/**
	 * Each attempt costs 10000 ms; for example, a 25000 budget drops to 15000, 5000 and then
	 * -5000, so the packet is sent three times before it is given up.
	 */
	public final void markRetry() {
		timeout -= 10000;
		retryCount++;
	}

	@Override
	public final String toString() {
		return new StringBuilder(STRINGS[1]).append(timeout).append(STRINGS[2])
				.append(retryCount).append(STRINGS[0])
				.append(message.toString()).toString();
	}
}
