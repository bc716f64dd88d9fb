/*
 * Runs a minimal WebSocket relay on a loopback port. The accept thread starts one daemon thread
 * per socket, and each such thread does the handshake, replays the user's kept messages and then
 * reads frames until the socket ends. Conn.frame is synchronized, so relays from several threads
 * never interleave their writes on one socket. The kept chat list is read and extended only under
 * the db lock. stop puts back the ProxySelector that was in place before.
 */
package schoolstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * The chat server (WebSocket at ws://chat.edu-service.example/chatServer/USER, USER a login account or a student's
 * number). A text frame {receiver, content, classCourseId} is kept in "chats" with its sender and time and sent to
 * the receiver's connections and back to the sender's; a new connection first gets the user's kept messages.
 * The JVM's ProxySelector sends the chat host here, everything else where it went before.
 */
class ChatRelay {

    static final String HOST = "chat.edu-service.example";

    private final Db db;
    private final ServerSocket server;
    private final ProxySelector before = ProxySelector.getDefault();
    private final List<Conn> conns = Collections.synchronizedList(new ArrayList<>());

    private static class Conn {
        final String user;
        final Socket socket;

        Conn(String user, Socket socket) {
            this.user = user;
            this.socket = socket;
        }

        synchronized void frame(int opcode, byte[] data) throws IOException {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeByte(0x80 | opcode);
            if (data.length < 126) {
                out.writeByte(data.length);
            } else if (data.length < 65536) {
                out.writeByte(126);
                out.writeShort(data.length);
            } else {
                out.writeByte(127);
                out.writeLong(data.length);
            }
            out.write(data);
            out.flush();
        }
    }

    ChatRelay(Db db) {
        this.db = db;
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(this::accept, "schoolstub-chat");
        t.setDaemon(true);
        t.start();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOST.equals(uri.getHost()) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getLocalSocketAddress()))
                        : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    void stop() {
        ProxySelector.setDefault(before);
        try {
            server.close();
            synchronized (conns) {
                for (Conn c : conns) {
                    c.socket.close();
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "schoolstub-chat-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Conn c = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                head.append((char) in.readUnsignedByte());
            }
            String[] lines = head.toString().split("\r\n");
            String path = lines[0].split(" ")[1];
            String user = path.substring(path.lastIndexOf('/') + 1);
            String key = null;
            for (String l : lines) {
                if (l.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = l.substring(18).trim();
                }
            }
            if (key == null || user.isEmpty() || !path.contains("/chatServer/")) {
                s.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            c = new Conn(user, s);
            s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            List<String> history = new ArrayList<>();
            synchronized (db) {
                for (JsonElement e : ClassDetailApi.kept(db.seed, "chats")) {
                    JsonObject m = e.getAsJsonObject();
                    if (user.equals(Db.s(m, "sender")) || user.equals(Db.s(m, "receiver"))) {
                        history.add(m.toString());
                    }
                }
                conns.add(c);
            }
            for (String m : history) {
                c.frame(1, m.getBytes(StandardCharsets.UTF_8));
            }
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                len = len == 126 ? in.readUnsignedShort() : len == 127 ? in.readLong() : len;
                byte[] mask = new byte[4];
                // A frame without the mask bit is accepted here and its bytes pass through
                // unchanged, because the mask stays all zeros. RFC 6455 instead has a server close
                // the connection when a client frame is unmasked.
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                // Only close, ping and text frames are acted on here. Continuation, binary and
                // pong frames are dropped, so a text message split over several frames is not
                // reassembled as RFC 6455 requires.
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    c.frame(8, data);
                    return;
                } else if (opcode == 9) {
                    c.frame(10, data);
                } else if (opcode == 1) {
                    relay(user, new String(data, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            conns.remove(c);
        }
    }

    private void relay(String sender, String text) throws IOException {
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        JsonObject m = new JsonObject();
        m.addProperty("sender", sender);
        m.addProperty("receiver", Db.s(in, "receiver"));
        m.addProperty("content", Db.s(in, "content"));
        m.addProperty("classCourseId", Db.s(in, "classCourseId"));
        m.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        synchronized (db) {
            ClassDetailApi.kept(db.seed, "chats").add(m);
        }
        List<Conn> to = new ArrayList<>();
        synchronized (conns) {
            for (Conn c : conns) {
                if (c.user.equals(sender) || c.user.equals(Db.s(m, "receiver"))) {
                    to.add(c);
                }
            }
        }
        for (Conn c : to) {
            c.frame(1, m.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
