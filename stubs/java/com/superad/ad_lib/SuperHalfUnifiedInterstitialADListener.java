/*
 * Stand-in for the ad SDK's SuperHalfUnifiedInterstitialADListener (com.superad.ad_lib), an ad
 * service that is not rebuilt here:
 * the callbacks of a half-screen interstitial. The stand-in only ever calls onError.
 */
package com.superad.ad_lib;

public interface SuperHalfUnifiedInterstitialADListener {

    void onAdLoad();

    void onAdShow();

    void onADClosed();

    void onError(Object error);

    void onRenderSuccess();

    void onRenderFail();

    void onAdClicked();

    void onAdTypeNotSupport();
}
