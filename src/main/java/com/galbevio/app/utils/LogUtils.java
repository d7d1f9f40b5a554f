package com.galbevio.app.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {

    public static void e(String msg) {
        Log.e("GalbeVio", String.valueOf(msg));
    }
}
