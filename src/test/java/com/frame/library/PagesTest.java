/*
 * Exercises the toolbar base activities through two small subclasses that reuse an app layout and
 * record taps. A download is also checked end to end against a local HTTP server: it goes through
 * RequestCall.execute with the page's own VFileCallBack, so the progress dialog, the saved file
 * and the page's onResponse all come from one request.
 */
package com.frame.library;

import static com.yxt.stu.AppTest.click;
import static com.yxt.stu.AppTest.screen;
import static com.yxt.stu.AppTest.tap;
import static com.yxt.stu.AppTest.texts;
import static com.yxt.stu.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;
import com.xy.network.okhttp.VOkHttpUtils;
import com.yxt.stu.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /** A screen as the app's screens build on VCToolBarPage. */
    public static class TitledPage extends VCToolBarPage {
        /**
         * Filled by the left and right text listeners, in tap order.
         */
        final List<String> taps = new ArrayList<>();
        /**
         * Each onResponse is recorded as id:response, which the download test compares with the
         * saved file's path.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        protected int onInitLayoutID() {
            return R.layout.v_activity_rs_paper;
        }

        @Override
        protected void onInitFindView(Bundle savedInstanceState) {
            setShowBackIcon(R.mipmap.icon_back);
            setMidTitle("班课详情");
            setLeftTextOnListener("关闭", v -> taps.add("left"));
            setRightTextOnListener("分享", v -> taps.add("right"));
        }

        @Override
        protected void onInitData() {
        }

        @Override
        protected void onResponse(String res, int id) {
            answers.add(id + ":" + res);
        }
    }

    public static class ToolPage extends VToolBarPage {
        /**
         * Views passed to the left icon listener; the test counts them.
         */
        final List<View> back = new ArrayList<>();

        @Override
        protected int onInitLayoutID() {
            return R.layout.v_activity_rs_paper;
        }

        @Override
        protected void onInitFindView(Bundle savedInstanceState) {
            setTitle("资料");
            setLeftIconListner(R.mipmap.icon_back, back::add);
        }

        @Override
        protected void onInitData() {
        }
    }

    @Test
    public void toolbarShowsTitlesAndHandsOnTheirTaps() {
        TitledPage p = Robolectric.buildActivity(TitledPage.class).setup().get();
        assertTrue(screen(p).contains("班课详情"));
        // Right is tapped first, so the first recorded tap must be right; this also shows each
        // label got its own listener.
        click(p, "分享");
        click(p, "关闭");
        assertEquals(2, p.taps.size());
        assertEquals("right", p.taps.get(0));
        // The home item must be handled and must finish the page.
        assertTrue(p.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(p.isFinishing());
    }

    @Test
    public void toolBarPageShowsItsTitleAndNavigationIcon() {
        ToolPage p = Robolectric.buildActivity(ToolPage.class).setup().get();
        assertTrue(texts(p.toolbar).contains("资料"));
        // Every ImageButton in the toolbar is tapped; one recorded call, with the page not
        // finishing, shows the custom listener replaced any default back handling.
        for (int i = 0; i < p.toolbar.getChildCount(); i++) {
            if (p.toolbar.getChildAt(i) instanceof ImageButton) {
                tap(p.toolbar.getChildAt(i));
            }
        }
        assertEquals(1, p.back.size());
        assertFalse(p.isFinishing());
    }

    @Test
    public void downloadShowsProgressAndHandsThePathToThePage() throws Exception {
        byte[] pdf = new byte[20000];
        // Port 0 asks the system for a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/paper.pdf", ex -> {
            ex.sendResponseHeaders(200, pdf.length);
            ex.getResponseBody().write(pdf);
            ex.close();
        });
        server.start();
        try {
            TitledPage p = Robolectric.buildActivity(TitledPage.class).setup().get();
            File dir = p.getCacheDir();
            VOkHttpUtils.post().url("http://127.0.0.1:" + server.getAddress().getPort() + "/paper.pdf").id(9)
                    .build().execute(p.new VFileCallBack(dir.getPath(), "paper.pdf"));
            // execute only enqueues the request after onBefore, so the dialog seen here is up
            // before any response could be handled.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // onResponse is posted to the main thread, so the test polls for the recorded answer
            // instead of asserting at once.
            waitFor("the download", () -> !p.answers.isEmpty());

            File saved = new File(dir, "paper.pdf");
            // The answer pairs id 9 with the saved file's path, and the file must match the served
            // bytes exactly.
            assertEquals("9:" + saved, p.answers.get(0));
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
            // The dialog must have reached 100% and then closed once the download finished.
            assertTrue(texts(progress.getWindow().getDecorView()).contains("100%"));
            assertFalse(progress.isShowing());
        } finally {
            // Stops the server with no delay even when an assertion fails.
            server.stop(0);
        }
    }
}
