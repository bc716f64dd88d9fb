// Stand-in for JPush's packet base: a packet whose header holds its message id.
package cn.jpush.proto.packet.base;

public abstract class Packet {

    private final Header header;

    protected Packet(Long messageId) {
        header = new Header(messageId);
    }

    public Header getHeader() {
        return header;
    }

    public static final class Header {

        private final Long messageId;

        Header(Long messageId) {
            this.messageId = messageId;
        }

        public Long getMessageId() {
            return messageId;
        }
    }
}
