// Stand-in for JPush's ack packet: the header names the message acknowledged.
package cn.jpush.proto.common.packet;

import cn.jpush.proto.packet.base.Packet;

public class AckPacket extends Packet {

    public AckPacket(Long messageId) {
        super(messageId);
    }
}
