/*
 * Binds each ClassifyVideo into a list row showing its cover, name and remarks, and makes a tap
 * switch the hosting VideoPlayActivity to that video in place. The click handler saves the current
 * playback position, points the activity at the new vod and type ids, resets its resume and source
 * fields to zero, and calls initView to reload.
 */
package com.galbevio.app.ui.activity.video;

import android.content.Context;

import com.galbevio.app.R;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class ClassifyVideoAdapter extends CommonAdapter<ClassifyVideo> {
    final VideoPlayActivity activity;

    ClassifyVideoAdapter(VideoPlayActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ClassifyVideo classifyVideo, int position) {
        GlideUtils.showCirBgImageFour(activity, holder.getView(R.id.iv_image), classifyVideo.getVod_pic());
        holder.setText(R.id.tv_name, classifyVideo.getVod_name());
        holder.setText(R.id.tv_video_type, classifyVideo.getVod_remarks());
        holder.itemView.setOnClickListener(v -> {
            //保存当前播放记录
            activity.saveCurrentPositionWhenPlaying();
            activity.nestedScrollView.scrollTo(0, 0);
            // The ids change only after saving, so the saved position belongs to the video being
            // left; zeroing continuePosition and currentPositionWhenPlaying makes the new video
            // start from the beginning.
            activity.id = classifyVideo.getVod_id();
            activity.typeId = classifyVideo.getType_id();
            activity.continuePosition = 0;
            VideoPlayActivity.urlPosition = 0;
            activity.currentPositionWhenPlaying = 0;
            activity.isAd = true;
            activity.isSort = false;
            activity.initView();
        });
    }
}
