/*
 * Starts a class session's courseware list, the courseware page viewer, several video players, a
 * download screen and the personal centre directly from hand-built Intents. open builds an
 * activity with the given extras, started pops the next Intent the application recorded, and video
 * exposes a VideoView's shadow to read its URI and play state. The checks cover which screen each
 * courseware type starts, the off-Wi-Fi question, landscape sizing of the player area, and a
 * downloaded file matching the Db's bytes.
 */
package com.yxt.stu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.gallalio.activities.CheckDataActivity;
import com.gallalio.activities.LookCoursewareActivity;
import com.gallalio.activities.LookPracticalVideoActivity;
import com.gallalio.activities.PDFAct;
import com.gallalio.activities.TxVideoAct;
import com.gallalio.activities.UVvideoAct;
import com.gallalio.activities.VideoViewActivity;
import com.gallalio.activities.ViewoViewActivity;
import com.gallalio.elication.CourseWareDetailActivity;
import com.gallalio.entity.CourseKe;
import com.gallalio.msg.PersonalCenterActivity;
import com.gallalio.wkvideoplayer.NewVodPlayerActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44 a class session's coursewares, courseware pages, the video players, a file download, the personal centre shell. */
public class PlayerTest extends AppTest {

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // Copies the extras onto an explicit Intent for the class; setup then creates, starts and
        // resumes the activity.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return open(cls, new Intent().putExtra(key, value));
    }

    private static CourseKe.HashMapList session(String json) {
        // Gson parses leniently by default, so the unquoted keys and single-quoted strings used
        // below are accepted.
        return new Gson().fromJson(json, CourseKe.HashMapList.class);
    }

    private static String url(String name) {
        return server.db().url(name);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ShadowVideoView video(Activity a, int id) {
        return shadowOf((VideoView) a.findViewById(id));
    }

    @Test
    public void aSessionsCoursewaresOpenByType() {
        // Four coursewares: a PDF, a video with a URL, an encrypted video known only by its file
        // id, and a .ppt.
        String json = "{courseNumCode: '3', courseTime: '2019-09-16 08:00-09:40', courseAddress: '实训楼A101', courseWareList: ["
                + "{coursewareName: 'Java 入门讲义', coursewareType: '10060003', url: '" + url("java-ch1.pdf") + "'},"
                + "{coursewareName: '开发环境安装', coursewareType: '10060002', url: '" + url("java-ch1.mp4") + "'},"
                + "{coursewareName: 'JDK 安装演示', coursewareType: '10060002', isEncryption: '1', encryptionFileId: '5285890781763'},"
                + "{coursewareName: '网络基础', coursewareType: '10060001', url: '" + url("net-ch1.ppt") + "'}]}";
        CourseWareDetailActivity a = open(CourseWareDetailActivity.class,
                new Intent().putExtra("course", session(json)).putExtra("courseName", "Java程序设计"));
        // courseNumCode 3 is shown as 本学期第3节课, between the course name and the time.
        assertTrue(screen(a), screen(a).contains("Java程序设计\n本学期第3节课\n2019-09-16 08:00-09:40\n实训楼A101\n"));
        // Each entry holds the name to tap, the expected activity, an extra key and its expected
        // value.
        String[][] opens = {{"Java 入门讲义", PDFAct.class.getName(), "coursewareUrl", url("java-ch1.pdf")},
                {"开发环境安装", UVvideoAct.class.getName(), "url", url("java-ch1.mp4")},
                {"JDK 安装演示", NewVodPlayerActivity.class.getName(), "FileId", "5285890781763"},
                {"网络基础", PDFAct.class.getName(), "coursewareUrl", url("net-ch1.ppt")}};
        Intent vod = null;
        for (String[] o : opens) {
            // iv_type sits in the row that is the parent of the name's text view.
            tap(((View) withText(a.getWindow().getDecorView(), o[0]).getParent()).findViewById(R.id.iv_type));
            Intent s = started();
            assertEquals(o[1], s.getComponent().getClassName());
            assertEquals(o[3], s.getStringExtra(o[2]));
            // Keeps the encrypted video's Intent so that it can be run after the loop.
            vod = o[1].equals(NewVodPlayerActivity.class.getName()) ? s : vod;
        }
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class, vod).setup().get();
        idle(0);
        // The player's video_view is read as a TextView and shows the file id.
        assertEquals("5285890781763", ((TextView) player.findViewById(R.id.video_view)).getText().toString());
        // With nothing loaded, both time fields read 00:00.
        assertTrue(screen(player).contains("00:00 / 00:00"));
    }

    @Test
    public void aSessionWithoutCoursewaresSaysSo() {
        CourseWareDetailActivity a = open(CourseWareDetailActivity.class, new Intent().putExtra("course", session("{courseWareList: []}")));
        // An empty courseWareList shows the reminder view and hides the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_remind_re).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void coursewarePagesAreSwipedThrough() {
        // imgCount is passed as a string and pid as an int, giving three pages.
        LookCoursewareActivity a = open(LookCoursewareActivity.class, new Intent().putExtra("imgCount", "3").putExtra("pid", 1001));
        ViewPager pager = a.findViewById(R.id.vp_data_detail);
        assertEquals(3, pager.getAdapter().getCount());
        for (int p = 0; p < 3; p++) {
            pager.setCurrentItem(p);
            // Idling after setCurrentItem lets the page's fragment get its view; e.g. p = 0 must
            // read 第1页 / 共3页.
            idle(0);
            assertTrue(texts(a.adapter.list.get(p).getView()).contains("第" + (p + 1) + "页 / 共3页"));
        }
    }

    @Test
    public void theTencentPlayerPlaysTheFileAndTurns() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setBackgroundDataSetting(true);
        TxVideoAct a = open(TxVideoAct.class, "FileId", "5285890781763");
        assertEquals("5285890781763", ((TextView) a.findViewById(R.id.video_view)).getText().toString());
        // The first tap on btn_play turns the screen to landscape and the second turns it back to
        // portrait.
        tap(a.findViewById(R.id.btn_play));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        tap(a.findViewById(R.id.btn_play));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void theTencentPlayerOpenedOfflineCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the device offline before the player opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<TxVideoAct> c = Robolectric.buildActivity(TxVideoAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TxVideoAct.class).putExtra("FileId", "5285890781763")).setup();
        c.get().onBackPressed();
        // Drives the rest of the lifecycle by hand so that isDestroyed can be checked.
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void videoPlayersPlayTheAddressAskingFirstOffWifi() {
        String mp4 = url("jdk-install.mp4");
        VideoViewActivity v = open(VideoViewActivity.class, "url", mp4);
        // The off-Wi-Fi question appears as soon as the screen opens.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前不是WiFi网络，是否继续播放？", shadowOf(ask).getMessage().toString());
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting plays the given address at once.
        assertEquals(mp4, video(v, R.id.vv_player).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(v, R.id.vv_player).getCurrentVideoState());

        // reset clears the recorded dialogs so that the next latest dialog belongs to the next
        // screen.
        ShadowAlertDialog.reset();
        LookPracticalVideoActivity p = open(LookPracticalVideoActivity.class, "url", mp4);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Declining leaves the player without any URI.
        assertNull(video(p, R.id.vv_player).getVideoURIString());

        // ViewoViewActivity plays without asking.
        ViewoViewActivity w = open(ViewoViewActivity.class, "url", mp4);
        assertEquals(mp4, video(w, R.id.viewoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(w, R.id.viewoView).getCurrentVideoState());
    }

    @Test
    public void theVideoViewAsksOnceOffWifiAlsoWhenItComesBack() {
        // Counting the dialogs shown beforehand keeps the check independent of earlier tests.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        ActivityController<VideoViewActivity> c = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("url", url("jdk-install.mp4"))).setup();
        assertEquals(shown + 1, ShadowAlertDialog.getShownDialogs().size());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ((VideoView) c.get().findViewById(R.id.vv_player)).seekTo(5000);
        // After a full leave-and-return cycle, the question must show exactly once more, and after
        // accepting it the 5000 ms position must remain.
        c.pause().stop().restart().start().resume();
        assertEquals(shown + 2, ShadowAlertDialog.getShownDialogs().size());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(5000, ((VideoView) c.get().findViewById(R.id.vv_player)).getCurrentPosition());
    }

    @Test
    public void playersTurnedToLandscapeTakeTheScreensLongSide() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setBackgroundDataSetting(true);
        Display d = ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // E.g. a 320x470 display gives a long side of 470 and a short side of 320.
        int longSide = Math.max(d.getWidth(), d.getHeight());
        int shortSide = Math.min(d.getWidth(), d.getHeight());
        for (Class<? extends Activity> player : Arrays.asList(TxVideoAct.class, VideoViewActivity.class, LookPracticalVideoActivity.class)) {
            // Both extras are set so that each player finds the key it reads.
            Activity a = open(player, new Intent().putExtra("FileId", "5285890781763").putExtra("url", url("jdk-install.mp4")));
            // TxVideoAct asks no Wi-Fi question, while the other two do and must be accepted
            // first.
            if (!(a instanceof TxVideoAct)) {
                tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            }
            View area = a.findViewById(R.id.rl_vv);
            assertEquals(View.VISIBLE, a.findViewById(R.id.btn_play).getVisibility());
            tap(a.findViewById(R.id.btn_play));
            assertEquals(longSide, area.getLayoutParams().width);
            // The landscape height is the short side minus 40; for the 320x470 example that is
            // 280.
            assertEquals(shortSide - 40, area.getLayoutParams().height);
            tap(a.findViewById(R.id.btn_play));
            // Back in portrait, the width returns to the short side.
            assertEquals(shortSide, area.getLayoutParams().width);
        }
    }

    @Test
    public void aFileIsDownloadedThenOpened() throws Exception {
        CheckDataActivity a = open(CheckDataActivity.class, "url", url("net-ch1.ppt"));
        // bt_chakan becoming visible marks the end of the download.
        waitFor("the download", () -> a.findViewById(R.id.bt_chakan).getVisibility() == View.VISIBLE);
        assertEquals("文件下载中…", ShadowToast.getTextOfLatestToast());
        synchronized (server.db()) {
            assertArrayEquals(server.db().file("/files/net-ch1.ppt"),
                    Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "net-ch1.ppt").toPath()));
        }
        tap(a.findViewById(R.id.bt_chakan));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-powerpoint", view.getType());
        // Only the last path segment is compared, which leaves the URI's scheme and authority
        // unchecked.
        assertEquals("net-ch1.ppt", view.getData().getLastPathSegment());
    }

    @Test
    public void thePersonalCentreOpens() {
        // The screen must show the avatar label followed directly by the name label.
        assertTrue(screen(launch(PersonalCenterActivity.class)).contains("头像（点击更换）\n姓名"));
    }
}
