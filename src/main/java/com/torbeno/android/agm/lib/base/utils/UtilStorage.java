package com.torbeno.android.agm.lib.base.utils;

import android.content.Context;

import java.io.File;

public class UtilStorage {

    /**
     * Path of fileName in the app's download folder (external when there is one).
     */
    public static String getFilePath(Context context, String fileName) {
        // The external files dir is null when external storage is unavailable, so the internal
        // files dir is used instead and the path always has a parent.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Same path as getFilePath, with its folder made and any old file removed.
     */
    public static String createFilePath(Context context, String fileName) {
        File file = new File(getFilePath(context, fileName));
        // The results of mkdirs and delete are ignored: an existing folder and a missing old file
        // are both fine.
        file.getParentFile().mkdirs();
        file.delete();
        return file.getAbsolutePath();
    }
}
