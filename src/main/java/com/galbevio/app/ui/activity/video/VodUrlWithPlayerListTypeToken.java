package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.VideoDetail;

import java.util.List;

/**
 * Gson TypeToken for a list of VodUrlWithPlayerBean, held by VideoPlayActivity$5.
 */
class VodUrlWithPlayerListTypeToken extends TypeToken<List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>> {
    final VideoPlayActivity$5 outer;

    VodUrlWithPlayerListTypeToken(VideoPlayActivity$5 outer) {
        this.outer = outer;
    }
}
