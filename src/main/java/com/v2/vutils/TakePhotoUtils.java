/*
 * Starts the system camera so that it writes a photo into a new file under the app's external
 * files directory, and returns the Uri given to the camera. takePhoto checks that a camera
 * activity exists and that storage is mounted, gets a file from createImageFile, recreates it
 * empty, converts it with getUriForFile and launches the capture with the caller's request code.
 * It returns null when no camera app resolves or storage is not mounted. The caller keeps the Uri
 * to read the image when the result arrives.
 */
package com.v2.vutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.xy.util.VLogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoUtils {

    public static Uri takePhoto(Activity activity, int requestCode) throws IOException {
        Uri uri = null;
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentFromCapture.resolveActivity(activity.getPackageManager()) != null) {
            File imagePath = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                imagePath = createImageFile(activity);
            } else {
                Toast.makeText(activity.getApplicationContext(), "内存异常", Toast.LENGTH_SHORT).show();
            }
            if (imagePath != null) {
                try {
                    // Deleting and recreating leaves an empty file even when an earlier capture in
                    // the same second produced the same name.
                    if (imagePath.exists()) {
                        imagePath.delete();
                    }
                    imagePath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (imagePath != null) {
                uri = getUriForFile(activity, imagePath);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intentFromCapture, requestCode);
            }
        }
        return uri;
    }

    public static Uri getUriForFile(Context context, File imagePath) {
        if (context == null || imagePath == null) {
            throw new NullPointerException();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.hcf.client.fileprovider", imagePath);  //通过FileProvider创建一个 content类型的 Uri
        } else {
            imageUri = Uri.fromFile(imagePath);
        }

        return imageUri;
    }

    public static File createImageFile(Activity activity) throws IOException {
        // 创建一个用于存放图片的文件
        String timeStamp = new SimpleDateFormat("MMddHHmmss").format(new Date());
        File storageDir = getOwnCacheDirectory(activity, "hc/files");
        // The name is a ten-digit month-to-second timestamp with no year, so calls within the same
        // second map to the same file.
        File tempFile = new File(storageDir, timeStamp + ".png");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
                VLogUtil.d("van", tempFile.toString());
            } catch (Exception e) {
            }
        }

        return tempFile;
    }

    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        // getExternalFilesDir creates the directory if needed and returns null when external
        // storage is unavailable.
        return context.getExternalFilesDir(cacheDir);
    }

    /**
     * Checks permission of access external storage
     *
     * @param context
     * @return true - if permission is granted; false - if permission is not granted
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
