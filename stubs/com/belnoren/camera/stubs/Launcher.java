/*
 * Copies the files at the top of folder -Dpictures into a same-named external storage folder,
 * registers MediaStoreProvider for authority media, starts the app's launch activity under
 * Robolectric and saves its drawn window to target/screen.png.
 */
package com.belnoren.camera.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the phone's launcher (the README's start command): copies the pictures of folder
 * -Dpictures into the phone's storage, registers the media store stand-in, starts the launcher
 * activity and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        File pictures = new File(System.getProperty("pictures", "."));
        File album = new File(Environment.getExternalStorageDirectory(), pictures.getName());
        album.mkdirs();
        for (File file : pictures.listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(album, file.getName()).toPath());
            }
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File out = new File("target/screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("The screen is in " + out.getAbsolutePath());
    }
}
