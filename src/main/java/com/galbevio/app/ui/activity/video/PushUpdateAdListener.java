/*
 * Reward-video listener shown around a PushUpdateDialog. Whether the ad fails or closes, the
 * player is resumed unless VideoPlayActivity.isPlay is set. Only the error path dismisses the
 * dialog and calls pushUpDate; closing the ad does neither.
 */
package com.galbevio.app.ui.activity.video;

import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.view.PushUpdateDialog;
import com.superad.ad_lib.SuperRewardVideoADListener;

import java.util.Map;

class PushUpdateAdListener implements SuperRewardVideoADListener {
    final VideoPlayActivity activity;
    final PushUpdateDialog pushUpdateDialog;

    PushUpdateAdListener(VideoPlayActivity activity, PushUpdateDialog pushUpdateDialog) {
        this.activity = activity;
        this.pushUpdateDialog = pushUpdateDialog;
    }

    @Override
    public void onReward(Map<String, Object> map) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError(Object o) {
        if (!VideoPlayActivity.isPlay) {
            VideoPlayActivity.sampleControlVideo.onVideoResume(false);
        }
        // The dialog is dismissed before pushUpDate runs, so the update goes on without it.
        pushUpdateDialog.dismiss();
        activity.pushUpDate();//有错误继续更新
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
    public void onAdTypeNotSupport() {

    }

    @Override
    public void onADClose() {
        LogUtils.e("onADClose");
        if (!VideoPlayActivity.isPlay) {
            VideoPlayActivity.sampleControlVideo.onVideoResume(false);
        }
    }
}
