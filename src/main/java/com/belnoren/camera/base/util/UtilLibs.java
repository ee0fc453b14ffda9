/*
 * Gives the album folder path under external storage and scales bitmaps.
 */
package com.belnoren.camera.base.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belnoren.camera.base.Config;

import java.io.File;

public class UtilLibs {
    public static String getMyAlbum() {
        return new File(Environment.getExternalStorageDirectory(), Config.PATH_FOLDER).getAbsolutePath();
    }

    /**
     * Takes height before width, the reverse of createScaledBitmap, and scales without filtering.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
    }
}
