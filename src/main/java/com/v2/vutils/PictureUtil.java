package com.v2.vutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    /**
     * Writes the picture at srcPath to outPath as a JPEG of the given quality (0-100) and
     * returns outPath.
     */
    public static String compressImage(String srcPath, String outPath, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        FileOutputStream out = new FileOutputStream(outPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
        bitmap.recycle();
        return outPath;
    }
}
