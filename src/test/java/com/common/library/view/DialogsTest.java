/*
 * Drives the library's dialogs in a Robolectric activity and checks them only through what shows:
 * texts under the decor view, taps on labelled views, started intents and whether the dialog is
 * still up.
 */
package com.common.library.view;

import static com.yxt.stu.AppTest.tap;
import static com.yxt.stu.AppTest.texts;
import static com.yxt.stu.AppTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    @Test
    public void alertShowsTitleMessageAndButtonsThatReportTheirClicks() {
        List<Integer> clicks = new ArrayList<>();
        new VShowDialog.Builder(activity).setTitle("温馨提示").setMessage("是否退出登录")
                .setNegativeButton("确定", (d, which) -> {
                    clicks.add(which);
                    d.cancel();
                })
                .setPositiveButton("取消", (d, which) -> clicks.add(which))
                .createCustomDialog().show();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(root(d)).containsAll(Arrays.asList("温馨提示", "是否退出登录", "确定", "取消")));

        // The positive button carries the 取消 label; its listener only records, so the dialog must
        // stay up.
        tap(withText(root(d), "取消"));
        assertTrue(d.isShowing());
        // The negative button carries 确定 and cancels, so the recorded order is POSITIVE then
        // NEGATIVE and the dialog is gone.
        tap(withText(root(d), "确定"));
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(d.isShowing());
    }

    @Test
    public void loadingDialogShowsWhileOnline() {
        // With the shadow's default connectivity the call returns true and shows the loading
        // dialog.
        assertTrue(VShowTipDialog.getInstance().showDialog(activity, "", true));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(root(d)).contains("加载中…"));
        VShowTipDialog.getInstance().closeDialog();
        assertFalse(d.isShowing());
    }

    @Test
    public void offlineShowsTheNoNetworkDialogWithSettings() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes showDialog return false and show the no-network dialog
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertFalse(VShowTipDialog.getInstance().showDialog(activity, "", true));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(root(d)).containsAll(Arrays.asList("未打开网络", "请打开您的网络连接，稍后再试!")));
        // The settings button must both launch the system settings screen and dismiss the dialog.
        tap(withText(root(d), "网络设置"));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(d.isShowing());
    }
}
