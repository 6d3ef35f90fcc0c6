package com.torbeno.android.agm.lib.base.utils;

import java.io.File;

public class UtilFile {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so only the entry
        // itself is deleted then.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // A folder goes last, and fails if any child was left.
        return file.delete();
    }
}
