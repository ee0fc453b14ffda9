/*
 * Runs CollageActivity on a red and a blue picture served by a stub media-store provider, saves,
 * and checks the written JPEG in both grid and scrapbook modes.
 */
package com.belnoren.camera.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.belnoren.camera.base.util.UtilLibs;
import com.belnoren.camera.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
    private Bitmap saveCollage(boolean isScrapBook) throws Exception {
        File red = Pictures.picture("Camera", "red.png", Color.RED, 40, 1000);
        File blue = Pictures.picture("Camera", "blue.png", Color.BLUE, 40, 1001);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Intent intent = new Intent()
                .putExtra(GalleryActivity.GALLERY_PHOTO_ID_LIST, new long[] {Pictures.id(red), Pictures.id(blue)})
                .putExtra(GalleryActivity.GALLERY_PHOTO_ORIENTATION_LIST, new int[] {0, 0})
                .putExtra(GalleryActivity.IS_SCRAP_BOOK, isScrapBook);
        // setup() runs onCreate, so the collage is already built when the save button is clicked.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        activity.findViewById(com.belnoren.camera.R.id.btnSave).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra(Config.EXTRA_FILE_PATH));
        // The saved file must sit directly in the album folder.
        assertEquals(new File(UtilLibs.getMyAlbum()), saved.getParentFile());
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        // Two pictures side by side, red then blue
        assertColor(Color.RED, collage.getPixel(collage.getWidth() / 4, collage.getHeight() / 2));
        // Two pictures give a 720 x 360 collage, so width / 4 and 3 * width / 4 fall at the
        // centres of cells 0 and 1.
        assertColor(Color.BLUE, collage.getPixel(collage.getWidth() * 3 / 4, collage.getHeight() / 2));
        return collage;
    }

    private static void assertColor(int expected, int actual) {
        int distance = Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // JPEG compression shifts colours, so the channels may differ by a summed 39; the failure
        // message is the actual pixel in hex.
        assertTrue(Integer.toHexString(actual), distance < 40);
    }

    @Test
    public void saveWritesTheGridIntoTheAlbumAndOpensPreview() throws Exception {
        // (20, 20) lies inside cell 0's drawn area, which starts 6 pixels in.
        assertColor(Color.RED, saveCollage(false).getPixel(20, 20));
    }

    @Test
    public void scrapbookTurnsThePicturesOnPaper() throws Exception {
        Bitmap page = saveCollage(true);
        // The first picture is turned left: its top edge rises to the right
        assertColor(Color.RED, page.getPixel(300, 36));
        assertColor(Color.rgb(0xF3, 0xE9, 0xD2), page.getPixel(30, 36));
    }
}
