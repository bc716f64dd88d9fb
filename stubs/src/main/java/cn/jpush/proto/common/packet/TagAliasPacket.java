// Stand-in for JPush's tag/alias packet (command 10) with its payload.
package cn.jpush.proto.common.packet;

public class TagAliasPacket extends PushPacket {

    private final String payload;

    public TagAliasPacket(Long messageId, String payload) {
        super(messageId, 10, null);
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
