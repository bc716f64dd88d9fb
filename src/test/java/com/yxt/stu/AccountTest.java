/*
 * Tests the account flows of the login screen against the school server's db. The agreement page
 * loads its link, follows the WebView's progress and title, and keeps navigation inside the
 * WebView. A password reset by phone or email code stores the new MD5 password and can then be
 * used to log in. A wrong code is refused, and no next screen is started. Each flow starts at the
 * splash screen, as a user would, except the last test, which opens the email screen directly.
 */
package com.yxt.stu;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallalio.activities.ActSplashScreen;
import com.gallalio.activities.ForgetActivity;
import com.gallalio.activities.ForgetEmailActivity;
import com.gallalio.activities.ResetPasswordActivity;
import com.v2.vbase.VWebviewTitleActivity;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;
import com.v2.vutils.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 the agreement page, J4 and J5 password reset by phone or email code. */
public class AccountTest extends AppTest {

    /**
     * Lets the splash screen move on to the login screen during one simulated second, then fills
     * in the seeded account.
     */
    private static VLoginAct loginScreen() {
        launch(ActSplashScreen.class);
        idle(1000);
        VLoginAct a = next(VLoginAct.class);
        a.edtPNumber.setText("teacher01");
        return a;
    }

    /** Forgot password popup of the login screen, then one of its choices. */
    private static void forgot(VLoginAct a, String choice) {
        tap(a.txt_for_pwd);
        // The choices are in the latest popup window; the tap lands on the view whose text matches
        // choice.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), choice));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String serverField(String field) {
        // Reads under the db's monitor, the same lock every db access in these tests takes.
        synchronized (server.db()) {
            return Db.s(server.db().user("teacher01"), field);
        }
    }

    /**
     * The reset page must be the next started activity. The flow waits for the success toast, then
     * checks that the page closes and that the stored password is the MD5 of the new one.
     */
    private static void resetTo(String password) {
        ResetPasswordActivity r = next(ResetPasswordActivity.class);
        type(r, R.id.et_reset_password, password);
        type(r, R.id.et_reset_enter_password, password);
        tap(r.findViewById(R.id.tv_reset_ok));
        waitFor("reset", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.isFinishing());
        assertEquals(MD5Util.MD5(password), serverField("password"));
    }

    @Test
    public void agreementPageLoadsTheLinkAndFollowsItsProgressAndTitle() {
        VLoginAct a = loginScreen();
        tap(a.tv_arg);
        VWebviewTitleActivity page = next(VWebviewTitleActivity.class);
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // The page loads the agreement link, and the title bar shows "用户协议" until the page reports
        // its own title.
        assertEquals("http://app.example/User_Privacy_Protocol.html", shadow.getLastLoadedUrl());
        assertTrue(screen(page).contains("用户协议"));
        ProgressBar bar = page.findViewById(R.id.head_progressBar);
        // Progress below 100 shows the bar at that value; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "用户隐私协议");
        assertTrue(screen(page).contains("用户隐私协议"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // False means the WebView loads links itself instead of handing them to the app.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/Privacy_Detail.html"));
    }

    @Test
    public void phoneCodeResetsThePasswordWhichThenLogsIn() {
        VLoginAct a = loginScreen();
        forgot(a, "通过手机找回密码");
        ForgetActivity f = next(ForgetActivity.class);
        type(f, R.id.et_phone_number, "13800000001");
        TextView get = f.findViewById(R.id.tv_get);
        View row = (View) get.getParent();
        // Layout check: the button and the code field must both end inside the row's height.
        assertTrue("the code row cuts its views off", get.getBottom() <= row.getHeight()
                && f.findViewById(R.id.et_yanzheng).getBottom() <= row.getHeight());
        tap(get);
        // Waits for the code request's answer, so the server has stored resetCode and the button
        // shows its countdown.
        answered();
        assertTrue(get.getText().toString().endsWith("秒后重新获取"));
        type(f, R.id.et_yanzheng, serverField("resetCode"));
        tap(f.findViewById(R.id.tv_for_ok));
        resetTo("newpass88");
        // Advancing the clock 61 seconds lets the countdown run out, and the button offers a new
        // code.
        idle(61000);
        assertEquals("重新获取验证码", get.getText().toString());

        a.edtPwd.setText("newpass88");
        // Tapped before logging in, as login() does.
        tap(a.cb_xy);
        tap(a.btnLogin);
        waitFor("login", a::isFinishing);
        next(VMainNewAct.class);
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        forgot(loginScreen(), "通过手机找回密码");
        ForgetActivity f = next(ForgetActivity.class);
        type(f, R.id.et_phone_number, "13800000001");
        tap(f.findViewById(R.id.tv_get));
        answered();
        // Appending "1" makes the code differ from the stored one, whatever its value.
        type(f, R.id.et_yanzheng, serverField("resetCode") + "1");
        tap(f.findViewById(R.id.tv_for_ok));
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        // Refused codes start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emailCodeResetsThePassword() {
        forgot(loginScreen(), "通过邮箱找回密码");
        ForgetEmailActivity f = next(ForgetEmailActivity.class);
        type(f, R.id.et_phone_number, "teacher01");
        tap(f.findViewById(R.id.tv_get));
        // The answer opens a dialog showing the account's email, which proves the code was sent.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("邮箱号：liming@edu-service.example"));
        type(f, R.id.et_yanzheng, serverField("resetCode"));
        tap(f.findViewById(R.id.tv_for_ok));
        // The reset page starts only after the server answers the confirm request.
        waitFor("the reset page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        resetTo("mailpass99");
    }

    @Test
    public void wrongEmailCodeShowsTheServersMessage() {
        // Opened directly, because the flow to this screen is tested above.
        ForgetEmailActivity f = launch(ForgetEmailActivity.class);
        type(f, R.id.et_phone_number, "teacher01");
        tap(f.findViewById(R.id.tv_get));
        answered();
        type(f, R.id.et_yanzheng, serverField("resetCode") + "1");
        tap(f.findViewById(R.id.tv_for_ok));
        // The refusal text is shown as a toast once the server's answer arrives.
        waitFor("the answer", () -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
