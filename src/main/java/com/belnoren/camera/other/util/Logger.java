package com.belnoren.camera.other.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        // Log.e throws on a null message
        Log.e(tag, String.valueOf(msg));
    }
}
