package com.galbevio.app.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.FeedBack;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.service.manager.ClingManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one video: it builds the episode list from a source string and walks parse APIs and then
 * sources when they run out. It also handles the casting result, feedback and the related-videos
 * grid. Player, lists and indices are static, so they outlive one instance; onDestroy resets some
 * of them.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {

    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    public static SampleControlVideo sampleControlVideo;
    public static VideoDetail videoDetail;
    public static boolean isPlay = false;
    public boolean isPlaSource;
    public boolean isAd = true;
    /**
     * Filled together with blueList in judgeParsing, one entry per episode. GSYVideoModel takes
     * (url, title).
     */
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    public static final List<String> blueList = new ArrayList<>();
    /**
     * selectionPosition indexes urlList; urlPosition indexes vod_url_with_player, the current
     * source.
     */
    public static int selectionPosition;
    public static int urlPosition = 0;
    public static Handler mHandler = new InnerHandler();
    int continuePosition;
    boolean isUpdateSelectionPopupWindow;

    public OrientationUtils orientationUtils;

    public int videoId;
    public String videoName;
    int typeId;
    public int type;
    /**
     * Indexes the current source's parse_api list.
     */
    public int parseIndex = 0;
    public BroadcastReceiver mTransportStateBroadcastReceiver;
    int currentPositionWhenPlaying;
    public boolean isPause;//跳转界面
    boolean isResume;
    public boolean isScreen;//投屏界面
    public boolean isSort;

    private List<FeedBack> feedBackList = new ArrayList<>();
    private int feedbackCount = 0;
    private int updateCount = 0;
    public int coreCount = 1;
    private FeedBackDialog feedBackDialog;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;

    int id;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;
    @BindView(R.id.iv_play_source_icon)
    public ImageView ivPlaySourceIcon;
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.tv_screen_device)
    TextView tvScreenDevice;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    private String friendlyName;

    /**
     * 弹出窗口视频反馈界面
     */
    @SuppressLint("SetTextI18n")
    private void showFeedbackPopupWindow() {
        feedBackDialog = new FeedBackDialog(this, feedBackList);
        EditText editText = new EditText(this);
        feedBackDialog.setView(editText);
        feedBackDialog.setOnConfirmClickListener(content -> {
            // Seconds since the epoch, URL-encoded, then RSA-encrypted. If encryption fails, the
            // value stays null and a toast is shown instead of sending.
            String timeStamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
            String timeStampEncrypt = null;
            try {
                timeStampEncrypt = (RSAEncrypt.encryptByPublicKey(timeStamp, Constant.getRsaPublicKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(timeStampEncrypt)) {
                showProgressDialog("");
                String name = videoDetail.getVod_info().getVod_name();
                String video_type;
                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                    // The label is read from blueList at the current selection, so
                    // selectionPosition must be within that list.
                    video_type = "第" + blueList.get(selectionPosition) + "集";
                } else {
                    video_type = blueList.get(selectionPosition);
                }
                String feedback_code = vod_url_with_player.get(urlPosition).getCode();
                content = "反馈：视频名称：" + name + ",\n视频集数：" + video_type + ",\n播放器编码：" + feedback_code + ",\n" + content;
                // Request code 104 routes the reply to the branch in onSuccess that counts
                // feedback.
                ApiMethods.saveLeaveMsg(BaseApplication.appId, content, timeStampEncrypt, new RetrofitObserver(VideoPlayActivity.this, 104));
                feedBackDialog.dismiss();
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        });
        feedBackDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen was left, so onResume refetches only after a pause or stop, and
        // only when the detail or sources are missing.
        isResume = true;
        sampleControlVideo.onVideoPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = true;
        sampleControlVideo.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While casting, local playback stays paused.
        if (!isScreen) {
            sampleControlVideo.onVideoResume();
        }
        if (isResume && (videoDetail == null || vod_url_with_player == null)) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sampleControlVideo.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        saveCurrentPositionWhenPlaying();
        GSYVideoManager.releaseAllVideos();
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mUpnpServiceConnection);
        unregisterReceiver(mTransportStateBroadcastReceiver);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
        coreCount = 1;
        // Resets the shared indices and cleared preferences so the next screen starts at the first
        // source and episode, and parsingVideo picks up no stale values.
        urlPosition = 0;
        selectionPosition = 0;
        timeHandler.removeMessages(1);
        PreferencesUtil.clearKey("parseIndex");
        PreferencesUtil.clearKey("urlPosition");
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // True when the call only left full screen; the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Player callbacks are detached before progress is saved and the screen closes.
        sampleControlVideo.setVideoAllCallBack(null);
        saveCurrentPositionWhenPlaying();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听音量按键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                event.getAction() == KeyEvent.KEYCODE_VOLUME_DOWN ||
                event.getAction() == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return false;
        }
        sampleControlVideo.setVideoAllCallBack(null);
        saveCurrentPositionWhenPlaying();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the casting picker. With data, the device name is shown and rotation is
        // disabled; without it, local playback resumes.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            //投屏返回成功
            if (data != null) {
                orientationUtils.setEnable(false);
                friendlyName = data.getStringExtra("friendlyName");
                tvScreenDevice.setText(friendlyName);
            } else {
                llVideoPlayer.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                sampleControlVideo.onVideoResume(false);
                isPause = false;
                isScreen = false;
            }
        }
    }

    /**
     * 保存播放进度
     */
    final void saveCurrentPositionWhenPlaying() {
        // Recovers selectionPosition by matching the player's title against urlList titles. The
        // first match wins; with no match the value is unchanged.
        for (int i = 0; i < urlList.size(); i++) {
            if (sampleControlVideo.getCurrentPlayer().getTitleTextView().getText().toString().equals(urlList.get(i).getTitle())) {
                selectionPosition = i;
                break;
            }
        }
        int currentPositionWhenPlaying = sampleControlVideo.getCurrentPlayer().getCurrentPositionWhenPlaying();
        // Only an existing history row for this video is updated. Without one, nothing is saved
        // and no event is posted.
        HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).unique();
        if (historyPlayer != null) {
            historyPlayer.setVodCurrentTime(currentPositionWhenPlaying);
            // Remaining time is duration minus position; for example, 600000 and 150000 store
            // 450000.
            historyPlayer.setVodRemainTime(sampleControlVideo.getCurrentPlayer().getDuration() - currentPositionWhenPlaying);
            BaseApplication.getDaoSession().getHistoryPlayerDao().update(historyPlayer);
            EventBus.getDefault().post("currentPositionWhenPlaying");
        }
    }

    @Override
    public void onSuccess(String response, int method) {
        dismissProgressDialog();
        Gson gson = new Gson();
        // Request codes: 101 fills the related grid, 102 counts an update request, 103 and 104
        // confirm feedback, and 104 also counts it.
        if (method == 101) {
            List<ClassifyVideo> classifyVideos = gson.fromJson(response, new TypeToken<List<ClassifyVideo>>() {
            }.getType());
            CommonAdapter<ClassifyVideo> selectVideoAdapter = new CommonAdapter<ClassifyVideo>(this,
                    R.layout.select_item, classifyVideos) {

                @Override
                protected void convert(ViewHolder holder, ClassifyVideo s, int position) {
                    GlideUtils.showCirBgImageFour(VideoPlayActivity.this, (ImageView) holder.getView(R.id.iv_image), s.getVod_pic());
                    holder.setText(R.id.tv_name, s.getVod_name());
                    holder.setText(R.id.tv_video_type, s.getVod_remarks());
                    // Saves progress before the id changes, then resets to the first source and
                    // zero offsets and reloads through initView.
                    holder.itemView.setOnClickListener(v -> {
                        nestedScrollView.scrollTo(0, 0);
                        saveCurrentPositionWhenPlaying();
                        urlPosition = 0;
                        id = s.getVod_id();
                        typeId = s.getType_id();
                        continuePosition = 0;
                        currentPositionWhenPlaying = 0;
                        isAd = true;
                        isSort = false;
                        initView();
                    });
                }
            };
            likeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            likeRecyclerView.setAdapter(selectVideoAdapter);
        } else if (method == 102) {
            updateCount++;
            ToastUtil.show("催更成功");
        } else if (method == 103) {
            ToastUtil.show("反馈成功");
        } else if (method == 104) {
            feedbackCount++;
            ToastUtil.show("反馈成功");
        }
    }

    public void judgeParsing(String fullUrl, VideoDetail.VodInfoBean.VodUrlWithPlayerBean vod_url_with_player) {
        // A download flag of "0" greys the icon; nothing here restores it.
        if (vod_url_with_player.getDownload().equals("0")) {
            //当前播放源不可下载
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_download_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, drawable, null, null);
        }
        // Only the download icon is updated for this case; the lists are not rebuilt.
        if (isPlaSource) return;
        // A player in state 2 or 5 is reset before the lists are rebuilt.
        if (sampleControlVideo.getCurrentPlayer().getCurrentState() == 2
                || sampleControlVideo.getCurrentPlayer().getCurrentState() == 5) {
            sampleControlVideo.onVideoReset();
        }
        blueList.clear();
        urlList.clear();
        int urlSet = 0;
        // The source string lists episodes separated by '#', each "label$url" or a single part;
        // lone "$" and empty entries are skipped. For example, "E1$a#E2$b" gives urlList [(a, E1),
        // (b, E2)] and, for type ids 2, 4, 15 and 16, blueList ["1", "2"]. Numbers come from the
        // raw index, so a skipped entry leaves a gap.
        if (fullUrl.contains("#")) {
            if ((videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                    videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) && this.vod_url_with_player.size() > 1) {
                // Stays 0 unless the type id is 2, 4, 15 or 16 and there is more than one source.
                // Only then is padding possible.
                urlSet = autocompleteSets();
            }
            String[] playSource = fullUrl.split("#");
            // The first two branches build identical lists; only the last one pads.
            if (urlSet == 0) {
                for (int i = 0; i < playSource.length; i++) {
                    if (!playSource[i].equals("$") && !TextUtils.isEmpty(playSource[i])) {
                        String[] videoStrArray = playSource[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                                videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(videoStrArray[0]);
                        }
                        if (videoStrArray.length == 1) {
                            urlList.add(new GSYVideoModel("", videoStrArray[0]));
                        } else {
                            urlList.add(new GSYVideoModel(videoStrArray[1], videoStrArray[0]));
                        }
                    }
                }
            } else if (urlSet == playSource.length) {
                for (int i = 0; i < playSource.length; i++) {
                    if (!playSource[i].equals("$") && !TextUtils.isEmpty(playSource[i])) {
                        String[] videoStrArray = playSource[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                                videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(videoStrArray[0]);
                        }
                        if (videoStrArray.length == 1) {
                            urlList.add(new GSYVideoModel("", videoStrArray[0]));
                        } else {
                            urlList.add(new GSYVideoModel(videoStrArray[1], videoStrArray[0]));
                        }
                    }
                }
            } else {
                for (int i = 0; i < playSource.length; i++) {
                    if (!playSource[i].equals("$") && !TextUtils.isEmpty(playSource[i])) {
                        String[] videoStrArray = playSource[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                                videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(videoStrArray[0]);
                        }
                        if (videoStrArray.length == 1) {
                            urlList.add(new GSYVideoModel("", videoStrArray[0]));
                        } else {
                            urlList.add(new GSYVideoModel(videoStrArray[1], videoStrArray[0]));
                        }
                    }
                }
                // Pads this source up to the longest source with placeholder entries that have an
                // empty url. For example, 10 entries here and 12 in the longest source add "第11集"
                // and "第12集". A zero or negative difference adds nothing.
                int difference = urlSet - playSource.length;
                for (int i = 0; i < difference; i++) {
                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                            videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        blueList.add(String.valueOf(playSource.length + i + 1));
                    }
                    urlList.add(new GSYVideoModel("", "第" + (playSource.length + i + 1) + "集"));
                }
            }
        } else {
            String[] videoStrArray = fullUrl.split("\\$");
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                    videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                blueList.add(String.valueOf(1));
            } else {
                blueList.add(videoStrArray[0]);
            }
            if (videoStrArray.length == 1) {
                urlList.add(new GSYVideoModel("", videoStrArray[0]));
            } else {
                urlList.add(new GSYVideoModel(videoStrArray[1], videoStrArray[0]));
            }
        }
        // The list is reversed only when the selection popup is being updated and sorting is on.
        // blueList is not reversed.
        if (isUpdateSelectionPopupWindow) {
            if (isSort) {
                Collections.reverse(urlList);
            }
        }

        // The copy is taken after any reversal and before a local file replaces the selected url.
        urlCopyList.clear();
        urlCopyList.addAll(urlList);

        //刷新选集列表
        selectionView();

        String impose = PreferencesUtil.getString("impose");
        // Incentive mode needs the "impose" preference to be "1" and the source's impose_switch to
        // be 1. It shows the incentive panel and starts no playback.
        if (!TextUtils.isEmpty(impose) && impose.equals("1") && vod_url_with_player.getImpose_switch() == 1) {
            //切换播放源时，判断当前是否为激励模式
            llIncentiveAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            tvIncentiveTip.setText(videoDetail.getCopyright_tips());
            tvLookIncentive.setText("立即观看");
            type = 0;
        } else {
            if (!TextUtils.isEmpty(videoName)) {
                //判断本地缓存中是否有该视频
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
                if (downLoadVideo != null) {
                    //该视频本地存在
                    urlList.set(selectionPosition, new GSYVideoModel(downLoadVideo.getLocalVideoPath(), urlList.get(selectionPosition).getTitle()));
                    llVideoPlayer.setVisibility(View.GONE);
                    llVideoAd.setVisibility(View.GONE);
                    llIncentiveAd.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.VISIBLE);
                    initVideo(true, new HashMap<>());
                } else {
                    // Clamps the selection to the last entry. For example, episode index 11 on a
                    // source with 8 entries becomes 7.
                    if (selectionPosition >= urlList.size()) selectionPosition = urlList.size() - 1;
                    parsingVideo(vod_url_with_player, urlList.get(selectionPosition).getUrl());
                }
            } else {
                if (selectionPosition >= urlList.size()) selectionPosition = urlList.size() - 1;
                parsingVideo(vod_url_with_player, urlList.get(selectionPosition).getUrl());
            }
        }
    }

    /**
     * Caches the split list and count on every source whose url contains '#', then returns the
     * largest count. Sources without '#' keep whatever urlSize they already had.
     */
    final int autocompleteSets() {
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean wPlayer : vod_url_with_player) {
            if (wPlayer.getUrl().contains("#")) {
                String[] split = wPlayer.getUrl().split("#");
                wPlayer.setUrlList(new ArrayList<>(Arrays.asList(split)));
                wPlayer.setUrlSize(split.length);
            }
        }
        int max = 0;
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean wPlayer : vod_url_with_player) {
            if (wPlayer.getUrlSize() > max) {
                max = wPlayer.getUrlSize();
            }
        }
        return max;
    }

    @SuppressLint("SetTextI18n")
    public void parsingVideo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayer, String videoUrl) {
        // A stored "parseIndex" preference overrides the field. With no stored index and no parse
        // APIs, a toast is shown and parsing stops.
        String parseIndexStr = PreferencesUtil.getString("parseIndex");
        List<String> parseList = vodUrlWithPlayer.getParse_api();
        if (!TextUtils.isEmpty(parseIndexStr)) {
            parseIndex = Integer.parseInt(parseIndexStr);
        } else {
            if (parseList == null || parseList.size() == 0) {
                ToastUtil.show("暂无解析");
                return;
            }
        }
        // When this source's parse APIs are used up, move to the next source with parseIndex 0. On
        // the last source, restart from the first only if the "urlPosition" preference is set and
        // isPlay is true; otherwise show the error view.
        if (parseIndex >= parseList.size()) {
            //当前播放源的解析接口已用完
            if (urlPosition + 1 == vod_url_with_player.size()) {
                //最后一个播放源：满足条件时从第一个播放源重新开始，否则显示错误界面
                parseIndexStr = PreferencesUtil.getString("urlPosition");
                LogUtils.e("urlPosition = " + parseIndexStr);
                LogUtils.e("isPlay = " + isPlay);
                if (TextUtils.isEmpty(parseIndexStr) || !isPlay) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                } else {
                    //重头播放
                    urlPosition = 0;
                    parseIndex = 0;
                    GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                    tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                    // Re-enters judgeParsing, which rebuilds the lists and calls parsingVideo
                    // again for the new source.
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
            } else {
                //不是最后一个播放源，urlPosition+1，回调判断
                if (urlPosition == vod_url_with_player.size() - 1) {
                    return;
                }
                urlPosition++;
                parseIndex = 0;
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
            }
            return;
        }
        requestParsing(vodUrlWithPlayer, videoUrl, BaseApplication.appId, parseList);
    }
}
