/*
 * Stand-in for the ad SDK's SuperRewardVideoAD (com.superad.ad_lib), an ad service that is not
 * rebuilt here:
 * it has no ads, so each request fails, posted to the main thread: onError, or noAD for a
 * PlayStateListener; nothing plays.
 */
package com.superad.ad_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SuperRewardVideoAD {

    static final String NO_AD = "no ad";

    public interface PlayStateListener {
        void onVideoPlayStart();

        void onVideoPlayError(String info);

        void onVideoPlayComplete();

        void onClickAd();

        void onClose();

        void noAD(String error);
    }

    public SuperRewardVideoAD(Activity activity, SuperRewardVideoADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD));
    }

    public SuperRewardVideoAD(Activity activity, PlayStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.noAD(NO_AD));
    }
}
