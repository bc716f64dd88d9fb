/*
 * Checks logging in through the account and password fields and the agreement box. A right
 * password stores a token that the server maps back to the account, and the four-tab main screen
 * then shows its data. The password is saved only with the remember box ticked. A wrong password
 * shows the server's message, and an unticked agreement box shows a dialog instead of logging in.
 * loginScreen reaches the login screen through the splash screen and fills both fields.
 */
package com.yxt.stu;

import android.app.Dialog;

import com.gallalio.activities.ActSplashScreen;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: logging in with account, MD5 password and the agreement box. */
public class LoginTest extends AppTest {

    private VLoginAct loginScreen(String account, String password) {
        launch(ActSplashScreen.class);
        // idle(1000) comes before next so that the splash screen has already started VLoginAct.
        idle(1000);
        VLoginAct a = next(VLoginAct.class);
        a.edtPNumber.setText(account);
        a.edtPwd.setText(password);
        return a;
    }

    @Test
    public void rightPasswordStoresTokenAndShowsTheFourTabs() {
        VMainNewAct main = login();
        // An empty default stands for an absent token, which the server's token map would not
        // resolve to teacher01.
        String token = SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), "token", "");
        synchronized (server.db()) {
            assertEquals("teacher01", server.db().tokens.get(token));
        }
        waitFor("recommended courses", () -> screen(main).contains("Java程序设计"));
        click(main, "班课");
        waitFor("running classes", () -> screen(main).contains("Java程序设计-软件1901"));
        click(main, "我的");
        waitFor("teacher's name", () -> screen(main).contains("李明"));
    }

    @Test
    public void thePasswordIsKeptOnlyWhenRememberIsTicked() {
        VLoginAct a = loginScreen("teacher01", "123456");
        tap(a.cb_xy);
        tap(a.btnLogin);
        waitFor("login", a::isFinishing);
        // The default x tells a stored empty string apart from a missing key, so the key must be
        // present and empty.
        assertEquals("", SharedPrefsUtil.getValue(RuntimeEnvironment.getApplication(), "PWD", "x"));

        VLoginAct b = launch(VLoginAct.class);
        b.edtPNumber.setText("teacher01");
        b.edtPwd.setText("123456");
        tap(b.cb_pwd);
        tap(b.cb_xy);
        tap(b.btnLogin);
        waitFor("login", b::isFinishing);
        // A fresh login screen must show the remembered password already filled in.
        assertEquals("123456", launch(VLoginAct.class).edtPwd.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        VLoginAct a = loginScreen("teacher01", "654321");
        tap(a.cb_xy);
        tap(a.btnLogin);
        waitFor("the answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // No activity was started, so the login stayed on this screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void untickedAgreementShowsItsDialog() {
        VLoginAct a = loginScreen("teacher01", "123456");
        tap(a.btnLogin);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("请阅读《用户协议以及隐私政策》后勾选同意"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
