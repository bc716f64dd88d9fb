// Stand-in for donkingliang ImageSelector's picker screen: runs the system gallery or camera and returns file paths in "select_result".
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    public static final String ONLY_TAKE_PHOTO = "only_take_photo";
    public static final String USE_CAMERA = "use_camera";
    public static final String SINGLE = "single";

    private static final int REQUEST_SYSTEM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Unlike the library, which shows its own grid of the device's images, this stub hands off
        // to the system gallery or camera app and copies what it gets back into the cache
        // directory.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent intent;
        if (getIntent().getBooleanExtra(ONLY_TAKE_PHOTO, false)) {
            intent = camera;
        } else {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(SINGLE, false));
            intent = pick;
            if (getIntent().getBooleanExtra(USE_CAMERA, false)) {
                intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        paths.add(copy(clip.getItemAt(i).getUri(), i));
                    }
                } else if (data.getData() != null) {
                    paths.add(copy(data.getData(), 0));
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    File file = newFile(0);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (IOException e) {
                paths.clear();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        }
        finish();
    }

    private String copy(Uri uri, int index) throws IOException {
        File file = newFile(index);
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private File newFile(int index) {
        // The returned paths point to these cache copies, whereas the library returns the paths of
        // the chosen images where they already lie on storage.
        return new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
    }
}
