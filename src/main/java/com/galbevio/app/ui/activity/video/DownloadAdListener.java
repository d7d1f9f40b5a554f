/*
 * Reward-video listener for downloading one episode, chosen by position. When the ad closes, it
 * resumes playback, advances the persisted downLoadNumber counter, builds a DownLoadVideo from
 * VideoPlayActivity's static detail and URL lists, saves it through the DAO and passes it to
 * getDownloadAddress, then closes the download dialog. On error it only resumes playback and
 * dismisses the dialog.
 */
package com.galbevio.app.ui.activity.video;

import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.ToastUtil;
import com.superad.ad_lib.SuperRewardVideoADListener;

import java.util.Map;

class DownloadAdListener implements SuperRewardVideoADListener {

    final VideoPlayActivity playActivity;
    /**
     * Index into both blueList and urlCopyList; it must be valid in both lists, or the get calls
     * in onADClose throw.
     */
    final int position;

    DownloadAdListener(VideoPlayActivity videoPlayActivity, int position) {
        this.playActivity = videoPlayActivity;
        this.position = position;
    }

    @Override
    public void onReward(Map<String, Object> map) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError(Object s) {
        // No ad: playback goes on, the failure is shown and no download record is saved.
        VideoPlayActivity.sampleControlVideo.onVideoResume();
        ToastUtil.show("显示的加载广告失败");
        playActivity.downLoadDialog.dismiss();
    }

    @Override
    public void onAdTypeNotSupport() {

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
        LogUtils.e("onADClose");
        VideoPlayActivity.sampleControlVideo.onVideoResume();
        //激励广告
        int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
        // The counter cycles against advertInfo's download_advert limit: with a limit of 3, stored
        // values 0, 1 and 2 become 1, 2 and 3, and a stored 3 causes the key to be removed.
        if (downLoadNumber >= playActivity.advertInfo.getDownload_advert()) {
            //超过了次数，清除之前记录重新计数
            PreferencesUtil.clearKey("downLoadNumber");
            PreferencesUtil.removeKey("downLoadNumber");
        } else {
            downLoadNumber = downLoadNumber + 1;
            PreferencesUtil.clearKey("downLoadNumber");
            PreferencesUtil.removeKey("downLoadNumber");
            PreferencesUtil.putInt("downLoadNumber", downLoadNumber);
        }
        DownLoadVideo downLoadVideo = new DownLoadVideo();
        downLoadVideo.setVodId(VideoPlayActivity.videoDetail.getVod_info().getVod_id());
        downLoadVideo.setVodName(VideoPlayActivity.videoDetail.getVod_info().getVod_name() + "  " + VideoPlayActivity.blueList.get(position));
        downLoadVideo.setVodPic(VideoPlayActivity.videoDetail.getVod_info().getVod_pic());
        downLoadVideo.setTypeId(VideoPlayActivity.videoDetail.getVod_info().getType_id());
        downLoadVideo.setPosition(position);
        // The source index is read from the static urlPosition when the ad closes, so the source
        // position, parse API and user agent all come from the source that is selected at that
        // moment.
        downLoadVideo.setPlaySourcePosition(VideoPlayActivity.urlPosition);
        downLoadVideo.setParsingAddress(playActivity.vod_url_with_player.get(VideoPlayActivity.urlPosition).getParse_api());
        downLoadVideo.setPlayAddress(VideoPlayActivity.urlCopyList.get(position).getUrl());
        downLoadVideo.setUserAgent(playActivity.vod_url_with_player.get(VideoPlayActivity.urlPosition).getUser_agent());
        BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo);
        //添加下载任务队列
        playActivity.getDownloadAddress(downLoadVideo);
        playActivity.downLoadDialog.dismiss();

    }
}
