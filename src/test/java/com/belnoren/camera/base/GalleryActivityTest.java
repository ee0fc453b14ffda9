/*
 * Drives GalleryActivity in scrapbook mode over five pictures in two buckets, three in Camera and
 * two in Screens, served by a stub media-store provider. The tests tap grid cells and check the
 * album list, picks, footer, badges, back navigation and the intent sent to CollageActivity.
 * Inside the Screens album the tests expect s1 at position 0 and s0 at position 1.
 */
package com.belnoren.camera.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.camera.MainActivity;
import com.belnoren.camera.R;
import com.belnoren.camera.stubs.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private File s0, s1;
    private GalleryActivity activity;
    private GridView grid;
    private LinearLayout footer;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 3; i++) {
            Pictures.picture("Camera", "c" + i + ".png", Color.RED, 40, 1000 + i);
        }
        s0 = Pictures.picture("Screens", "s0.png", Color.BLUE, 40, 2000);
        s1 = Pictures.picture("Screens", "s1.jpg", Color.GREEN, 40, 2001);
        // Marking s1 as turned 90 degrees is what later shows up as its orientation 90 and its
        // 40-high thumbnail.
        ExifInterface exif = new ExifInterface(s1.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        s1.setLastModified(2001000);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra(MainActivity.IS_SCRAPBOOK, true)).setup().get();
        grid = activity.findViewById(R.id.gridView);
        footer = activity.findViewById(R.id.llListImageSelect);
    }

    private View tap(int position) {
        // Idling the main looper lets the grid lay out its children first, so getChildAt returns a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.getChildAt(position);
        grid.performItemClick(item, position, position);
        return item;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void albumListShowsBucketsWithCountAndNewestThumbnail() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Screens (2)", text(grid.getChildAt(0), R.id.tvAlbumName));
        // Each album cell's label is its name followed by its image count.
        assertEquals("Camera (3)", text(grid.getChildAt(1), R.id.tvAlbumName));
        // s1, 40 x 30, turned by its orientation
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.imgThumb);
        assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
        // Nothing is picked yet, so the badge is INVISIBLE.
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.tvSelectedItemCount).getVisibility());
    }

    @Test
    public void pickingAddsFooterCountAndBadge() {
        tap(0);
        View item = tap(1);
        tap(1);
        assertEquals(2, footer.getChildCount());
        // Tapping the same picture twice adds it twice: two footer entries, a count of 2 of 9 and
        // a badge of 2 on its cell.
        assertEquals("(2/9)", text(footer.getRootView(), R.id.txtCount));
        assertEquals("2", text(item, R.id.tvSelectedItemCount));
        assertEquals(View.VISIBLE, item.findViewById(R.id.tvSelectedItemCount).getVisibility());
    }

    @Test
    public void pickingSkipsUnreadablePicturesAndStopsAtNine() throws Exception {
        tap(0);
        // Truncating s1 to zero bytes makes it fail to decode, so the next pick of it must be
        // refused with a toast.
        new FileOutputStream(s1).close();
        tap(0);
        assertEquals("This image is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, footer.getChildCount());
        for (int i = 0; i < 10; i++) {
            // Ten picks of s0 leave nine in the footer; the tenth only shows the limit toast.
            tap(1);
        }
        assertEquals(9, footer.getChildCount());
        assertEquals("You can pick up to 9 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteIconRemovesThePick() {
        tap(0);
        View item = tap(1);
        tap(0);
        // Footer entry 0 is s0, the first pick; removing it drops the count and clears s0's badge,
        // and Next then sends only s1.
        footer.getChildAt(0).findViewById(R.id.imgeDel).performClick();
        assertEquals(1, footer.getChildCount());
        assertEquals("(1/9)", text(footer.getRootView(), R.id.txtCount));
        assertEquals(View.INVISIBLE, item.findViewById(R.id.tvSelectedItemCount).getVisibility());
        activity.findViewById(R.id.llBtnNext).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new long[] {Pictures.id(s1)}, intent.getLongArrayExtra(GalleryActivity.GALLERY_PHOTO_ID_LIST));
    }

    @Test
    public void backReturnsToAlbumsThenCloses() {
        tap(1);
        assertEquals(3, grid.getAdapter().getCount());
        // Home leaves the Camera album for the album list without closing; back from the list
        // finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextStartsCollageWithPicksInFooterOrder() {
        activity.findViewById(R.id.llBtnNext).performClick();
        assertEquals("Pick at least one photo", ShadowToast.getTextOfLatestToast());
        // With no picks, Next shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(0);
        tap(1);
        tap(0);
        activity.findViewById(R.id.llBtnNext).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());
        // Ids follow pick order, s0 then s1, and the orientations array carries s1's EXIF turn as
        // 90 at the same index.
        assertArrayEquals(new long[] {Pictures.id(s0), Pictures.id(s1)}, intent.getLongArrayExtra(GalleryActivity.GALLERY_PHOTO_ID_LIST));
        assertArrayEquals(new int[] {0, 90}, intent.getIntArrayExtra(GalleryActivity.GALLERY_PHOTO_ORIENTATION_LIST));
        // The scrapbook flag given under MainActivity's key comes out under GalleryActivity's key.
        assertTrue(intent.getBooleanExtra(GalleryActivity.IS_SCRAP_BOOK, false));
    }
}
