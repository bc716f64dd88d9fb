/*
 * Tests of Modify_Pwd, of the settings rows, of the push switches and the screens that read them,
 * of the about page, and of the network access mode. Password tests change student01's stored
 * password and set it back to the MD5 of "111111" in a finally block. The switch test stores
 * switch states in SysPush_Activity, then checks that the video player and the task upload screens
 * act on them. Token-expiry steps store "expired" as the token before the next request so the
 * server refuses it.
 */
package com.yxt.stu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.VideoView;

import com.gallalio.activities.AboutActivity;
import com.gallalio.activities.LoginActivity;
import com.gallalio.activities.LookPracticalVideoActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.activities.Modify_Pwd;
import com.gallalio.activities.PersonalInfo_Activity;
import com.gallalio.activities.SettingActivity;
import com.gallalio.activities.SysPush_Activity;
import com.gallalio.activities.TestVideoActivity;
import com.gallalio.elication.NetWorkAcessActivity;
import com.pririlor.fragment.System_Push_Fragment;
import com.pririlor.utils.MD5Util;
import com.pririlor.utils.MyToggleBtn;
import com.pririlor.utils.SharedPrefsUtil;

import org.junit.Test;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42 change password; J43 settings: its rows, the switches and who reads them, about, network access mode. */
public class StudentSettingsTest extends AppTest {

    /**
     * Fills the old, new and confirm fields and taps confirm without waiting; callers check the
     * toast or the finish.
     */
    private static void password(Modify_Pwd m, String old, String pwd, String confirm) {
        ((EditText) m.findViewById(R.id.et_old)).setText(old);
        ((EditText) m.findViewById(R.id.et_new)).setText(pwd);
        ((EditText) m.findViewById(R.id.et_confirmPwd)).setText(confirm);
        tap(m.findViewById(R.id.bn_confirm));
    }

    /**
     * Stores the given hash in student01's record under the db lock.
     */
    private static void serverPassword(String md5) {
        synchronized (server.db()) {
            server.db().user("student01").addProperty("password", md5);
        }
    }

    /** Logs in with the password remembered, which Modify_Pwd checks the old one against. */
    private static Modify_Pwd modifyPwd() {
        LoginActivity l = studentLoginScreen("student01", "111111");
        tap(l.findViewById(R.id.cb_remember));
        tap(l.findViewById(R.id.bn_login));
        waitFor("login", l::isFinishing);
        click(StudentProfileTest.settings(next(MainActivity.class)), "修改密码");
        return next(Modify_Pwd.class);
    }

    @Test
    public void theNewPasswordLogsIn() {
        Modify_Pwd m = modifyPwd();
        password(m, "111111", "abcd1234", "abcd1234");
        waitFor("the change", m::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        try {
            // The server keeps the new password as lowercase MD5 hex.
            assertEquals(MD5Util.MD5("abcd1234").toLowerCase(), StudentProfileTest.user("password"));
            LoginActivity l = studentLoginScreen("student01", "abcd1234");
            tap(l.findViewById(R.id.bn_login));
            waitFor("login", l::isFinishing);
            next(MainActivity.class);
        } finally {
            serverPassword(MD5Util.MD5("111111").toLowerCase());
        }
    }

    @Test
    public void mistakesAreShownBeforeAnythingIsSent() {
        Modify_Pwd m = modifyPwd();
        // Each row is old, new, confirm and the expected toast; "abc123" has 6 characters, under
        // the minimum of 8, and "abcd-1234" has the right length but a hyphen.
        String[][] tries = {{"222222", "abcd1234", "abcd1234", "原密码错误"}, {"111111", "abc123", "abc123", "新密码长度应为8-16位"},
                {"111111", "abcd-1234", "abcd-1234", "新密码格式不正确"}, {"111111", "abcd1234", "abcd12345", "两次输入的密码不一致"}};
        for (String[] t : tries) {
            password(m, t[0], t[1], t[2]);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // After all four mistakes the stored password is unchanged, so none of them reached the
        // server.
        assertEquals(MD5Util.MD5("111111").toLowerCase(), StudentProfileTest.user("password"));
    }

    @Test
    public void aPasswordChangedElsewhereIsRefusedByTheServer() {
        Modify_Pwd m = modifyPwd();
        // The server's password changes while the app still remembers "111111", so the local check
        // passes and the server's refusal shows the same toast.
        String changed = MD5Util.MD5("elsewhere1").toLowerCase();
        serverPassword(changed);
        try {
            password(m, "111111", "abcd1234", "abcd1234");
            waitFor("the answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(m.isFinishing());
            assertEquals(changed, StudentProfileTest.user("password"));
        } finally {
            serverPassword(MD5Util.MD5("111111").toLowerCase());
        }
    }

    @Test
    public void eachRowOpensItsScreenAndAboutShowsItsPage() throws Exception {
        SettingActivity s = StudentProfileTest.settings();
        Object[][] rows = {{"个人信息", PersonalInfo_Activity.class}, {"修改密码", Modify_Pwd.class},
                {"推送设置", SysPush_Activity.class}, {"网络接入方式", NetWorkAcessActivity.class}};
        for (Object[] row : rows) {
            click(s, (String) row[0]);
            // getNextStartedActivity takes one started intent per call, so each row's click is
            // checked against its own screen.
            assertEquals(((Class<?>) row[1]).getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        click(s, "关于我们");
        AboutActivity about = next(AboutActivity.class);
        assertTrue(screen(about).contains("关于我们"));
        WebView web = about.findViewById(R.id.wv_about);
        // The exact URL the WebView was given, double slash after the port included.
        assertEquals("http://203.0.113.10:8080//html/student/about.html", shadowOf(web).getLastLoadedUrl());
        URLConnection page = new URL(shadowOf(web).getLastLoadedUrl()).openConnection(); // reaches the stand-in through the proxy setting
        assertEquals("text/html; charset=utf-8", page.getContentType());
        // readAllBytes needs Java 9 or later on the test machine.
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h1>示例职业技术学院</h1>") && html.contains("建有多个校内实训基地"));
    }

    private static boolean[] states(Activity a) {
        // The three switches in order: push, play on non-WiFi, upload on non-WiFi.
        boolean[] on = new boolean[3];
        int[] ids = {R.id.bt_push, R.id.bt_play, R.id.bt_upload};
        for (int i = 0; i < 3; i++) {
            on[i] = ((MyToggleBtn) a.findViewById(ids[i])).getCurrState();
        }
        return on;
    }

    @Test
    public void switchesAreKeptAndTheScreensReadThem() throws Exception {
        MainActivity main = studentLogin();
        SettingActivity s = StudentProfileTest.settings(main);
        click(s, "推送设置");
        SysPush_Activity push = next(SysPush_Activity.class);
        // All switches start off; play and upload are turned on, and reopening the screen shows
        // them kept.
        assertArrayEquals(new boolean[]{false, false, false}, states(push));
        tap(push.findViewById(R.id.bt_play));
        tap(push.findViewById(R.id.bt_upload));
        tap(push.findViewById(R.id.iv_back));
        assertTrue(push.isFinishing());
        click(s, "推送设置");
        assertArrayEquals(new boolean[]{false, true, true}, states(next(SysPush_Activity.class)));

        // Dialogs are reset so the null check sees only what the video screen might show; with
        // play allowed, no prompt appears and the URL goes straight to the VideoView.
        ShadowAlertDialog.reset();
        String url = server.db().url("jdk-install.mp4");
        LookPracticalVideoActivity plays = Robolectric.buildActivity(LookPracticalVideoActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(url, shadowOf((VideoView) plays.findViewById(R.id.vv_player)).getVideoURIString());

        Robolectric.buildContentProvider(PracticalTaskTest.Gallery.class).create("media");
        PracticalTaskTest.Gallery.path = PracticalTaskTest.file("shot.png", 300).getPath();
        tap(withText(main.getWindow().getDecorView(), "HelloWorld 实训"));
        TestVideoActivity v = next(TestVideoActivity.class);
        waitFor("the task", () -> screen(v).contains("HelloWorld 实训"));
        tap(v.findViewById(R.id.rl_upload));
        // Item 0 of the chooser dialog leads to a picker started for a result, which the Gallery
        // provider answers through row 7.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("运行截图");
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the upload, with no prompt to confirm", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSettingsFragmentShowsTheSameSwitches() {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once so its views
        // exist for the checks.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new System_Push_Fragment()).commitNow();
        assertTrue(screen(a).contains("接收推送消息\n非WiFi网络下自动播放\n非WiFi网络下允许上传"));
        for (int id : new int[]{R.id.bt_push, R.id.bt_play, R.id.bt_upload}) {
            assertTrue(a.findViewById(id).isShown());
        }
    }

    @Test
    public void networkAccessModeIsReadAndSet() {
        SettingActivity s = StudentProfileTest.settings();
        click(s, "网络接入方式");
        NetWorkAcessActivity n = next(NetWorkAcessActivity.class);
        // The screen opens with the common mode marked and the quick mode unmarked.
        waitFor("the mode", () -> n.findViewById(R.id.img_market_common).getVisibility() == View.VISIBLE
                && n.findViewById(R.id.img_market_quick).getVisibility() == View.GONE);
        tap(n.findViewById(R.id.ll_market_quick));
        waitFor("the setting", n::isFinishing);
        // Choosing quick stores "2" on the server and closes the screen.
        assertEquals("2", StudentProfileTest.user("accessMode"));
        click(s, "网络接入方式");
        NetWorkAcessActivity again = next(NetWorkAcessActivity.class);
        waitFor("the quick mode", () -> again.findViewById(R.id.img_market_quick).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.img_market_common).getVisibility() == View.GONE);

        // With an expired token, choosing common fails with the toast, the screen stays open and
        // the stored mode is still "2".
        SharedPrefsUtil.putValue(s, "token", "expired");
        tap(again.findViewById(R.id.ll_market_common));
        waitFor("the refusal", () -> "设置失败，请稍后重试。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("2", StudentProfileTest.user("accessMode"));
    }
}
