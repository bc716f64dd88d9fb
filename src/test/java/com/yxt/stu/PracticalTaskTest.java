/*
 * Drives the practical-task screen of a student's homework under Robolectric: it opens a task from
 * the homework list, uploads files through a fake media store, and checks the dialogs, toasts and
 * the submission the stub server records. The nested Gallery provider is registered under the
 * "media" authority before each test, and pick sets its static path just before it delivers the
 * picker result. As a result, the app's query for the picked URI resolves to a cache file written
 * by file. Every read or change of server.db() is done inside a block synchronized on it.
 */
package com.yxt.stu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;

import com.gallalio.activities.TestVideoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.v2.vscreen.activity.WorkMAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import schoolstub.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: a practical task shows its question, takes an image and a video with descriptions, and is submitted. */
@Config(qualifiers = "h1200dp")
public class PracticalTaskTest extends AppTest {

    /** The media store as the picker's answer reads it: one row whose file is path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test and the provider instance Robolectric creates share it; each pick
         * overwrites it, and it keeps the last value across tests.
         */
        static String path;
        /** The picture's bytes, for a picker whose data column has no path. */
        static File content;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Whatever URI, projection or selection is asked for, the cursor has only the DATA
            // column and one row, so reading that column from the first row yields path for image
            // and video queries alike.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(content, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        // Runs before each test, so every test gets a fresh provider and URIs under the media
        // authority reach Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /**
     * Writes size zero bytes, replacing any earlier file of that name; the size is what later
     * assertions compare with the server's stored byte count, e.g. 300 for shot.png.
     */
    static File file(String name, int size) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static TestVideoActivity open(WorkMAct w, String task) {
        // HomeworkTest.tab is given the list tab's label and the task name, and the task's row is
        // found by its text within the returned view.
        tap(withText(HomeworkTest.tab(w, "未提交", task), task));
        TestVideoActivity v = next(TestVideoActivity.class);
        // Waits for the question text, so callers get a screen whose task has loaded.
        waitFor("the question", () -> screen(v).contains("1,编写并运行 HelloWorld 程序，上传运行结果的截图或录屏。"));
        return v;
    }

    private static AlertDialog alert(String text) {
        // Accepts the text as either message or title; String.valueOf turns a null message into
        // "null", which fails the match instead of throwing.
        waitFor(text, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing()
                    && (text.equals(String.valueOf(shadowOf(d).getMessage())) || text.equals(String.valueOf(shadowOf(d).getTitle())));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Local upload: the picker's item, the picked file, its description, then the prompt off Wi-Fi. */
    private static void upload(TestVideoActivity v, int item, File f, String description) {
        pick(v, item, f, description);
        tap(alert("当前非wifi状态，是否继续播放").getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void pick(TestVideoActivity v, int item, File f, String description) {
        // Clears toasts so each wait sees only this upload's toast; without it, the first upload's
        // success toast would satisfy the wait for the second at once.
        ShadowToast.reset();
        tap(v.findViewById(R.id.rl_upload));
        // Index into the chooser dialog: the tests pass 0 with a .png and 1 with a .mp4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The result must be matched to the intent the activity started for result, so that intent
        // is taken from the shadow.
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        // Set before receiveResult, because the app reads the provider while it handles the
        // result.
        Gallery.path = f.getPath();
        // The returned URI is the picker's URI plus "/7"; Gallery ignores the URI, so the id only
        // has to be well formed.
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        // After the result, the latest dialog is the description prompt, whose view is cast to an
        // EditText.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(description);
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void anImageAndAVideoAreUploadedThenTheTaskIsSubmitted() throws Exception {
        WorkMAct w = HomeworkTest.homework("student01");
        TestVideoActivity v = open(w, "HelloWorld 实训");
        File png = file("shot.png", 300);
        upload(v, 0, png, "运行截图");
        waitFor("the image upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // pick resets the toasts, so this wait cannot pass on the first upload's toast.
        upload(v, 1, file("run.mp4", 2000), "运行录屏");
        waitFor("the video upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(v.findViewById(R.id.rl_tijiao));
        tap(alert("您确定要提交任务么?").getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the submit ends with the activity finishing, so waiting for that tells the
        // request has come back.
        waitFor("the submit", v::isFinishing);
        assertEquals("提交任务成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.db()) {
            JsonObject sub = HomeworkTest.submission("703", "601");
            assertEquals("02", Db.s(sub, "status"));
            List<JsonObject> ups = Db.list(sub, "uploads");
            assertEquals("运行截图", Db.s(ups.get(0), "content"));
            assertEquals("运行录屏", Db.s(ups.get(1), "content"));
            assertEquals("run.mp4", Db.s(ups.get(1), "name"));
            // The path of each upload's URL keys the server's file store; lengths 300 and 2000
            // show the files written by file arrived whole.
            assertEquals(300, server.db().file(new URL(Db.s(ups.get(0), "file")).getPath()).length);
            assertEquals(2000, server.db().file(new URL(Db.s(ups.get(1), "file")).getPath()).length);
        }
        // Looks the same task up under another tab of the list used at the start.
        HomeworkTest.tab(w, "未批阅", "HelloWorld 实训");
    }

    @Test
    public void anUploadToATaskCollectedMeanwhileShowsTheServersMessage() throws Exception {
        // Appended to class course 301's task list so the student's homework list shows it.
        JsonObject task = JsonParser.parseString("{pid: '706', paperId: '812', taskName: 'HelloWorld 补交', taskTypeId: '10130003',"
                + " status: '10100002'}").getAsJsonObject();
        synchronized (server.db()) {
            Db.find(server.db().classCourses, "pid", "301").getAsJsonArray("tasks").add(task);
        }
        TestVideoActivity v = open(HomeworkTest.homework("student01"), "HelloWorld 补交");
        synchronized (server.db()) {
            // Changed after the screen has opened; Gson's JsonArray holds this same object, so the
            // stored task sees the new status before the upload runs.
            task.addProperty("status", "10100003");
        }
        upload(v, 0, file("late.png", 100), "补交截图");
        AlertDialog d = alert("任务已结束，不能再提交");
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(v.isFinishing());
    }

    @Test
    public void aVideoUploadWithoutTheLocalServersAddressFails() throws Exception {
        TestVideoActivity v = open(HomeworkTest.homework("student01"), "HelloWorld 实训");
        JsonElement local;
        synchronized (server.db()) {
            // remove returns the element it took out, so the finally block can put the same value
            // back even when the wait fails.
            local = server.db().seed.remove("localServerUrl");
        }
        try {
            // Only pick is called, without confirming the network prompt; the test waits for the
            // failure toast.
            pick(v, 1, file("run.mp4", 2000), "运行录屏");
            waitFor("the failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.db()) {
                server.db().seed.add("localServerUrl", local);
            }
        }
    }
}
