package com.galbevio.app.ui.activity.video;

import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;

import java.util.Date;

/**
 * Interstitial callbacks. Only onAdShow acts, and it works from the activity's inspire counters.
 */
class InspireHalfAdListener implements SuperHalfUnifiedInterstitialADListener {

    final VideoPlayActivity$5 outer;
    final String urlBlues;

    InspireHalfAdListener(VideoPlayActivity$5 outer, String urlBlues) {
        this.outer = outer;
        this.urlBlues = urlBlues;
    }

    @Override
    public void onAdLoad() {

    }

    @Override
    public void onAdShow() {
        // An inspire_advert of 0 means no reward ad is configured, so nothing happens.
        if (outer.activity.advertInfo.getInspire_advert() != 0) {
            //有激励广告
            if (outer.activity.advertInfo.getInspire_advert() <= outer.activity.inspireAdvert) {
                //超过广告看过次数，看下时间记录
                if (outer.activity.inspireTime == 0) {
                    outer.activity.inspireAdvert(0);
                } else {
                    //记录时间了，和现在比，超过一天则把次数和时间都置空
                    if (AppUtils.IsYesterday(new Date(outer.activity.inspireTime))) {
                        PreferencesUtil.clearKey("inspireAdvert");
                        PreferencesUtil.clearKey("inspireTime");
                        outer.activity.inspireAdvert(0);
                    }
                    outer.activity.judgeParsing(urlBlues, outer.activity.vod_url_with_player.get(VideoPlayActivity.urlPosition));
                }
            } else {
                // Under the limit, stale counters are cleared when the stored time IsYesterday.
                // inspireAdvert(0) follows either way.
                if (AppUtils.IsYesterday(new Date(outer.activity.inspireTime))) {
                    PreferencesUtil.clearKey("inspireAdvert");
                    PreferencesUtil.clearKey("inspireTime");
                }
                outer.activity.inspireAdvert(0);
            }
        }
    }

    @Override
    public void onADClosed() {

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
    public void onAdClicked() {

    }

    @Override
    public void onAdTypeNotSupport() {

    }
}
