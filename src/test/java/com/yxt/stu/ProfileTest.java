/*
 * Tests the "mine" tab fragment Frg4 against the stub server: showing and saving profile fields,
 * changing the phone behind an SMS code, uploading an avatar through the image selector, logging
 * out, and the agreement link. mine() logs in, switches tabs and waits until both the screen text
 * and a saved preference show the teacher's data before it looks up the fragment. serverField
 * reads teacher01's stored record under the database lock. Restart checks relaunch the splash
 * screen and idle 1000 ms before expecting the next activity.
 */
package com.yxt.stu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.gallalio.activities.ActSplashScreen;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vbase.VWebviewTitleActivity;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;
import com.v2.vscreen.fragment.Frg4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import schoolstub.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frg4, the "mine" tab: J6 profile, J7 avatar, J8 log out, and its agreement link (J3). */
public class ProfileTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in and opens the "mine" tab once the teacher's data has arrived. */
    private static Frg4 mine() {
        return mine(login());
    }

    private static Frg4 mine(VMainNewAct main) {
        click(main, "我的");
        // Both conditions are needed: the visible title shows the view is filled, and the stored
        // staff id shows preferences were written, which later assertions read.
        waitFor("the teacher's data", () -> screen(main).contains("高级讲师")
                && "501".equals(SharedPrefsUtil.getValue(app(), "teachingStaffPID", "")));
        // Returns the first Frg4 among the attached fragments and fails with an AssertionError
        // when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Frg4) {
                return (Frg4) f;
            }
        }
        throw new AssertionError("no Frg4");
    }

    private static String serverField(String field) {
        synchronized (server.db()) {
            return Db.s(server.db().user("teacher01"), field);
        }
    }

    private static void choose(String item) {
        // Menu choices appear in a popup window, so the item is tapped by its text in the latest
        // popup's content.
        tap(withText(shadowOf(app()).getLatestPopupWindow().getContentView(), item));
    }

    @Test
    public void showsTheTeacherAndSavesSexIntroductionAndPhone() {
        Frg4 f = mine();
        assertEquals("李明", f.tv_name.getText().toString());
        assertEquals("13800000001", f.edt_number.getText().toString());
        assertEquals("T2019001", SharedPrefsUtil.getValue(app(), "teachingStaffId", ""));
        assertEquals("1", SharedPrefsUtil.getValue(app(), "collegeId", ""));
        assertEquals("李明", SharedPrefsUtil.getValue(app(), "teacherName", ""));

        tap(f.tv_sex);
        choose("女");
        f.edt_jj.setText("主讲数据库原理。");
        f.edt_number.setText("13800000009");
        // Sending a code shows a toast, then the button's text turns to a countdown.
        tap(f.tv_send_code);
        waitFor("the code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(f.tv_send_code.getText().toString().startsWith("倒计时"));
        // The code the stub server generated is read back from its record, so the entered code
        // matches.
        f.edt_code.setText(serverField("smsCode"));
        tap(f.btn_ok);
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("02", serverField("sex"));
        assertEquals("主讲数据库原理。", serverField("introduction"));
        assertEquals("13800000009", serverField("tel"));

        // A fresh start from the splash screen with the token still stored must show the saved
        // values again, not just the edited views.
        launch(ActSplashScreen.class);
        idle(1000);
        Frg4 again = mine(next(VMainNewAct.class));
        assertEquals("女", again.tv_sex.getText().toString());
        assertEquals("主讲数据库原理。", again.edt_jj.getText().toString());
        assertEquals("13800000009", again.edt_number.getText().toString());
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        Frg4 f = mine();
        String tel = serverField("tel");
        f.edt_number.setText("13800000007");
        tap(f.tv_send_code);
        waitFor("the code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Appending "1" makes the code never match; tel is then compared with the value read
        // before the change.
        f.edt_code.setText(serverField("smsCode") + "1");
        tap(f.btn_ok);
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(tel, serverField("tel"));
    }

    @Test
    public void newAvatarIsUploadedAndBecomesThePicture() {
        Frg4 f = mine();
        tap(f.tv_pz);
        choose("从相册选择");
        // The intent Frg4 started is kept, so the selector can be built from it and its result
        // later routed back as the answer to it.
        Intent select = shadowOf(app()).getNextStartedActivity();
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, select).setup().get();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] png = "a picture".getBytes(StandardCharsets.UTF_8);
        // The picked URI's bytes come from this stream; the same bytes are later compared with
        // what the server stored.
        shadowOf(app().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png));
        ShadowActivity s = shadowOf(selector);
        // The selector itself starts a picker for result; answering it with the photo makes the
        // selector finish with its own result.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(selector.isFinishing());
        // Robolectric does not pass results between activities, so the selector's code and intent
        // are handed to the fragment's activity here.
        shadowOf(f.getActivity()).receiveResult(select, s.getResultCode(), s.getResultIntent());
        waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        String url = serverField("headPortrait");
        assertTrue(url, url.startsWith(server.db().fileHost + "/upload/head"));
        synchronized (server.db()) {
            // Cutting off fileHost's length leaves the path part that keys the stored file.
            assertArrayEquals(png, server.db().file(url.substring(server.db().fileHost.length())));
        }
    }

    @Test
    public void logoutForgetsTheTokenAndRestartOpensLogin() {
        Frg4 f = mine();
        // Read before logout so the test can check that the server dropped this token.
        String token = SharedPrefsUtil.getValue(app(), "token", "");
        tap(f.mine_img_acc);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor("logout", () -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SharedPrefsUtil.getValue(app(), "token", ""));
        synchronized (server.db()) {
            assertFalse(server.db().tokens.containsKey(token));
        }
        next(VLoginAct.class);

        // Without a token, a new start must lead to login again.
        launch(ActSplashScreen.class);
        idle(1000);
        next(VLoginAct.class);
    }

    @Test
    public void agreementLinkOpensThePage() {
        tap(mine().tv_arg);
        VWebviewTitleActivity page = next(VWebviewTitleActivity.class);
        // The WebView is looked up as the first child of the ll_webview container.
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals("http://app.example/User_Privacy_Protocol.html", shadowOf(web).getLastLoadedUrl());
    }
}
