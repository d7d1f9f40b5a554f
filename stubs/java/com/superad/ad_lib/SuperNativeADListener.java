/*
 * Stand-in for the ad SDK's SuperNativeADListener (com.superad.ad_lib), an ad service that is not
 * rebuilt here:
 * the callbacks of a native express ad. The stand-in only ever calls onError.
 */
package com.superad.ad_lib;

public interface SuperNativeADListener {

    void onADLoad();

    void onADShow();

    void onADClick();

    void onADClose();

    void onError(Object error);

    void onRenderSuccess();

    void onRenderFail();

    void onAdTypeNotSupport();
}
