package com.galbevio.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

/**
 * Turns the player's screen between portrait and landscape: on the fullscreen button, back to
 * portrait on leaving fullscreen, and with the device while enabled and not paused.
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean land;
    private boolean pause;

    /** videoPlayer is the player the screen turns for. */
    public OrientationUtils(Activity activity, View videoPlayer) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int angle) {
                if (pause || angle == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (angle < 30 || angle > 330) {
                    if (land) {
                        setLand(false);
                    }
                } else if ((angle > 60 && angle < 120) || (angle > 240 && angle < 300)) {
                    if (!land) {
                        setLand(true);
                    }
                }
            }
        };
    }

    private void setLand(boolean land) {
        this.land = land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void setIsPause(boolean pause) {
        this.pause = pause;
    }

    public void resolveByClick() {
        setLand(!land);
    }

    /** Back to portrait; the delay (ms) to wait for the turn, 0 when already portrait. */
    public int backToProtVideo() {
        if (!land) {
            return 0;
        }
        setLand(false);
        return 500;
    }

    public void releaseListener() {
        listener.disable();
    }
}
