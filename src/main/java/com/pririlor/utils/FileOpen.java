/*
 * Turns a file path into a content URI through a FileProvider, picks a MIME type from the type key
 * and starts a view intent, letting the system choose the app.
 */
package com.pririlor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file in another app chosen by its type (an extension such as "ppt").
 */
public class FileOpen {
    /**
     * Must match the authority of a FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.yxt.teacher.fileprovider";

    public static void openFileEx(String path, String typeKey, Context context) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType(typeKey));
        // NEW_TASK lets a non-activity context start the intent; the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles the type, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    private static String mimeType(String typeKey) {
        String key = typeKey.toLowerCase();
        if (key.startsWith("ppt")) {
            return "application/vnd.ms-powerpoint";
        } else if (key.startsWith("doc")) {
            return "application/msword";
        } else if (key.startsWith("xls")) {
            return "application/vnd.ms-excel";
        } else if (key.equals("pdf")) {
            return "application/pdf";
        } else if (key.equals("txt")) {
            return "text/plain";
        } else if (key.equals("mp4")) {
            return "video/*";
        }
        return "*/*";
    }
}
