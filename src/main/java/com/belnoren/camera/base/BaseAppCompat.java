/*
 * Base activity the app's screens extend, giving them dp-to-pixel conversion, short toasts and
 * share helpers that build ACTION_SEND intents for an image file or for a text link to an app's
 * store page. Sharing to a named app first checks that its package is installed, then sends the
 * image straight to that package rather than through a chooser.
 */
package com.belnoren.camera.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.Toast;

import com.belnoren.camera.R;
import com.belnoren.camera.other.ConfigLibs;

import java.io.File;

public class BaseAppCompat extends AppCompatActivity {
    public int dp(int dp) {
        // Converts with the display density and rounds to the nearest pixel; at density 2.0, dp(5)
        // gives 10.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void shareFile(Context context, String path) {
        context.startActivity(Intent.createChooser(imageIntent(path), context.getString(R.string.strShare)));
    }

    public void sentToFaceShare(String path, String link) {
        sentToApp(path, link, "com.facebook.katana", "Facebook");
    }

    public void sentToInstaShare(String path, String link) {
        sentToApp(path, link, "com.instagram.android", "Instagram");
    }

    public void showDetailApp(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLibs.linkApp + packageName)));
    }

    public void shareTextLink(String subject, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, ConfigLibs.linkApp + packageName);
        startActivity(Intent.createChooser(intent, getString(R.string.strShare)));
    }

    private void sentToApp(String path, String link, String packageName, String appName) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes a toast
            // naming the app and an early return, so startActivity is never reached for a missing
            // target.
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            showToast(getString(R.string.strAppNotInstalled, appName));
            return;
        }
        Intent intent = imageIntent(path);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        intent.setPackage(packageName);
        startActivity(intent);
    }

    private Intent imageIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The stream extra is a file URI built from the given path, and the MIME type covers any
        // image.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }
}
