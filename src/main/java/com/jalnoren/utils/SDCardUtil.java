/*
 * Gives the external storage root as a path string and checks whether a named file exists in a
 * directory.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {
    /**
     * The external storage root, ending in "/".
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean checkFileExist(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }
}
