/*
 * Drives a cloud course's detail screen through Robolectric. It logs in, opens a course from the
 * home tab and then its catalogue page. It checks the intro text, the chapter and entry rows, and
 * the practice, video and PDF screens those rows start. It also checks the study records collected
 * in server.db(). Each catalogue test chains catalogue, openChapter and entry in that order. kept
 * scans server.db() under its lock and returns a copy, so callers can read the record after
 * releasing the lock. The test that adds entries to the seed removes them again in a finally
 * block.
 */
package com.yxt.stu;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;

import com.gallalio.activities.CourseDetailsActivity;
import com.gallalio.activities.PDFAct;
import com.gallalio.activities.TestActivity;
import com.gallalio.activities.UVvideoAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.universalvideoview.UniversalVideoView;
import com.v2.vscreen.VMainNewAct;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import schoolstub.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J14: a cloud course's intro and catalogue, its videos and documents. */
@Config(qualifiers = "w360dp-h1200dp")
public class CourseTest extends AppTest {

    /** Logs in, opens the home tab's course and its catalogue tab; returns the catalogue's list. */
    static ExpandableListView catalogue(String course) {
        VMainNewAct main = login();
        // Clicking needs the course's text on screen, which only appears once the recommended list
        // has arrived.
        waitFor("recommended courses", () -> screen(main).contains(course));
        click(main, course);
        CourseDetailsActivity detail = next(CourseDetailsActivity.class);
        click(detail, "云课程目录");
        // Page 1 of the pager adapter is the catalogue tab; page 0 is the intro, which the intro
        // test reads.
        View page = ((FragmentPagerItemAdapter) detail.viewPager.getAdapter()).getPage(1).getView();
        ExpandableListView list = page.findViewById(R.id.lv_mulu);
        // The list has no adapter until the chapters arrive, so returning earlier would hand
        // callers a list with no rows.
        waitFor("chapters", () -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Taps a chapter row, which opens it. */
    static void openChapter(ExpandableListView list, String chapter) {
        // withText finds the chapter's title view, and getPositionForView turns it into the flat
        // position and id that the click needs.
        View row = withText(list, chapter);
        int position = list.getPositionForView(row);
        // performItemClick goes through ExpandableListView's own click handling, which expands or
        // collapses a group row, unlike a plain tap on the view.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Lets the expanded child rows be bound before callers look them up by text.
        idle(100);
    }

    /** The row of a chapter's entry (courseware or practice). */
    static View entry(ExpandableListView list, String name) {
        // The text view's parent is the whole entry row, which holds the icon views that callers
        // find by id.
        return (View) withText(list, name).getParent();
    }

    /**
     * Both storage permissions; the result arrays passed below hold one grant value per entry, in
     * this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The system's permission question that the screen just started. */
    private static PermissionActivity askedForStorage() {
        // The permission request is recorded as a started Intent rather than run, so the screen is
        // built by hand from that Intent in order to deliver a result to it.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, i).setup().get();
    }

    /** The last entry of a list the stand-in keeps whose key has the value, or null. */
    static JsonObject kept(String list, String key, String value) {
        // Synchronises on server.db(), as every other Db access in these tests does, so the scan
        // sees a list that is not being changed under it.
        synchronized (server.db()) {
            JsonObject found = null;
            if (server.db().seed.has(list)) {
                for (JsonElement e : server.db().seed.getAsJsonArray(list)) {
                    // Later matches overwrite earlier ones, so the last match wins; e.g. two
                    // studyRecords with coursewareId 1002 return the second. Every entry must have
                    // the key, because get(key) returning null makes getAsString throw.
                    found = e.getAsJsonObject().get(key).getAsString().equals(value) ? e.getAsJsonObject().deepCopy() : found;
                }
            }
            // Null when the list is missing or nothing matches.
            return found;
        }
    }

    /**
     * Waits until this user's study record of the courseware is the last one kept, then checks
     * that it names the course.
     */
    private static void assertStudied(String coursewareId, String courseId) {
        // the seed already holds another user's record of the courseware: wait for this user's (501) as the last one
        waitFor("the study report", () -> {
            JsonObject last = kept("studyRecords", "coursewareId", coursewareId);
            return last != null && "501".equals(last.get("userId").getAsString());
        });
        // Read again after the wait, because the lambda's result cannot leave it; kept returns the
        // same last record.
        JsonObject r = kept("studyRecords", "coursewareId", coursewareId);
        assertEquals(courseId, r.get("courseId").getAsString());
        assertEquals("501", r.get("userId").getAsString());
    }

    @Test
    public void introAndCatalogueShowTheCoursesChaptersAndEntries() {
        ExpandableListView list = catalogue("Java程序设计");
        // The list's context is the detail activity itself, which is how its pager is reached
        // without another lookup.
        CourseDetailsActivity detail = (CourseDetailsActivity) list.getContext();
        View intro = ((FragmentPagerItemAdapter) detail.viewPager.getAdapter()).getPage(0).getView();
        assertTrue(texts(intro).contains("从零开始学习 Java 语言与面向对象编程。"));
        // The second chapter's title shows while it is collapsed; entries are only checked after
        // the first chapter is opened.
        assertTrue(texts(list).contains("第二章 面向对象"));
        openChapter(list, "第一章 Java 入门");
        assertTrue(texts(list).containsAll(Arrays.asList("Java 入门讲义", "开发环境安装", "第一章练习")));

        // Tapping iv_part_item_test2 on the practice row must start TestActivity with paper id 801
        // and flag lianxi.
        tap(entry(list, "第一章练习").findViewById(R.id.iv_part_item_test2));
        // getNextStartedActivity pops the recorded Intent, so it is read only once.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("801", i.getStringExtra("textPaperId"));
        assertEquals("lianxi", i.getStringExtra("flag"));
    }

    @Test
    public void anEntryShowsOnlyItsOwnIconsInTheRowOfAnotherChaptersEntry() {
        // Declared outside the try so that the finally block undoes the changes on the same
        // chapter object.
        JsonObject chapter;
        JsonObject notes = new JsonObject();
        notes.addProperty("pid", "1008");
        notes.addProperty("name", "第二章讲义");
        notes.addProperty("type", "10060003");
        notes.addProperty("file", "java-ch1.pdf");
        JsonObject practice = new JsonObject();
        practice.addProperty("pid", "1009");
        practice.addProperty("name", "第二章练习");
        practice.addProperty("paperId", "801");
        synchronized (server.db()) {
            // Catalogue index 1 is course 1's second chapter. Giving it both a courseware and a
            // practice makes its rows carry both kinds of icon, which the first chapter's rows
            // must not take over.
            chapter = Db.list(Db.find(server.db().courses, "courseId", "1"), "catalogues").get(1);
            chapter.getAsJsonArray("coursewares").add(notes);
            chapter.add("practices", new JsonArray());
            chapter.getAsJsonArray("practices").add(practice);
        }
        try {
            ExpandableListView list = catalogue("Java程序设计");
            openChapter(list, "第二章 面向对象");
            openChapter(list, "第一章 Java 入门"); // its rows are bound in the second chapter's rows
            // A courseware row must keep the practice icon hidden, and a practice row must have no
            // background on its courseware icon.
            assertEquals(View.GONE, entry(list, "Java 入门讲义").findViewById(R.id.iv_part_item_test2).getVisibility());
            assertNull(entry(list, "第一章练习").findViewById(R.id.iv_part_item_test1).getBackground());
        } finally {
            synchronized (server.db()) {
                // Removing the exact objects that were added leaves the chapter's original
                // coursewares; practices is dropped as a whole because this test created it.
                chapter.getAsJsonArray("coursewares").remove(notes);
                chapter.remove("practices");
            }
        }
    }

    @Test
    public void videoPlaysTheStandInsFileAndReportsTheStudy() {
        ExpandableListView list = catalogue("Java程序设计");
        openChapter(list, "第一章 Java 入门");
        // On a video entry, iv_part_item_test1 starts UVvideoAct.
        tap(entry(list, "开发环境安装").findViewById(R.id.iv_part_item_test1));
        UVvideoAct video = next(UVvideoAct.class);
        UniversalVideoView player = video.findViewById(R.id.videoView);
        // Waiting first keeps the comparison from failing on a path that has not been set yet.
        waitFor("the video path", () -> shadowOf(player).getVideoPath() != null);
        synchronized (server.db()) {
            // The expected address is the Db's own URL for the file, read under its lock.
            assertEquals(server.db().url("java-ch1.mp4"), shadowOf(player).getVideoPath());
        }
        // Courseware 1002 of course 1 is the video entry just played.
        assertStudied("1002", "1");
    }

    @Test
    public void aRecreatedVideoGoesOnFromItsPosition() {
        // Built directly with the url extra, without going through the catalogue.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UVvideoAct.class).putExtra("url", server.db().url("java-ch1.mp4"));
        ActivityController<UVvideoAct> c = Robolectric.buildActivity(UVvideoAct.class, i).setup();
        idle(0);
        ((UniversalVideoView) c.get().findViewById(R.id.videoView)).seekTo(5000);
        // recreate rebuilds the activity, so the position below is read from the new instance and
        // 5000 ms must carry across the rebuild.
        c.recreate();
        idle(0);
        assertEquals(5000, ((UniversalVideoView) c.get().findViewById(R.id.videoView)).getCurrentPosition());
    }

    @Test
    public void pdfIsDownloadedAfterThePermissionAndShown() throws Exception {
        ExpandableListView list = catalogue("Java程序设计");
        openChapter(list, "第一章 Java 入门");
        tap(entry(list, "Java 入门讲义").findViewById(R.id.iv_part_item_test1));
        PDFAct pdf = next(PDFAct.class);
        // Granting before the result callback lets the screen's own permission check see both
        // permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Request code 1, and two zeros (PackageManager.PERMISSION_GRANTED) answer both STORAGE
        // entries.
        askedForStorage().onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        waitFor("the document", () -> screen(pdf).contains("java-ch1.pdf"));
        synchronized (server.db()) {
            // The file written to external storage must match the server's bytes exactly.
            assertArrayEquals(server.db().file("/files/java-ch1.pdf"), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "java-ch1.pdf").toPath()));
        }
        assertStudied("1001", "1");
    }

    @Test
    public void otherDocumentTypesOpenInAnotherApp() {
        signedIn("teacher01");
        String url;
        synchronized (server.db()) {
            url = server.db().url("net-ch1.ppt");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Robolectric.buildActivity(PDFAct.class, new Intent(RuntimeEnvironment.getApplication(), PDFAct.class)
                .putExtra("coursewareUrl", url).putExtra("flag", 0).putExtra("courseId", "2").putExtra("coursewareId", "1007")).setup().get();
        // peek leaves the Intent in place so that the next line can pop it.
        waitFor("the viewer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-powerpoint", view.getType());
        // The document is handed over as a FileProvider content URI under the external root, not
        // as a file path.
        assertEquals("content://com.yxt.teacher.fileprovider/external/net-ch1.ppt", view.getData().toString());
    }

    @Test
    public void refusedStoragePermissionIsToldAndNothingIsDownloaded() {
        signedIn("teacher01");
        String url;
        synchronized (server.db()) {
            url = server.db().url("java-ch1.pdf");
        }
        // Unlike the other download tests, no permission is granted here.
        Robolectric.buildActivity(PDFAct.class, new Intent(RuntimeEnvironment.getApplication(), PDFAct.class).putExtra("coursewareUrl", url)).setup();
        // -1 is PackageManager.PERMISSION_DENIED for both entries.
        askedForStorage().onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        waitFor("the refusal", () -> "请允许权限".equals(ShadowToast.getTextOfLatestToast()));
        // The extra idle gives any download that did start time to write its file before the
        // file's absence is checked.
        idle(500);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "java-ch1.pdf").exists());
    }
}
