/*
 * Checks that each home-screen button starts the expected activity and that only the scrapbook
 * button sets the scrapbook extra to true.
 */
package com.belnoren.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnoren.camera.base.GalleryActivity;
import com.belnoren.camera.base.MyAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.btnCollage, R.id.btnScrapbook, R.id.btnMyAlbum};
        Class<?>[] screens = {GalleryActivity.class, GalleryActivity.class, MyAlbumActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click queues one started intent, so taking the next one pairs it with the
            // button just clicked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The album intent has no such extra, so it reads the default false.
            assertEquals(i == 1, intent.getBooleanExtra(MainActivity.IS_SCRAPBOOK, false));
        }
    }
}
