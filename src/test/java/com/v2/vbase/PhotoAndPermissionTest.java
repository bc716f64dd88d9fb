/*
 * Drives the photo base activity and the permission base fragment through small subclasses that
 * only record what their callbacks receive. Album picks are answered with a content URI backed
 * either by a fake cursor or by a registered stream. Camera shots are answered by a PNG written
 * into the file the page prepared. Each must end in a decodable image handed to loadimg.
 * Permission requests are answered by running the permission activity that was started and denying
 * everything, or by granting ahead through the shadow application.
 */
package com.v2.vbase;

import static com.yxt.stu.AppTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yanzhenjie.permission.PermissionActivity;
import com.yxt.stu.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndPermissionTest {

    public static class PhotoPage extends VTakeAndChoosePhotoActivity {
        File photo;
        /**
         * Stays -1 until onFailedBack reports a status.
         */
        int failed = -1;

        @Override
        protected int onInitLayoutID() {
            return R.layout.v_activity_rs_paper;
        }

        @Override
        protected void onInitFindView(Bundle savedInstanceState) {
        }

        @Override
        protected void onInitData() {
        }

        @Override
        public void successResponseMsg(String data, int id) {
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        protected void onSucceedBack(int status) {
        }

        @Override
        protected void onFailedBack(int status) {
            failed = status;
        }

        @Override
        public void loadimg(File file) {
            photo = file;
        }
    }

    public static class PermissionFrg extends VPermissionFrg {
        /**
         * -1 means the matching callback has not run yet.
         */
        int granted = -1;
        int denied = -1;

        @Override
        protected int onInitLayoutID() {
            return 0;
        }

        @Override
        protected void onInitFindView(View rootView) {
        }

        @Override
        protected void onInitFragment(Bundle savedInstanceState) {
        }

        @Override
        public void successResponseMsg(String response, int id) {
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        protected void onSucceedBack(int status) {
            granted = status;
        }

        @Override
        protected void onFailedBack(int status) {
            denied = status;
        }
    }

    /** The album's row for the picked image: only its file path is read. */
    static class PathCursor extends BaseCursor {
        final String path;

        PathCursor(String path) {
            this.path = path;
        }

        /**
         * Every column lookup answers 0 and getString ignores the index, so whichever path column
         * the page queries yields the picked file's path.
         */
        @Override
        public int getColumnIndexOrThrow(String column) {
            return 0;
        }

        @Override
        public int getColumnIndex(String column) {
            return 0;
        }

        @Override
        public boolean moveToFirst() {
            // The cursor always reports a first row.
            return true;
        }

        @Override
        public String getString(int column) {
            return path;
        }
    }

    private static void writePhoto(OutputStream out) throws Exception {
        // A 40 by 30 red PNG gives a real image to decode; the stream is closed here so the bytes
        // are on disk before the page reads them.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void assertCompressedPhoto(PhotoPage p) {
        assertNotNull("loadimg was not called", p.photo);
        // The compressed result must be written to the app's external hc/files directory.
        assertEquals(p.getExternalFilesDir("hc/files"), p.photo.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(p.photo.getPath()));
    }

    /** The system's permission dialog, answered "deny". */
    private static void denyRequest() {
        // The permission request launches its own activity; building it with that intent replays
        // the request so its permissions can be answered.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, i).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // Every requested permission is denied, whatever the count.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Lets the denial's posted callbacks reach the page or fragment before the caller asserts.
        idle(200);
    }

    @Test
    public void albumPickIsCompressedAndHandedToLoadimg() throws Exception {
        PhotoPage p = Robolectric.buildActivity(PhotoPage.class).setup().get();
        p.pickImageFromAlbum();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picked = new File(p.getCacheDir(), "IMG_0001.png");
        writePhoto(new FileOutputStream(picked));
        Uri row = Uri.parse("content://com.android.gallery3d.provider/picasa/item/7");
        // Querying this content URI returns the fake cursor, so the page can resolve the row to
        // the PNG's path.
        shadowOf(p.getContentResolver()).setCursor(row, new PathCursor(picked.getPath()));
        // RESULT_OK with the URI as data plays the album's answer back to the page's
        // onActivityResult.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        assertCompressedPhoto(p);
    }

    @Test
    public void albumPickFromADocumentProviderIsReadFromItsStream() throws Exception {
        PhotoPage p = Robolectric.buildActivity(PhotoPage.class).setup().get();
        p.pickImageFromAlbum();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        File picked = new File(p.getCacheDir(), "IMG_0002.png");
        writePhoto(new FileOutputStream(picked));
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
        // Only an input stream is registered for this document URI, no cursor, so the image is
        // available only as a stream.
        shadowOf(p.getContentResolver()).registerInputStream(doc, new FileInputStream(picked));
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertCompressedPhoto(p);
    }

    /** Takes a photo with the camera app; the page may be recreated while the camera is in front. */
    private static void cameraPhoto(boolean recreated) throws Exception {
        // External storage is reported as mounted before the page prepares a file for the shot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A resolvable camera activity is registered for ACTION_IMAGE_CAPTURE so the capture
        // intent finds a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.packageName = camera.activityInfo.applicationInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        ActivityController<PhotoPage> c = Robolectric.buildActivity(PhotoPage.class).setup();
        PhotoPage p = c.get();
        shadowOf(p.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        p.tackPic();
        ShadowActivity.IntentForResult shot = shadowOf(p).getNextStartedActivityForResult();
        // The capture intent must carry EXTRA_OUTPUT, and exactly one file must already exist in
        // hc/files for the camera to fill.
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File[] prepared = p.getExternalFilesDir("hc/files").listFiles();
        assertEquals(1, prepared.length);
        // Writing the PNG into that file does what the camera would, since the result intent
        // carries no data.
        writePhoto(new FileOutputStream(prepared[0]));
        if (recreated) {
            // recreate destroys the page and builds a new instance, which must still know where
            // the shot was saved when the result arrives.
            p = c.recreate().get();
        }
        // The data intent is null, as when the camera saved straight to EXTRA_OUTPUT.
        shadowOf(p).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertCompressedPhoto(p);
    }

    @Test
    public void cameraPhotoIsCompressedAndHandedToLoadimg() throws Exception {
        cameraPhoto(false);
    }

    @Test
    public void cameraPhotoReachesAPageRecreatedMeanwhile() throws Exception {
        cameraPhoto(true);
    }

    @Test
    public void pageHearsADenialAs400() {
        PhotoPage p = Robolectric.buildActivity(PhotoPage.class).setup().get();
        // Denial reaches onFailedBack as 400, not as the request code 1000.
        p.setMultiPermission(1000, PhotoPage.multiPermissionWRCArr);
        denyRequest();
        assertEquals(400, p.failed);
    }

    @Test
    public void fragmentHearsGrantUnderItsRequestCodeAndDenialAs400() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionFrg f = new PermissionFrg();
        // commitNow attaches the fragment synchronously, so it can request permissions on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

        f.setMultiPermission(7, Manifest.permission.CAMERA);
        denyRequest();
        // Denial reports 400 instead of request code 7.
        assertEquals(400, f.denied);

        // With CAMERA already granted, a new request succeeds and onSucceedBack receives the
        // request code itself, 8.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        f.setMultiPermission(8, Manifest.permission.CAMERA);
        idle(200);
        assertEquals(8, f.granted);
    }
}
