/*
 * Checks where the splash screen leads after its 1000 ms delay: to login with no stored token, to
 * the main screen with one.
 */
package com.yxt.stu;

import com.gallalio.activities.ActSplashScreen;
import com.v2.vscreen.VLoginAct;
import com.v2.vscreen.VMainNewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** J1: the launcher opens the login screen without a stored token and the main screen with one. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallOpensLogin() {
        launch(ActSplashScreen.class);
        idle(1000);
        VLoginAct login = next(VLoginAct.class);
        assertTrue(screen(login), screen(login).contains("登录"));
    }

    @Test
    public void leavingDuringTheDelayAndComingBackStillOpensLogin() {
        ActivityController<ActSplashScreen> c = Robolectric.buildActivity(ActSplashScreen.class).setup();
        // Stopped before the delay passes and idled while stopped; after resuming, login must
        // still follow.
        c.pause().stop();
        idle(1000);
        c.restart().start().resume();
        idle(1000);
        next(VLoginAct.class);
    }

    @Test
    public void storedTokenOpensMainScreen() {
        // Stores teacher01's session before launch, so the splash screen finds a token.
        signedIn("teacher01");
        launch(ActSplashScreen.class);
        idle(1000);
        VMainNewAct main = next(VMainNewAct.class);
        // The main screen must show all four tab labels.
        for (String tab : new String[]{"首页", "班课", "资源", "我的"}) {
            assertTrue(screen(main), screen(main).contains(tab));
        }
    }
}
