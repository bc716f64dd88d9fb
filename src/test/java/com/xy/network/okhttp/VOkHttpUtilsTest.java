/*
 * Tests that VOkHttpUtils sends a JSON string body and a form body correctly. Each request is
 * posted to a local HTTP server that echoes back "<Content-Type>|<body>". The test checks each
 * answer's text and request id, and that the JSON callback runs on the main looper.
 */
package com.xy.network.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xy.network.okhttp.callback.StringCallback;
import com.yxt.stu.AppTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VOkHttpUtilsTest {

    /**
     * Recreated before each test and stopped after it.
     */
    private HttpServer server;
    private String url;

    /** Answers with the request's content type and body. */
    @Before
    public void startServer() throws Exception {
        // Port 0 makes the OS pick a free port, which is read back below when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = ex.getRequestBody();
            // Reads the request body byte by byte until end of stream.
            for (int b; (b = body.read()) != -1; ) {
                in.write(b);
            }
            byte[] out = (ex.getRequestHeaders().getFirst("Content-Type") + "|" + in.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records what the client delivers. onError also fills body, so a failed request still ends
     * the wait below, and its "error ..." text then shows in the failed assertion.
     */
    static class Answer extends StringCallback {
        String body;
        int id;
        /**
         * True when onResponse ran on the main looper's thread.
         */
        boolean onMain;

        @Override
        public void onError(Call call, Exception e, int id) {
            body = "error " + e;
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
            this.id = id;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void postsJsonAndFormsAndAnswersOnTheMainThread() {
        Answer json = new Answer();
        Answer form = new Answer();
        VOkHttpUtils.postString().url(url).id(1001).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content("{\"loginAccount\":\"teacher01\"}").tag(this).build().execute(json);
        VOkHttpUtils.post().url(url).id(1086).addParams("page", "1").addParams("name", "三班").tag(this).build().execute(form);
        // Answers come back through the main looper, so the test pumps it until both have arrived.
        AppTest.waitFor("both answers", () -> json.body != null && form.body != null);

        assertEquals("application/json; charset=utf-8|{\"loginAccount\":\"teacher01\"}", json.body);
        assertEquals(1001, json.id);
        assertTrue(json.onMain);
        // The form is URL-encoded in insertion order, and "三班" appears as its UTF-8 bytes,
        // percent-encoded.
        assertEquals("application/x-www-form-urlencoded|page=1&name=%E4%B8%89%E7%8F%AD", form.body);
        assertEquals(1086, form.id);
    }
}
