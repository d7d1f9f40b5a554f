package com.galbevio.app.ui.activity.video;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.PushUpdateDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.IResponse;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.superad.ad_lib.SuperRewardVideoADListener;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video playback page. Click handling covers casting, full screen, source switching, download,
 * share, episode updates, feedback, favourites, error reports, retry and reward-ad gates. Episode
 * and line state lives in static fields, so it outlives this activity and is shared with other
 * code.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    /**
     * selectionPosition indexes urlList and blueList (episodes), while urlPosition indexes
     * vod_url_with_player and urlCopyList (lines). Keep each list aligned with its index.
     */
    public static boolean isPlay;
    public static int selectionPosition;
    public static VideoDetail videoDetail;
    public static final List<String> blueList = new ArrayList<>();
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    public static int urlPosition = 0;
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    public static SampleControlVideo sampleControlVideo;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    public OrientationUtils orientationUtils;
    public int currentPosition;
    public int videoId;
    public boolean isPause;
    public boolean isScreen;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    public int type;
    public AdvertInfo.DataBean advertInfo;
    int id, inspireAdvert;
    private PopupWindow introductionPopupWindow, downloadPopupWindow;
    public static ClingPlayControl mClingPlayControl;
    private HashMap<String, String> playHeaderMap;
    public int parseIndex = 0;
    private int feedbackCount = 0, updateCount = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_back:
                // selectionPosition is static, so it is reset on exit or the next page would open
                // on this episode. This back button skips saving the play position.
                selectionPosition = 0;
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.iv_screen_back:
            case R.id.iv_error_back:
            case R.id.iv_video_error_back:
            case R.id.iv_incentive_back:
                selectionPosition = 0;
                // Save the play position before finishing, while the player still reports it.
                saveCurrentPositionWhenPlaying();
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.video_screen://投屏
            case R.id.tv_swap_device:
                // A line whose projection flag is "0" cannot be cast, and the page stays as it
                // was.
                if (vod_url_with_player.get(urlPosition).getProjection().equals("0")) {
                    ToastUtil.show("此线路不支持投屏");
                    return;
                }
                String projection_switch = vod_url_with_player.get(urlPosition).getProjection_switch();//0不需要解析 1需要解析
                // Swap the player for the casting panel and pause local playback before leaving.
                // isScreen and isPause record that local playback is suspended.
                llVideoPlayer.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
                llForScreen.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                sampleControlVideo.onVideoPause();
                isPause = true;
                isScreen = true;
                if (projection_switch.equals("1")) {//需要解析
                    String projection_parse = vod_url_with_player.get(urlPosition).getProjection_parse();
                    // The casting address is the decoded parse prefix followed by the line's
                    // original URL, appId and app version. For example, prefix "P?u=" and URL "U"
                    // give "P?u=U&appId=<appId>&version=<versionName>". The original URL comes
                    // from urlCopyList at urlPosition, while url and name come from urlList at
                    // selectionPosition.
                    String projectionUrl = URLDecoder.decode(projection_parse);
                    projectionUrl = projectionUrl + urlCopyList.get(urlPosition).getUrl() + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    // Started for a result with request code 99. Both branches differ only in
                    // projection and projectionUrl.
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .withString("name", urlList.get(selectionPosition).getTitle())
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "1")
                            .withString("projectionUrl", projectionUrl)
                            .navigation(this, 99);
                } else {//不需要解析
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .withString("name", urlList.get(selectionPosition).getTitle())
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "0")
                            .withString("projectionUrl", "")
                            .navigation(this, 99);
                }
                break;
            case R.id.iv_full_screen://全屏
                // Orientation is handled before the player goes full screen.
                orientationUtils.resolveByClick();
                sampleControlVideo.getCurrentPlayer().startWindowFullscreen(this, true, true);
                break;
            case R.id.tv_exit_screen:
                // Leaving casting undoes the casting branch: the player is shown again, rotation
                // is re-enabled, playback resumes and the flags are cleared. The remote stop
                // result is only logged.
                sampleControlVideo.setVisibility(View.VISIBLE);
                orientationUtils.setEnable(true);
                llForScreen.setVisibility(View.GONE);
                sampleControlVideo.onVideoResume();
                isPause = false;
                isScreen = false;
                //退出投屏
                mClingPlayControl.stop(new ControlCallback() {
                    @Override
                    public void success(IResponse response) {
                        LogUtils.e("success = " + response.getResponse().toString());
                    }

                    @Override
                    public void fail(IResponse response) {
                        LogUtils.e("fail = " + response.toString());
                    }
                });
                break;
            case R.id.tv_play_source://片源
            case R.id.tv_source:
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    // Capture the position before the source popup opens, while the current player
                    // is still the one in use.
                    currentPosition = sampleControlVideo.getCurrentPlayer().getCurrentPositionWhenPlaying();
                    showPlaySourcePopupWindow();
                }
                break;
            case R.id.tv_video_retry:
                initView();
                break;
            case R.id.tv_download:
                // Download needs at least one line, and the current line's download flag must not
                // be "0".
                if (vod_url_with_player == null || vod_url_with_player.size() == 0) return;
                if (vod_url_with_player.get(urlPosition).getDownload().equals("0")) return;
                downloadPopupWindow();
                break;
            case R.id.tv_shape://分享
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    showSharePopupWindow();
                }
                break;
            case R.id.tv_update_selection://更新选集
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    showUpdateSelectionPopupWindow();
                }
                break;
            case R.id.tv_feedback://反馈
                // After one feedback, further taps only show a toast.
                if (feedbackCount >= 1) {
                    ToastUtil.show("请不要重复反馈");
                    return;
                }
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    showFeedbackPopupWindow();
                }
                break;
            case R.id.tv_push_update://催更新
                // After one update request, further taps only show a toast.
                if (updateCount >= 1) {
                    ToastUtil.show("请不要重复催更新");
                    return;
                }
                // A reward ad is shown first only when ad info exists, isShelves is false, sdk is
                // 1 and push_update is 1. Every other path sends the request straight away.
                if (advertInfo != null) {
                    if (!BaseApplication.isShelves) {
                        if (advertInfo.getSdk() == 1) {//超人SDK
                            if (advertInfo.getPush_update() == 1) {
                                PushUpdateDialog dialog = new PushUpdateDialog(this);
                                dialog.setOnConfirmClickListener(() -> {
                                    // Pause local playback so it does not run under the ad.
                                    if (isPlay) {
                                        sampleControlVideo.onVideoPause();
                                    }
                                    new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                                        @Override
                                        public void onError(Object error) {
                                            // An ad error still sends the request, so a failed ad
                                            // never blocks it.
                                            dialog.cancel();
                                            pushUpDate();
                                        }

                                        @Override
                                        public void onADLoad() {

                                        }

                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onReward(Map<String, Object> info) {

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
                                        public void onADClose() {//正常关闭
                                            // The request is sent on close whatever happened in
                                            // onReward, which does nothing here.
                                            dialog.cancel();
                                            pushUpDate();
                                        }
                                    });
                                });
                                dialog.show();
                            } else {
                                pushUpDate();
                            }
                        } else {
                            pushUpDate();
                        }
                    } else {
                        pushUpDate();
                    }
                } else {
                    pushUpDate();
                }
                break;
            case R.id.tv_collection://收藏
                // Favourite state is read from the button text, so the text must stay exactly "收藏"
                // or "已收藏".
                if (tvCollection.getText().toString().trim().equals("收藏")) {
                    CollectionVideo collectionVideo = new CollectionVideo();
                    collectionVideo.setVodId(videoDetail.getVod_info().getVod_id());
                    collectionVideo.setVodName(videoDetail.getVod_info().getVod_name());
                    collectionVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                    collectionVideo.setVodScore(videoDetail.getVod_info().getVod_score());
                    collectionVideo.setTypeId(videoDetail.getVod_info().getType_id());
                    collectionVideo.setVodTimeAdd(videoDetail.getVod_info().getVod_time_add());
                    collectionVideo.setVodRemarks(videoDetail.getVod_info().getVod_remarks());
                    collectionVideo.setVodTotalTime(sampleControlVideo.getCurrentPlayer().getDuration());
                    // The stored currentPosition is the episode index, not a time. The total time
                    // is the player's current duration.
                    collectionVideo.setCurrentPosition(selectionPosition);
                    BaseApplication.getDaoSession().getCollectionVideoDao().save(collectionVideo);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_select_collection);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the icon has no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollection.setCompoundDrawables(null, drawable, null, null);
                    tvCollection.setText("已收藏");
                } else if (tvCollection.getText().toString().trim().equals("已收藏")) {
                    // Removal looks up the record by videoId, while saving used vod_id from
                    // videoDetail. The two must hold the same value for unfavouriting to work.
                    CollectionVideo collectionVideo = BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(videoId)).unique();
                    if (collectionVideo != null) {
                        BaseApplication.getDaoSession().getCollectionVideoDao().deleteByKey(collectionVideo.getId());
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollection.setCompoundDrawables(null, drawable, null, null);
                    tvCollection.setText("收藏");
                }
                break;
            case R.id.tv_introduction://简介
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    showIntroductionPopupWindow();
                }
                break;
            case R.id.tv_error://报错
            case R.id.tv_video_error:
                // The report text is URL-encoded. Current time in seconds is RSA-encrypted as a
                // request token, so 1234567890 ms gives "1234567". If encryption throws or yields
                // an empty string, only a toast is shown and nothing is sent.
                if (videoDetail.getVod_info() != null) {
                    String player_name;
                    if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                        player_name = vod_url_with_player.get(urlPosition).getCode();
                    } else {
                        player_name = "";
                    }
                    // The episode name comes from blueList at selectionPosition.
                    String msg = URLEncoder.encode("视频编号：" + videoDetail.getVod_info().getVod_id() + "\n"
                            + "视频名称：" + videoDetail.getVod_info().getVod_name() + "\n"
                            + "选集名称：" + blueList.get(selectionPosition) + "\n"
                            + "播放器编码：" + player_name + "\n"
                            + "视频问题：无法播放");
                    String timeSecond = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
                    String encryptStr = null;
                    try {
                        encryptStr = RSAEncrypt.encryptByPublicKey(timeSecond, Constant.getRsaPublicKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(encryptStr)) {
                        // Request code 103 marks the error report in the shared response callback.
                        // 102 marks the update request.
                        ApiMethods.saveLeaveMsg(BaseApplication.appId, msg, encryptStr, new RetrofitObserver(this, 103));
                    } else {
                        ToastUtil.show(getString(R.string.parameters_encryption_failure));
                    }
                }
                break;
            case R.id.tv_retry:
                // Parsing restarts from the first parser. The loading container is shown and the
                // player stays hidden until parsing finishes.
                parseIndex = 0;
                llError.setVisibility(View.GONE);
                llForScreen.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.VISIBLE);
                if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
                break;
            case R.id.tv_look_incentive:
                // With type 1 a reward ad must be watched before the line is parsed. Any other
                // type opens the episode URL in the web page instead.
                if (type == 1) {
                    if (advertInfo != null && !BaseApplication.isShelves && advertInfo.getSdk() == 1) {
                        new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                            @Override
                            public void onError(Object error) {
                                llIncentiveAd.setVisibility(View.GONE);
                                // An ad error still goes on to parse, so playback is not blocked
                                // by a failed ad.
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }

                            @Override
                            public void onADLoad() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onReward(Map<String, Object> info) {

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
                            public void onADClose() {//正常关闭
                                LogUtils.e("onADClose");
                                // The watch count and the time of this watch are persisted. Each
                                // key is cleared before being rewritten.
                                inspireAdvert++;
                                llIncentiveAd.setVisibility(View.GONE);
                                PreferencesUtil.clearKey("inspireAdvert");
                                PreferencesUtil.putInt("inspireAdvert", inspireAdvert);
                                PreferencesUtil.clearKey("inspireTime");
                                PreferencesUtil.putLong("inspireTime", System.currentTimeMillis());
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }
                        });
                    }
                } else {
                    ARouter.getInstance().build("/app/video_web")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .navigation();
                }
                break;
            case R.id.tv_look_ad:
                // initInspire always receives a map, empty when no play headers are set.
                if (playHeaderMap != null) {
                    initInspire(playHeaderMap);
                } else {
                    initInspire(new HashMap<>());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the update request. It does nothing when videoDetail or its vod_info is null. The
     * player code is empty when there are no lines.
     */
    final void pushUpDate() {
        if (videoDetail == null) return;
        if (videoDetail.getVod_info() != null) {

            String player_name;
            if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                player_name = vod_url_with_player.get(urlPosition).getCode();
            } else {
                player_name = "";
            }
            String msg = URLEncoder.encode("视频编号：" + videoDetail.getVod_info().getVod_id() + "\n"
                    + "视频名称：" + videoDetail.getVod_info().getVod_name() + "\n"
                    + "播放器编码：" + player_name + "\n"
                    + "催更新");

            String timeSecond = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
            String encryptStr = null;
            try {
                encryptStr = RSAEncrypt.encryptByPublicKey(timeSecond, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty token means encryption failed, so no request is sent.
            if (!TextUtils.isEmpty(encryptStr)) {
                ApiMethods.saveLeaveMsg(BaseApplication.appId, msg, encryptStr, new RetrofitObserver(this, 102));
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        }
    }

    //简介弹框
    private void showIntroductionPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_introduction, null);
        // The popup is as tall as the scroll view, so it covers the detail area when shown at the
        // bottom.
        introductionPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_director = view.findViewById(R.id.tv_director);
        TextView tv_starring = view.findViewById(R.id.tv_starring);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_region = view.findViewById(R.id.tv_region);
        TextView tv_introduction = view.findViewById(R.id.tv_introduction);
        tv_name.setText(videoDetail.getVod_info().getVod_name());
        tv_director.setText(getString(R.string.director) + videoDetail.getVod_info().getVod_director());
        tv_starring.setText(getString(R.string.actor) + videoDetail.getVod_info().getVod_actor());
        tv_type.setText(getString(R.string.video_type) + videoDetail.getVod_info().getVod_class());
        tv_region.setText(getString(R.string.video_area) + videoDetail.getVod_info().getVod_area());
        // Only <p> and </p> tags are removed. Other markup in the content is shown as text.
        tv_introduction.setText(videoDetail.getVod_info().getVod_content().replace("<p>", "").replace("</p>", ""));
        tv_close.setOnClickListener(view1 -> introductionPopupWindow.dismiss());
        introductionPopupWindow.setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup; without one,
        // older platform versions ignore setOutsideTouchable.
        introductionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        introductionPopupWindow.setOutsideTouchable(true);
        introductionPopupWindow.setTouchable(true);
        introductionPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
