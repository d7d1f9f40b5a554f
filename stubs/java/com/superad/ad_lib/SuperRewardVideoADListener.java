/*
 * Stand-in for the ad SDK's SuperRewardVideoADListener (com.superad.ad_lib), an ad service that is
 * not rebuilt here:
 * the callbacks of a reward video. The stand-in only ever calls onError.
 */
package com.superad.ad_lib;

import java.util.Map;

public interface SuperRewardVideoADListener {

    void onADLoad();

    void onAdTypeNotSupport();

    void onADClick();

    void onVideoComplete();

    void onADShow();

    void onError(Object error);

    void onADClose();

    void onReward(Map<String, Object> info);
}
