/*
 * Robolectric tests of PreviewActivity. Each test opens the activity on a path passed as
 * Config.EXTRA_FILE_PATH. The tests then check the bitmap in R.id.imPreview, the visible views,
 * and the intents the activity starts, read back through ShadowActivity.
 */
package com.belnoren.camera.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoren.camera.R;
import com.belnoren.camera.other.ConfigLibs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * setup() drives the activity through creation to resumed, so the preview is already loaded
     * when the views are read.
     */
    private PreviewActivity open(File file) {
        return Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(Config.EXTRA_FILE_PATH, file.getPath())).setup().get();
    }

    /**
     * Returns null when the ImageView has no drawable.
     */
    private Bitmap shown(PreviewActivity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imPreview)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void showsThePictureAndTheFolder() throws Exception {
        // Narrower than half the 320 px screen: 100x30 grows in proportion
        PreviewActivity activity = open(Pictures.picture("Pictures", "small.png", Color.RED, 100, 1000));
        // Worked numbers: 100 px is below half of 320, so the width becomes 320. The scale factor
        // is 3.2, so the height becomes 30 × 3.2 = 96.
        assertEquals(320, shown(activity).getWidth());
        assertEquals(96, shown(activity).getHeight());
        assertEquals("Saved in: " + Config.PATH_FOLDER, ((TextView) activity.findViewById(R.id.tvPathSave)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.includeMain).getVisibility());
        // 200 px is not below half of 320, so this picture keeps its own width.
        assertEquals(200, shown(open(Pictures.picture("Pictures", "wide.png", Color.RED, 200, 1000))).getWidth());
        // A .txt name gives an empty file, which cannot decode as a bitmap.
        File broken = Pictures.picture("Pictures", "broken.txt", Color.RED, 40, 1000);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        // For an unreadable file the activity falls back to the launcher icon. sameAs compares the
        // pixels.
        assertTrue(shown(open(broken)).sameAs(icon));
        // A path with no file leaves the ImageView without a drawable.
        assertNull(shown(open(new File(broken.getParent(), "missing.png"))));
    }

    @Test
    public void shareActionsSendTheirIntents() throws Exception {
        File file = Pictures.picture(Config.PATH_FOLDER, "collage.jpg", Color.RED, 40, 1000);
        PreviewActivity activity = open(file);
        ShadowActivity shadow = shadowOf(activity);
        String link = ConfigLibs.linkApp + activity.getPackageName();
        activity.findViewById(R.id.btnShare).performClick();
        // The started intent wraps the ACTION_SEND under EXTRA_INTENT, as a chooser intent does.
        // Each getNextStartedActivity call consumes one intent, so the checks must follow the
        // click order.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btnShareFace).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        // Nothing is started while the target package is absent; only the toast appears.
        assertNull(shadow.getNextStartedActivity());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing the package through the shadow package manager makes the activity treat the
        // app as present.
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        activity.findViewById(R.id.btnShareInsta).performClick();
        send = shadow.getNextStartedActivity();
        // Unlike the generic share, this send is addressed straight to the package rather than
        // wrapped.
        assertEquals(instagram.packageName, send.getPackage());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadow.clickMenuItem(R.id.action_rate);
        // Rating opens the link built from ConfigLibs.linkApp plus the package name as the
        // intent's data.
        assertEquals(Uri.parse(link), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(R.id.action_share);
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
