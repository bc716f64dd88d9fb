/*
 * Tests of PersonalInfo_Activity reached from the home page's settings: editing the email and the
 * phone through ChangeDataActivity, changing the avatar from the camera or the gallery, and
 * logging out. Each change is checked both on screen and in the student01 record held by
 * server.db(), read under its lock. settings() and user() are package-visible so
 * StudentSettingsTest reuses them. Gallery picks go through PracticalTaskTest.Gallery, whose
 * static fields choose what the provider reports.
 */
package com.yxt.stu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.common.library.base.PermissionKey;
import com.gallalio.activities.ChangeDataActivity;
import com.gallalio.activities.MainActivity;
import com.gallalio.activities.PersonalInfo_Activity;
import com.gallalio.activities.SettingActivity;
import com.pririlor.utils.Constants;
import com.pririlor.utils.SharedPrefsUtil;
import com.v2.vscreen.VLoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import schoolstub.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41 the student's personal info from the home page's settings: profile, avatar, email or phone, log out. */
public class StudentProfileTest extends AppTest {

    /**
     * The profile's labels and values, in screen order, as one block of screen text.
     */
    private static final String PROFILE = "姓名\n张伟\n性别\n男\n出生日期\n2001-05-12\n学院\n信息工程学院\n班级\n软件1901班\n手机号\n13900000001\n邮箱\nzhangwei@edu-service.example";

    /** The student's home page, once its data is in, then settings. */
    static SettingActivity settings() {
        return settings(studentLogin());
    }

    /**
     * next(SettingActivity.class) takes the activity the settings icon started.
     */
    static SettingActivity settings(MainActivity main) {
        waitFor("the home page", () -> screen(main).contains("Unit 3 词汇练习"));
        tap(main.findViewById(R.id.iv_settings));
        return next(SettingActivity.class);
    }

    private static ActivityController<PersonalInfo_Activity> info() {
        // The started intent is built with Robolectric.buildActivity so the test holds the
        // controller and can later pause and resume the screen.
        click(settings(), "个人信息");
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PersonalInfo_Activity> c = Robolectric.buildActivity(PersonalInfo_Activity.class, i).setup();
        waitFor("the profile", () -> screen(c.get()).contains("姓名\n张伟\n性别\n男"));
        return c;
    }

    /**
     * Reads one field of student01's record on the server as a string.
     */
    static String user(String key) {
        synchronized (server.db()) {
            return Db.s(server.db().user("student01"), key);
        }
    }

    /**
     * Returns the bytes the server holds under /files/ for the given name.
     */
    private static byte[] held(String name) {
        synchronized (server.db()) {
            return server.db().file("/files/" + name);
        }
    }

    @Test
    public void emailIsChangedAndTheProfileShowsIt() {
        ActivityController<PersonalInfo_Activity> c = info();
        assertTrue(screen(c.get()).contains(PROFILE));
        click(c.get(), "邮箱");
        ChangeDataActivity edit = next(ChangeDataActivity.class);
        EditText field = edit.findViewById(R.id.et_change);
        assertEquals("zhangwei@edu-service.example", field.getText().toString());
        field.setText("zw@school.example");
        click(edit, "保存");
        waitFor("the save", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zw@school.example", user("email"));
        // Pause then resume; the new email is only expected to show after the screen comes back.
        c.pause().resume();
        waitFor("the new email", () -> screen(c.get()).contains("邮箱\nzw@school.example"));
    }

    @Test
    public void aWrongPhoneShowsTheServersMessage() {
        PersonalInfo_Activity a = info().get();
        click(a, "手机号");
        ChangeDataActivity edit = next(ChangeDataActivity.class);
        ((EditText) edit.findViewById(R.id.et_change)).setText("1390000");
        click(edit, "保存");
        waitFor("the answer", () -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("13900000001", user("tel"));
    }

    private static PopupWindow photoMenu(PersonalInfo_Activity a) {
        // Permissions are granted up front so tapping the avatar row opens the menu with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionKey.multiPermissionWRCArr);
        click(a, "头像（点击更换）");
        waitFor("the menu", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void uploaded(byte[] picture) throws Exception {
        waitFor("the upload", () -> "更改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.db()) {
            // The path of the new headPortrait URL must lead to exactly the bytes uploaded.
            assertArrayEquals(picture, server.db().file(new URL(user("headPortrait")).getPath()));
        }
    }

    @Test
    public void anAvatarFromTheCameraOrTheGalleryIsUploaded() throws Exception {
        PersonalInfo_Activity a = info().get();
        tap(withText(photoMenu(a).getContentView(), "拍照"));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] shot = held("student02.png");
        // The app reads the photo from the file named by the last segment of the EXTRA_OUTPUT uri
        // in external storage, so the test writes the picture there before returning the camera
        // result.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath(), shot);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        uploaded(shot);
        ImageView picture = a.findViewById(R.id.iv_ps_user);
        waitFor("the picture", () -> picture.getDrawable() != null);
        Drawable taken = picture.getDrawable();

        // Registers the gallery provider under the authority "media"; Gallery.path names the file
        // it reports for the picked row.
        Robolectric.buildContentProvider(PracticalTaskTest.Gallery.class).create("media");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] png = held("hello.png");
        Files.write(picked.toPath(), png);
        PracticalTaskTest.Gallery.path = picked.getPath();
        // Clears the camera upload's toast so uploaded only matches the gallery upload's own
        // success.
        ShadowToast.reset();
        tap(withText(photoMenu(a).getContentView(), "从相册选择"));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Row id 7 is appended to the pick intent's uri as the picked picture the provider answers
        // for.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        uploaded(png);
        assertNotSame(taken, picture.getDrawable());
        // The bitmap now shown is 100 pixels wide.
        assertEquals(100, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Constants.img_url holds the same URL the server stored.
        assertEquals(user("headPortrait"), Constants.img_url);
    }

    @Test
    public void aCancelledPhotoUploadsNothingAPickedPictureWithoutAPathIsUploadedAndARefusalShows() throws Exception {
        PersonalInfo_Activity a = info().get();
        String before = user("headPortrait");
        tap(withText(photoMenu(a).getContentView(), "拍照"));
        // A cancelled camera shows no toast within 500 ms and leaves headPortrait as it was.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, user("headPortrait"));

        Robolectric.buildContentProvider(PracticalTaskTest.Gallery.class).create("media");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), held("hello.png"));
        // With no path and only content set, the provider gives no file path, so the upload has to
        // read the picture through the content itself.
        PracticalTaskTest.Gallery.path = null;
        PracticalTaskTest.Gallery.content = picked;
        tap(withText(photoMenu(a).getContentView(), "从相册选择"));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        waitFor("the upload", () -> "更改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, user("headPortrait"));
        ImageView picture = a.findViewById(R.id.iv_ps_user);
        assertEquals(100, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // An expired token makes both sources end in the failure toast; it is reset on each pass
        // so the gallery pass cannot match the camera pass's toast.
        SharedPrefsUtil.putValue(a, "token", "expired");
        for (String source : new String[]{"拍照", "从相册选择"}) {
            ShadowToast.reset();
            tap(withText(photoMenu(a).getContentView(), source));
            Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
            // The camera result carries no data; the gallery result carries the picked row's uri.
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, "拍照".equals(source) ? null : new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
            waitFor("the refusal", () -> "更改头像失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        PersonalInfo_Activity a = info().get();
        // The token is kept before logging out so the server can be checked to no longer know it.
        String token = SharedPrefsUtil.getValue(a, "token", "");
        click(a, "退出登录");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the logout.
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the logout", a::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPrefsUtil.getValue(a, "token", ""));
        next(VLoginAct.class);
        synchronized (server.db()) {
            assertNull(server.db().userByToken(token));
        }
    }
}
