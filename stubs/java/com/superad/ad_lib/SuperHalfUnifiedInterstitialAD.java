/*
 * Stand-in for the ad SDK's SuperHalfUnifiedInterstitialAD (com.superad.ad_lib), an ad service that
 * is not rebuilt here:
 * it has no ads, so each request fails: onError, posted to the main thread, and nothing shows.
 */
package com.superad.ad_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SuperHalfUnifiedInterstitialAD {

    public SuperHalfUnifiedInterstitialAD(Activity activity, SuperHalfUnifiedInterstitialADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(SuperRewardVideoAD.NO_AD));
    }
}
