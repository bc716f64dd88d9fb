package com.yxt.stu;

import android.app.Activity;

import com.gallalio.activities.ActSplashScreen;
import com.v2.vscreen.VLoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Run by AppStart: opens the launcher activity as the app does on a fresh install and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartScreen {

    @Test
    public void show() {
        Activity splash = AppTest.launch(ActSplashScreen.class);
        print(splash);
        AppTest.idle(1000);
        print(AppTest.next(VLoginAct.class));
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getName());
        System.out.println(AppTest.screen(a));
    }
}
