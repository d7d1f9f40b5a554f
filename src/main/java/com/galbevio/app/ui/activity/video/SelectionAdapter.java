package com.galbevio.app.ui.activity.video;

import com.galbevio.app.R;
import com.galbevio.app.entity.VideoPrefer;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * "Guess you like" grid of the video screen. Tapping a video reloads this same activity with it.
 */
class SelectionAdapter extends CommonAdapter<VideoPrefer> {
    final VideoPlayActivity activity;

    SelectionAdapter(VideoPlayActivity activity, int layoutId, List<VideoPrefer> datas) {
        super(activity, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, VideoPrefer videoPrefer, int position) {
        GlideUtils.showCirBgImageFour(activity, holder.getView(R.id.iv_image), videoPrefer.getVod_pic());
        holder.setText(R.id.tv_name, videoPrefer.getVod_name());
        holder.setText(R.id.tv_video_type, videoPrefer.getVod_remarks());
        holder.itemView.setOnClickListener(v -> {
            // The current progress is saved before the id changes; the new video starts from its
            // first source and episode.
            activity.saveCurrentPositionWhenPlaying();
            activity.nestedScrollView.scrollTo(0, 0);
            activity.id = videoPrefer.getVod_id();
            activity.typeId = videoPrefer.getType_id();
            activity.continuePosition = 0;
            VideoPlayActivity.urlPosition = 0;
            activity.currentPositionWhenPlaying = 0;
            activity.isAd = true;
            activity.isSort = false;
            activity.initView();
        });
    }
}
