/*
 * Checks MyInterfaceIml.requestData against a local HTTP server: the request body must carry the
 * parameters as JSON, and the reply must reach a main-looper Handler as a Message whose what is
 * the caller's code and whose obj is a JSONObject, with a non-JSON reply turned into a failure
 * object.
 */
package com.gallalio.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyInterfaceImlTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread, hence volatile.
     */
    private volatile String posted;
    private Message received;

    /**
     * Starts a server on a free port that records the request body and answers 200 with the given
     * text as UTF-8.
     */
    private String serve(final String answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                posted = read(exchange.getRequestBody());
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "//service/user/login/1";
    }

    /**
     * Every test calls serve, so server is set when this runs.
     */
    @After
    public void stop() {
        server.stop(0);
    }

    private JSONObject request(String url) throws InterruptedException {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The Looper recycles a message once handleMessage returns, so a copy is kept for
                // the assertions.
                received = Message.obtain(msg);
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", "stu01");
        new MyInterfaceIml(RuntimeEnvironment.getApplication()).requestData(handler, 8001, url, params);
        // Up to 100 rounds of 50 ms, about five seconds, each idling the main looper so the posted
        // message gets dispatched.
        for (int i = 0; i < 100 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received);
        assertEquals(8001, received.what);
        return (JSONObject) received.obj;
    }

    @Test
    public void deliversTheServersJsonWithTheRequestedWhat() throws Exception {
        JSONObject answer = request(serve("{\"resultCode\":\"0\",\"result\":{\"userToken\":\"t1\"}}"));

        assertEquals("0", answer.getString("resultCode"));
        assertEquals("t1", answer.getJSONObject("result").getString("userToken"));
        // The server received the parameters as a JSON body.
        assertEquals("stu01", new JSONObject(posted).getString("loginAccount"));
    }

    @Test
    public void anAnswerThatIsNotJsonArrivesAsAFailure() throws Exception {
        JSONObject answer = request(serve("<html>502</html>"));

        // The HTML reply cannot be parsed, yet the handler still gets a JSONObject, with
        // resultCode -1.
        assertEquals("-1", answer.getString("resultCode"));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
