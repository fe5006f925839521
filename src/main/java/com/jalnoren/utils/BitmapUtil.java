package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap getBitmapFromPath(String path) {
        // Decodes at full size with no sampling, so a large image costs full memory.
        return BitmapFactory.decodeFile(path);
    }
}
