/*
 * Interstitial listener that carries the episode URL to play. On show, it compares advertInfo's
 * inspire_advert limit with the activity's watched count and stored inspireTime. When
 * AppUtils.IsYesterday holds for that time, it clears the stored count and time. It then calls
 * inspireAdvert(0), goes on to judgeParsing with the source at urlPosition, or does both.
 */
package com.galbevio.app.ui.activity.video;

import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;

import java.util.Date;

/**
 * Interstitial callbacks. onAdShow works from the activity's inspire counters; onError starts parsing.
 */
class InspireHalfAdListener implements SuperHalfUnifiedInterstitialADListener {

    final VideoDetailCallback outer;
    final String url;

    InspireHalfAdListener(VideoDetailCallback outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    @Override
    public void onAdLoad() {

    }

    @Override
    public void onAdShow() {
        // A limit of 0 turns the check off: onAdShow then does nothing and starts no parsing.
        if (outer.videoPlayActivity.advertInfo.getInspire_advert() != 0) {
            //有激励广告
            if (outer.videoPlayActivity.advertInfo.getInspire_advert() <= outer.videoPlayActivity.inspireAdvert) {
                //超过广告看过次数，看下时间记录
                if (outer.videoPlayActivity.inspireTime == 0) {
                    outer.videoPlayActivity.inspireAdvert(0);
                } else {
                    //记录时间了，和现在比，超过一天则把次数和时间都置空
                    if (AppUtils.IsYesterday(new Date(outer.videoPlayActivity.inspireTime))) {
                        PreferencesUtil.clearKey("inspireAdvert");
                        PreferencesUtil.clearKey("inspireTime");
                        outer.videoPlayActivity.inspireAdvert(0);
                    }
                    outer.videoPlayActivity.judgeParsing(url, outer.videoPlayActivity.vod_url_with_player.get(VideoPlayActivity.urlPosition));
                }
            } else {
                // Below the limit, inspireAdvert(0) runs whether or not the stored keys were
                // cleared; for example, a limit of 3 with a count of 1 takes this path.
                if (AppUtils.IsYesterday(new Date(outer.videoPlayActivity.inspireTime))) {
                    PreferencesUtil.clearKey("inspireAdvert");
                    PreferencesUtil.clearKey("inspireTime");
                }
                outer.videoPlayActivity.inspireAdvert(0);
            }
        }
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onError(Object s) {
        // No interstitial to show: playback goes on as without one.
        outer.videoPlayActivity.judgeParsing(url, outer.videoPlayActivity.vod_url_with_player.get(VideoPlayActivity.urlPosition));
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdTypeNotSupport() {

    }
}
