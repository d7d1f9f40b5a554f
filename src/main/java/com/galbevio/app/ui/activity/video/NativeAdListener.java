/*
 * Holds a VideoDetailCallback as outer but acts on no event, so a native ad loading, rendering,
 * being clicked or failing leaves playback and parsing exactly as they were.
 */
package com.galbevio.app.ui.activity.video;

import com.superad.ad_lib.SuperNativeADListener;

/**
 * Every callback is empty, so the native ad sends nothing back to VideoDetailCallback.
 */
class NativeAdListener implements SuperNativeADListener {
    final VideoDetailCallback outer;

    NativeAdListener(VideoDetailCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onADLoad() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onError(Object s) {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onAdTypeNotSupport() {

    }
}
