package com.galbevio.app.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Dialog window helpers.
 */
public class DialogUtils {

    /** Hides the navigation bar while the dialog shows (the side panels of the player). */
    public static void hideBottomNav(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
