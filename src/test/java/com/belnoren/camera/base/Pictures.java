/*
 * Writes solid-colour test pictures into external storage and looks up their media store _ID. The
 * picture's format follows its name, and its modification time is set from a count of seconds. The
 * lookup matches the DATA column against File.getPath().
 */
package com.belnoren.camera.base;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test pictures in the phone's storage (a .txt name gives an empty file) and their media store ids. */
class Pictures {
    /**
     * Every picture is 30 px high. Its width and colour come from the arguments, and the parent
     * folders are created first.
     */
    static File picture(String folder, String name, int color, int width, long seconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        if (!name.endsWith(".txt")) // a file that is not a picture
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // setLastModified takes milliseconds, so 1000 seconds becomes 1,000,000 ms.
        // MediaStoreProvider divides lastModified by 1000 to fill date_modified.
        file.setLastModified(seconds * 1000);
        return file;
    }

    static long id(File file) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[] {file.getPath()}, null);
        // Only the first matching row is read. The lookup expects one media store row for this
        // exact path.
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }
}
