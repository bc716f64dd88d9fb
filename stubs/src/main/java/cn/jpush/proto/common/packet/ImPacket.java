// Stand-in for JPush's IM packet (command 100) with the code of its response.
package cn.jpush.proto.common.packet;

public class ImPacket extends PushPacket {

    private final Response response;

    public ImPacket(Long messageId, byte[] body, int code) {
        super(messageId, 100, body);
        response = new Response(code);
    }

    public Response getResponse() {
        return response;
    }

    public static final class Response {

        private final int code;

        Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
