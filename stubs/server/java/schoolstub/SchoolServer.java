package schoolstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the school's server on 127.0.0.1. The JVM's http.proxyHost/http.proxyPort send every
 * plain-HTTP request of the app here with its absolute address; it is answered by path alone.
 */
public class SchoolServer {

    public interface Handler {
        /** Returns a JsonElement (sent as JSON) or a String (sent as text, or HTML for a .html path). */
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Db db;
    private HttpServer server;
    private ExecutorService pool;
    private final Map<String, String> oldProps = new HashMap<>();
    private final List<Runnable> onStop = new ArrayList<>();

    public SchoolServer(Db db) {
        this.db = db;
        new AccountApi(db).register(this);
        new HomeApi(db).register(this);
        new ClassApi(db).register(this);
        new ClassDetailApi(db).register(this);
        new CourseApi(db).register(this);
        new StudyApi(db).register(this);
        new ProfileApi(db).register(this);
        new ResourceApi(db).register(this);
        new TaskApi(db).register(this);
        new StudentApi(db).register(this);
        new StudentSettingsApi(db).register(this);
    }

    /** Starts on a free port with the state read from stubs/server/seed.json, and points the JVM's HTTP proxy at it. */
    public static SchoolServer start() {
        return start(Db.load(seedFile()));
    }

    public static SchoolServer start(Db db) {
        SchoolServer s = new SchoolServer(db);
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "schoolstub");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::exchange);
        s.server.start();
        s.setProp("http.proxyHost", "127.0.0.1");
        s.setProp("http.proxyPort", String.valueOf(s.port()));
        s.setProp("http.nonProxyHosts", null);
        return s;
    }

    /** The seed: system property schoolstub.seed, else stubs/server/seed.json in the working directory or a parent. */
    static File seedFile() {
        String p = System.getProperty("schoolstub.seed");
        if (p != null) {
            return new File(p);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + System.getProperty("user.dir"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Db db() {
        return db;
    }

    public void stop() {
        server.stop(0);
        onStop.forEach(Runnable::run);
        pool.shutdownNow();
        for (Map.Entry<String, String> e : oldProps.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Runs when the server stops, e.g. to close a side server. */
    public void onStop(Runnable r) {
        onStop.add(r);
    }

    private void setProp(String key, String value) {
        oldProps.put(key, System.getProperty(key));
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            byte[] file = null;
            if ("GET".equals(req.method)) {
                synchronized (db) {
                    file = db.file(req.path);
                }
            }
            if (file != null) {
                send(ex, 200, Db.contentType(req.path), file);
                return;
            }
            Handler h = routes.get(req.path);
            if (h == null) {
                System.err.println("schoolstub: no route for " + req.method + " " + req.path);
                send(ex, 404, "application/json; charset=utf-8", Ans.fail("未知接口 " + req.path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (db) {
                if (req.has("userToken")) {
                    req.user = db.userByToken(req.str("userToken"));
                }
                answer = req.has("userToken") && req.user == null ? Ans.noLogin() : h.handle(req);
            }
            if (answer instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String type = req.path.endsWith(".html") ? "text/html" : "text/plain";
                send(ex, 200, type + "; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = Ans.fail("服务器错误 " + e);
            send(ex, 500, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
