package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.VideoDetail;

import java.util.List;

/**
 * Gson TypeToken for a list of VodUrlWithPlayerBean, held by VideoDetailCallback.
 */
class VodUrlWithPlayerListTypeToken extends TypeToken<List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>> {
    final VideoDetailCallback outer;

    VodUrlWithPlayerListTypeToken(VideoDetailCallback outer) {
        this.outer = outer;
    }
}
