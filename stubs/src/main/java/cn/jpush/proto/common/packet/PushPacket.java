// Stand-in for JPush's outgoing packet: a command and a body, stamped with the session and send time when sent.
package cn.jpush.proto.common.packet;

import cn.jpush.proto.packet.base.Packet;

public class PushPacket extends Packet {

    private final int command;
    private final byte[] body;
    private int sessionId;
    private long sendTime;

    public PushPacket(Long messageId, int command, byte[] body) {
        super(messageId);
        this.command = command;
        this.body = body;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getBody() {
        return body;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
