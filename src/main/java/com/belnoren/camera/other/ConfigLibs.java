package com.belnoren.camera.other;

import android.content.Context;

public class ConfigLibs {
    public static int SCREENWIDTH;
    // Store page prefix; the package name is appended
    public static String linkApp = "https://play.google.com/store/apps/details?id=";

    public static void init(Context context) {
        SCREENWIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }
}
