/*
 * Stand-in for the ad SDK's SuperNativeExpressAD (com.superad.ad_lib), an ad service that is not
 * rebuilt here:
 * it has no ads, so each request fails: onError, posted to the main thread, and the container stays
 * empty.
 */
package com.superad.ad_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SuperNativeExpressAD {

    public SuperNativeExpressAD(Activity activity, ViewGroup container, SuperNativeADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(SuperRewardVideoAD.NO_AD));
    }
}
