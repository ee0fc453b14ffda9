/*
 * Fills the album folder with files, opens MyAlbumActivity and checks the list contents, order,
 * item spacing and click-through to preview, and that a missing or empty folder hides the list.
 */
package com.belnoren.camera.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnoren.camera.R;
import com.belnoren.camera.base.util.UtilLibs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    private MyAlbumActivity activity;

    private RecyclerView open() throws InterruptedException {
        activity = Robolectric.setupActivity(MyAlbumActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls up to 200 times, 10 ms apart, idling the main looper each time, until an adapter
        // is set or the list is hidden; the final idle lets the items lay out.
        for (int i = 0; i < 200 && list.getAdapter() == null && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsFilesNewestFirstAndOpensPreview() throws Exception {
        Pictures.picture(Config.PATH_FOLDER, "old.jpg", Color.RED, 40, 1000);
        File newest = Pictures.picture(Config.PATH_FOLDER, "new.jpg", Color.BLUE, 40, 3000);
        Pictures.picture(Config.PATH_FOLDER, "notes.txt", Color.GREEN, 40, 2000);
        RecyclerView list = open();
        // The text file counts too, so all three files are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        // Two columns, 5 dp apart and from the edges
        Rect offsets = new Rect();
        list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(1), list, null);
        // These are the exact offsets the decoration is expected to give the second and third
        // children.
        assertEquals(new Rect(3, 5, 5, 5), offsets);
        offsets.setEmpty();
        list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(2), list, null);
        assertEquals(new Rect(5, 0, 2, 5), offsets);
        // Opening child 0 must send new.jpg's path, so that file must come first in the list.
        list.getChildAt(0).performClick();
        assertEquals(newest.getPath(), shadowOf(activity).getNextStartedActivity()
                .getStringExtra(Config.EXTRA_FILE_PATH));
    }

    @Test
    public void missingOrEmptyFolderHidesTheList() throws Exception {
        assertEquals(View.GONE, open().getVisibility());
        new File(UtilLibs.getMyAlbum()).mkdirs();
        // The same holds once the folder exists but has no files.
        assertEquals(View.GONE, open().getVisibility());
    }
}
