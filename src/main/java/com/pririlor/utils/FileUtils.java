/*
 * Creates directories and empty files at paths made by appending a name to the external storage
 * root.
 */
package com.pririlor.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Paths are taken under the external storage root.
 */
public class FileUtils {
    private final String sdPath = Environment.getExternalStorageDirectory() + "/";

    public File creatSDDir(String dirName) {
        File dir = new File(sdPath + dirName);
        // Creates missing parent directories too; a directory that already exists is returned as
        // it is.
        dir.mkdirs();
        return dir;
    }

    public File creatSDFile(String fileName) throws IOException {
        File file = new File(sdPath + fileName);
        // Leaves an existing file untouched, and throws IOException when the parent directory does
        // not exist.
        file.createNewFile();
        return file;
    }
}
