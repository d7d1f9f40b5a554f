package com.galbevio.app.utils;

import android.widget.Toast;

import com.galbevio.app.base.BaseApplication;

/**
 * A short toast on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
