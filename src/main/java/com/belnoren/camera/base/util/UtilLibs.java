package com.belnoren.camera.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.belnoren.camera.base.Configgg;

import java.io.File;

public class UtilLibs {
    public static String getMyAlbum() {
        return new File(Environment.getExternalStorageDirectory(), Configgg.PATH_FOLDER).getAbsolutePath();
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
    }
}
