/*
 * Turns a list video player into the playback view of a video detail screen. It resolves each
 * episode's address through a source's parse APIs, plays the result, and on failure falls back to
 * the next parse API and then to the next play source. judgeParsing splits the current source's
 * address string into episode titles and addresses in VideoPlayActivity's static lists. It then
 * either plays a finished download or calls parsingVideo, which requests the parse API at
 * parseIndex over Volley and passes the returned address and headers to setUp and startPlayLogic.
 * Failures from a bad reply, a playback error, a failed redirect or the timeHandler watchdog
 * change parseIndex or urlPosition and call judgeParsing again, so retries cycle through these
 * methods. State is shared with the activity through its static fields, its instance fields, and
 * the "parseIndex" and "urlPosition" preferences that onPrepared writes.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.BaseData;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.entity.VideoDetail.VodInfoBean.VodUrlWithPlayerBean;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.OnResponse;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.FastBlurUtil;
import com.galbevio.app.utils.GlideRoundTransform;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static com.galbevio.app.ui.activity.video.VideoPlayActivity.isPlay;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.urlCopyList;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.urlPosition;
import static com.galbevio.app.ui.activity.video.VideoPlayActivity.videoDetail;

/**
 * 继承ListGSYVideoPlayer的播放控件
 */
public class SampleControlVideo extends ListGSYVideoPlayer {
    /**
     * Child views of the inflated layout, all looked up once in initView; later code assumes each
     * id exists in the layout returned by getLayoutId.
     */
    private LinearLayout llTitle;
    private TextView tvName;
    private RelativeLayout rlScreen;
    private TextView selection;
    private TextView changeSpeed;
    private LinearLayout llScreen;
    private ImageView ivFullScreen;
    private ImageView nextPlay;
    private ImageView play;
    private TextView source;
    private TextView tvThreeSpeed;
    private ImageView crossAllScreen;
    private ImageView videoScreen;
    private ImageView share;
    private ImageView playFull;
    private TextView playSource;
    private ImageView errorBack;
    private TextView tvScreenError;
    private TextView tvScreenRetry;
    private TextView errorPlaySource;
    private TextView errorSelection;
    private RelativeLayout rlScreenError;
    private LinearLayout llVideoPlayerBuffer;
    /**
     * Display order of the episode panel. It becomes true when the sort button reverses blueList
     * and returns to false when an episode row is tapped, because judgeParsing then rebuilds
     * blueList in its first order.
     */
    private boolean isSort;

    private CommonAdapter<String> selectionAdapter;

    /**
     * Set by touchLongPress and cleared by onTouch on finger up or cancel. While it is set, move
     * events skip the base touch handling and the temporary speed stays in force.
     */
    private boolean isTouchLong;
    /**
     * Tracks the crossAllScreen toggle; true means the stretched full show type is active and the
     * button shows its alternate icon.
     */
    private boolean isScreenTypeFull;
    /**
     * Becomes true the first time onPlayError runs out of parse APIs. That first time also resets
     * urlPosition to 0, so the source walk restarts from the first source once; later exhaustions
     * keep urlPosition.
     */
    private boolean isPlayError;
    /**
     * The hosting activity, taken from getContext in initView. The cast throws if the view is
     * placed in any other context, and almost every method here reads or writes this activity's
     * fields.
     */
    private VideoPlayActivity videoPlayActivity;
    /**
     * Counts watchdog ticks in timeHandler while nothing is playing; it is compared against the
     * activity's playTime and reset to 0 when playback is seen or the limit is passed.
     */
    private int playTimeCount;
    /**
     * The poster popup built by showSharePosterPopupWindow; its close and save buttons dismiss it
     * through this field.
     */
    private PopupWindow sharePosterPopupWindow;

    /**
     * Panel holders are public so dismissDialog and outside code can close them. Each button
     * handler replaces its holder with a new instance before showing it, so these first instances
     * are only ever closed, never shown.
     */
    public SelectionDialog selectionDialog = new SelectionDialog();
    public PlaySourceDialog playSourceDialog = new PlaySourceDialog();
    public SpeedDialog speedDialog = new SpeedDialog();
    public ShareDialog shareDialog = new ShareDialog();

    /**
     * Accessors for child views, used by the fullscreen callbacks below and available to the
     * activity for changing visibility and icons.
     */
    public LinearLayout getLlScreen() {
        return llScreen;
    }

    public ImageView getIvFullScreen() {
        return ivFullScreen;
    }

    public ImageView getPlay() {
        return play;
    }

    public TextView getSource() {
        return source;
    }

    public ImageView getCrossAllScreen() {
        return crossAllScreen;
    }

    public ImageView getShare() {
        return share;
    }

    public ImageView getVideoScreen() {
        return videoScreen;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getPlayFull() {
        return playFull;
    }

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout inflated by the base player; it must contain every id read in initView and in the
     * inner dialogs' target views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    /**
     * super.init runs first so the layout from getLayoutId exists before initView looks up views.
     * initEvent must come after initView because it attaches listeners to the views that initView
     * finds.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
        initEvent();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Everything below depends on the host being VideoPlayActivity: the static fields imported
        // at the top and this instance's fields together hold the playback state.
        videoPlayActivity = (VideoPlayActivity) getContext();
        rlScreen = findViewById(R.id.rl_screen);
        llTitle = findViewById(R.id.ll_title);
        tvName = findViewById(R.id.tv_name);
        changeSpeed = findViewById(R.id.change_speed);
        selection = findViewById(R.id.selection);
        llScreen = findViewById(R.id.ll_screen);
        play = findViewById(R.id.play);
        ivFullScreen = findViewById(R.id.iv_full_screen);
        playFull = findViewById(R.id.play_full);
        source = findViewById(R.id.source);
        nextPlay = findViewById(R.id.next_play);
        crossAllScreen = findViewById(R.id.cross_all_screen);
        videoScreen = findViewById(R.id.video_screen);
        share = findViewById(R.id.share);
        playSource = findViewById(R.id.play_source);
        tvThreeSpeed = findViewById(R.id.tv_three_speed);
        rlScreenError = findViewById(R.id.rl_screen_error);
        errorBack = findViewById(R.id.error_back);
        tvScreenError = findViewById(R.id.tv_screen_error);
        tvScreenRetry = findViewById(R.id.tv_screen_retry);
        errorPlaySource = findViewById(R.id.error_play_source);
        errorSelection = findViewById(R.id.error_selection);
        llVideoPlayerBuffer = findViewById(R.id.ll_video_player_buffer);

        // The title row only appears when detail data is already loaded. The base title text shows
        // the current episode label, so blueList must be filled and selectionPosition must be
        // inside it before this runs.
        if (videoDetail != null) {
            llTitle.setVisibility(VISIBLE);
            tvName.setVisibility(VISIBLE);
            tvName.setText(videoDetail.getVod_info().getVod_name() + "   ");
            if (VideoPlayActivity.blueList.size() != 0) {
                mTitleTextView.setText(VideoPlayActivity.blueList.get(VideoPlayActivity.selectionPosition));
            }
        }

        // The source label is only set when the activity has a non-empty source name; otherwise
        // the layout text stays.
        if (!TextUtils.isEmpty(videoPlayActivity.sourceStr)) {
            source.setText("播放来源:" + videoPlayActivity.sourceStr);
        }
        // The isPlay check right after sets the icon in every case, so the final play or pause
        // icon is decided by the static isPlay flag alone.
        if (videoPlayActivity.isPlayEnd) {
            playFull.setBackgroundResource(R.mipmap.icon_video_play);
        }

        if (!isPlay) {
            playFull.setBackgroundResource(R.mipmap.icon_video_play);
        } else {
            playFull.setBackgroundResource(R.mipmap.icon_video_pause);
        }

        crossAllScreen.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);

        // Controls hide after 8000 ms, that is 8 seconds, without a touch.
        setDismissControlTime(8000);
        // The callback drives most of the state changes. onPrepared accepts or rejects a stream
        // and records history, onPlayError moves to another parse API or source, and the click and
        // fullscreen callbacks keep the activity's flags and pause-advert state in step.
        setVideoAllCallBack(new GSYSampleCallBack() {
            // On prepare, the error and casting panes are hidden. Offline downloads are shown at
            // once. A streamed episode is compared against an expected length and then either
            // rejected, which moves to another parse API or source, or accepted, which updates the
            // flags, the stored indexes and the history table.
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                LogUtils.e("开始播放的url = " + url);
                videoPlayActivity.llError.setVisibility(View.GONE);
                videoPlayActivity.llForScreen.setVisibility(View.GONE);
                rlScreen.setVisibility(View.VISIBLE);
                // isVideoOfflineDownload is 1 when the episode row had a download record, so the
                // local file is shown without the length check or a history write.
                if (videoPlayActivity.isVideoOfflineDownload == 1) {
                    llVideoPlayerBuffer.setVisibility(View.GONE);
                    rlScreen.setVisibility(View.VISIBLE);
                    videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                    setVisibility(VISIBLE);
                    videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                } else {
                    // The expected length comes from the video info when it is present, else from
                    // the current source. urlPosition is clamped to the last source first so the
                    // get call stays in range.
                    String duration = null;
                    if (!TextUtils.isEmpty(videoDetail.getVod_info().getVod_duration())) {
                        duration = videoDetail.getVod_info().getVod_duration();
                    } else {
                        if (urlPosition >= videoPlayActivity.vod_url_with_player.size()) {
                            urlPosition = videoPlayActivity.vod_url_with_player.size() - 1;
                        }
                        duration = videoPlayActivity.vod_url_with_player.get(urlPosition).getDuration();
                    }
                    if (!TextUtils.isEmpty(duration)) {
                        // The prepared length in whole minutes is compared with the expected
                        // minutes. Example: a stream of 359000 ms gives 359000 / 1000 / 60 = 5,
                        // and with an expected "30" the stream counts as too short and is
                        // rejected.
                        if (getCurrentPlayer().getDuration() / 1000 / 60 < Integer.parseInt(duration)) {
                            // While parseIndex is below this source's API count, a stored
                            // "parseIndex" resets the walk to 0 and is cleared; otherwise the next
                            // API is taken. Once the count is reached, the next source is taken
                            // and its name and icon are shown.
                            if (videoPlayActivity.parseIndex < videoPlayActivity.vod_url_with_player.get(urlPosition).getParse_api().size()) {
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                    videoPlayActivity.parseIndex = 0;
                                    PreferencesUtil.putString("parseIndex", null);
                                } else {
                                    videoPlayActivity.parseIndex++;
                                }
                            } else {
                                urlPosition++;
                                videoPlayActivity.parseIndex = 0;
                                videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());
                                GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                            }

                            // The return skips the flag, preference and history updates below, so
                            // a rejected stream is never recorded as watched.
                            judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                            return;
                        } else {
                            llVideoPlayerBuffer.setVisibility(View.GONE);
                            rlScreen.setVisibility(View.VISIBLE);
                            videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                            setVisibility(VISIBLE);
                            videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                        }
                    } else {
                        llVideoPlayerBuffer.setVisibility(View.GONE);
                        rlScreen.setVisibility(View.VISIBLE);
                        videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                        setVisibility(VISIBLE);
                        videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                    }

                    // The orientation helper is enabled only once a stream is accepted, following
                    // the base player's rotate setting.
                    videoPlayActivity.orientationUtils.setEnable(isRotateWithSystem());
                    // Boolean.FALSE.equals lets a null answer from isWifi take the else branch, so
                    // only a definite false shows the no-Wi-Fi notice and posts message 1 to the
                    // activity after 5000 ms.
                    Boolean wifi = AppUtils.isWifi(videoPlayActivity);
                    if (Boolean.FALSE.equals(wifi)) {
                        videoPlayActivity.tvNoWifi.setVisibility(View.VISIBLE);
                        videoPlayActivity.handler.sendEmptyMessageDelayed(1, 5000);
                    } else {
                        videoPlayActivity.tvNoWifi.setVisibility(View.GONE);
                    }
                    // The static isPlay flag marks playback as running; the play icons, the
                    // double-tap toggle and the timeHandler watchdog all read it.
                    isPlay = true;
                    // After the first prepare, selectionPosition follows the played title:
                    // objects[0] is compared with each urlList title and the first equal one wins.
                    // The first prepare only clears isFirst.
                    if (!videoPlayActivity.isFirst) {
                        for (int i = 0; i < VideoPlayActivity.urlList.size(); i++) {
                            if (objects[0].equals(VideoPlayActivity.urlList.get(i).getTitle())) {
                                videoPlayActivity.selectionAdapter.notifyDataSetChanged();
                                VideoPlayActivity.selectionPosition = i;
                                break;
                            }
                        }
                    } else {
                        videoPlayActivity.isFirst = false;
                    }

                    //当前的播放记录
                    List<HistoryPlayer> list = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoPlayActivity.videoId)).list();

                    // Every history row found for the activity's videoId is deleted, so the row
                    // saved below replaces any earlier one.
                    if (list.size() != 0) {
                        for (HistoryPlayer historyPlayer : list) {
                            BaseApplication.getDaoSession().getHistoryPlayerDao().deleteByKey(historyPlayer.getId());
                        }
                    }

                    // The working parse index and source are stored as strings. Retry paths treat
                    // a non-empty "parseIndex" as the signal to restart at API 0 and clear it, and
                    // parsingVideo loads it as the starting index; "urlPosition" allows a single
                    // wrap to source 0 there.
                    PreferencesUtil.putString("parseIndex", String.valueOf(videoPlayActivity.parseIndex));
                    PreferencesUtil.putString("urlPosition", String.valueOf(urlPosition));
                    videoPlayActivity.parseIndex = 0;
                    videoPlayActivity.coreCount = 1;

                    // A second lookup by the detail's own vod id removes any row that the videoId
                    // query above did not match.
                    HistoryPlayer hp = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoDetail.getVod_info().getVod_id())).build().unique();
                    if (hp != null) {
                        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteByKey(hp.getId());
                    }

                    // The new row copies display fields from the video info and records the
                    // episode index, the source index and the total length in milliseconds from
                    // the player.
                    HistoryPlayer historyPlayer = new HistoryPlayer();
                    historyPlayer.setVodId(videoDetail.getVod_info().getVod_id());
                    historyPlayer.setVodName(videoDetail.getVod_info().getVod_name());
                    historyPlayer.setVodPic(videoDetail.getVod_info().getVod_pic());
                    historyPlayer.setVodScore(videoDetail.getVod_info().getVod_score());
                    historyPlayer.setTypeId(videoDetail.getVod_info().getType_id());
                    historyPlayer.setVodTimeAdd(videoDetail.getVod_info().getVod_time_add());
                    historyPlayer.setVodRemarks(videoDetail.getVod_info().getVod_remarks());
                    historyPlayer.setVodTotalTime(getCurrentPlayer().getDuration());
                    historyPlayer.setCurrentPosition(VideoPlayActivity.selectionPosition);

                    historyPlayer.setPlaySourcePosition(urlPosition);

                    // selectionPosition is clamped before the label lookup so that a shorter
                    // blueList does not make get throw.
                    if (VideoPlayActivity.selectionPosition >= VideoPlayActivity.blueList.size()) {
                        VideoPlayActivity.selectionPosition = VideoPlayActivity.blueList.size() - 1;
                    }
                    historyPlayer.setWatchThe(VideoPlayActivity.blueList.get(VideoPlayActivity.selectionPosition));
                    BaseApplication.getDaoSession().getHistoryPlayerDao().save(historyPlayer);
                }
            }

            // Entering fullscreen shows the title row and the speed, episode and source buttons,
            // and hides the small-screen play and fullscreen buttons; onQuitFullscreen undoes
            // this.
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                videoPlayActivity.isAllScreen = true;
                llTitle.setVisibility(VISIBLE);
                getIvFullScreen().setVisibility(GONE);
                getPlay().setVisibility(GONE);
                getLlScreen().setVisibility(VISIBLE);
                getSource().setVisibility(VISIBLE);
                mTitleTextView.setVisibility(VISIBLE);
                tvName.setVisibility(VISIBLE);
                selection.setVisibility(VISIBLE);
                changeSpeed.setVisibility(VISIBLE);
                playSource.setVisibility(VISIBLE);
                // The source label uses 12 in fullscreen and 16 after quitting it.
                getSource().setTextSize(12);
            }

            // On leaving fullscreen the orientation goes back to portrait, the small-screen
            // controls return, and the play icon follows isPlay. If casting was asked for, the
            // player is hidden and paused and the casting screen is opened.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (videoPlayActivity.orientationUtils != null) {
                    videoPlayActivity.orientationUtils.backToProtVideo();
                }
                videoPlayActivity.isAllScreen = false;
                llTitle.setVisibility(GONE);
                getLlScreen().setVisibility(GONE);
                getPlay().setVisibility(VISIBLE);
                getIvFullScreen().setVisibility(VISIBLE);
                getSource().setVisibility(VISIBLE);
                getSource().setTextSize(16);
                getTitleTextView().setVisibility(GONE);
                if (!isPlay) {
                    getPlay().setBackgroundResource(R.mipmap.icon_video_play);
                } else {
                    getPlay().setBackgroundResource(R.mipmap.icon_video_pause);
                }
                // isScreen is set by the casting button just after it calls backFromFull. This
                // branch pauses playback, shows the casting pane and opens the screen route with
                // request code 99 so the activity receives its result.
                if (videoPlayActivity.isScreen) {
                    SampleControlVideo.this.setVisibility(View.GONE);
                    videoPlayActivity.llForScreen.setVisibility(View.VISIBLE);
                    videoPlayActivity.llError.setVisibility(View.GONE);
                    onVideoPause();
                    videoPlayActivity.tvPlaySourceDetail.setText(getTitleTextView().getText().toString().trim());
                    videoPlayActivity.isPause = true;
                    // With projection_switch "1", the route also gets a projection address made
                    // from the decoded projection_parse prefix, the current episode's address in
                    // urlCopyList, and appId and version values. Otherwise it gets flag "0" and an
                    // empty address.
                    if (videoPlayActivity.vod_url_with_player.get(urlPosition).getProjection_switch().equals("1")) {
                        String projectionUrl = URLDecoder.decode(videoPlayActivity.vod_url_with_player.get(urlPosition).getProjection_parse()) + urlCopyList.get(VideoPlayActivity.selectionPosition).getUrl() + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(mContext);
                        ARouter.getInstance().build("/app/screen").withString("url", VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getUrl()).withString("name", VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle()).withInt("id", videoDetail.getVod_info().getVod_id()).withString("projection", "1").withString("projectionUrl", projectionUrl).navigation(videoPlayActivity, 99);
                    } else {
                        ARouter.getInstance().build("/app/screen").withString("url", VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getUrl()).withString("name", VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle()).withInt("id", videoDetail.getVod_info().getVod_id()).withString("projection", "0").withString("projectionUrl", "").navigation(videoPlayActivity, 99);
                    }

                } else {
                    getPlay().setBackgroundResource(R.mipmap.icon_video_pause);
                }
            }

            // At the end of a stream, fullscreen is left first, then the ended flag is set and
            // isPlay cleared so the play icon shows the play state.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayActivity.isAllScreen) {
                    backFromFull(mContext);
                }
                videoPlayActivity.isPlayEnd = true;
                isPlay = false;
                getPlay().setBackgroundResource(R.mipmap.icon_video_play);
            }

            // A playback error leaves fullscreen, marks playback stopped and, for network
            // addresses, tries the next parse API or source. Its index rules are close to
            // parsingVideo's but not identical.
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                LogUtils.e("播放失败的URL = " + url);
                // While isPlaySource is set, errors are ignored here and no retry or fullscreen
                // exit happens.
                if (videoPlayActivity.isPlaySource) {
                    return;
                }
                backFromFull(mContext);
                isPlay = false;
                // An address without "http" stops handling here, so it gets no retry and no error
                // pane from this callback.
                boolean isHttpUrl = url.contains("http") || url.contains("https");
                if (!isHttpUrl) {
                    return;
                }

                // 播放失败，切换解析
                if (videoPlayActivity.currentPosition == 0) {
                    // The resume point is taken only while it is still 0, so repeated errors keep
                    // the first failure's position and the retried stream seeks back to it.
                    videoPlayActivity.currentPosition = getCurrentPlayer().getCurrentPositionWhenPlaying();
                }

                // A stored index written by an earlier successful prepare resets the walk to API 0
                // and is cleared, so only the first error after a success restarts the walk.
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    videoPlayActivity.parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                }

                // With APIs left, the next one is tried. Example: with 3 APIs and parseIndex 1, it
                // becomes 2 and judgeParsing resolves through API 2; from 2 it becomes 3, and
                // parsingVideo then moves on to the next source.
                if (videoPlayActivity.parseIndex < videoPlayActivity.vod_url_with_player.get(urlPosition).getParse_api().size()) {
                    videoPlayActivity.parseIndex++;
                    judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                } else {
                    // Out of APIs: parseIndex goes back to 0, and the first time this happens the
                    // walk restarts at source 0.
                    videoPlayActivity.parseIndex = 0;
                    if (!isPlayError) {
                        isPlayError = true;
                        urlPosition = 0;
                    }
                    // parseIndex was just set to 0, so this equality holds only for a source with
                    // no parse APIs. Otherwise the else branch sets parseIndex to 1 and tries that
                    // API of the current source.
                    if (videoPlayActivity.parseIndex == videoPlayActivity.vod_url_with_player.get(urlPosition).getParse_api().size()) {
                        // At the last source the error pane replaces the player. Otherwise the
                        // next source is taken with the current time as its resume point, and the
                        // activity's episode view is refreshed.
                        if ((urlPosition + 1) == videoPlayActivity.vod_url_with_player.size()) {
                            if (videoPlayActivity.isAllScreen) {
                                backFromFull(mContext);
                            }
                            videoPlayActivity.llError.setVisibility(View.VISIBLE);
                            videoPlayActivity.llForScreen.setVisibility(View.GONE);
                            videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                            SampleControlVideo.this.setVisibility(View.GONE);
                            videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                        } else {
                            videoPlayActivity.parseIndex = 0;
                            if (urlPosition == videoPlayActivity.vod_url_with_player.size() - 1) {
                                return;
                            }
                            urlPosition++;
                            videoPlayActivity.currentPosition = getCurrentPlayer().getCurrentPositionWhenPlaying();
                            GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                            videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());
                            videoPlayActivity.selectionView();
                            judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                        }
                    } else {
                        videoPlayActivity.parseIndex++;
                        judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                    }
                }
            }

            // A pause from the player's own button opens the pause advert only when the advert
            // config exists and both its SDK flag and its pause-advert flag are 1.
            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                LogUtils.e("onClickStop");
                if (videoPlayActivity.advertInfo != null) {
                    if (videoPlayActivity.advertInfo.getSdk() == 1) {
                        if (videoPlayActivity.advertInfo.getSuspend_advert() == 1) {
                            videoPlayActivity.initPlaque();
                        }
                    }
                }
            }

            // Same pause-advert check as onClickStop, for the fullscreen pause button.
            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                LogUtils.e("onClickStopFullscreen");
                if (videoPlayActivity.advertInfo != null) {
                    if (videoPlayActivity.advertInfo.getSdk() == 1) {
                        if (videoPlayActivity.advertInfo.getSuspend_advert() == 1) {
                            videoPlayActivity.initPlaque();
                        }
                    }
                }

            }

            // Resuming, in either screen mode, closes any advert dialog that the pause opened.
            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                LogUtils.e("onClickResume");
                videoPlayActivity.dismissAdSdkDialog();
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                LogUtils.e("onClickResumeFullscreen");
                videoPlayActivity.dismissAdSdkDialog();
            }

            // A seek by dragging on the screen becomes the new resume point, so a later source
            // switch or retry continues from there.
            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                super.onTouchScreenSeekPosition(url, objects);
                videoPlayActivity.currentPosition = getCurrentPositionWhenPlaying();
            }
        });
    }

    /**
     * Attaches the control handlers. Both play buttons share one toggle so their icons and the
     * static isPlay stay in step, each panel button builds a new dialog, and the error pane's
     * buttons retry, report, or open the source or episode panel.
     */
    private void initEvent() {

        //播放暂停按钮
        play.setOnClickListener(v -> {

            // isPlay and the icons are flipped before clickStartIcon, which hands the tap to the
            // base player's start and pause handling. Pausing may open the pause advert; resuming
            // closes it.
            if (isPlay) {
                isPlay = false;
                videoPlayActivity.isPause = true;
                play.setBackgroundResource(R.mipmap.icon_video_play);
                playFull.setBackgroundResource(R.mipmap.icon_video_play);

                if (videoPlayActivity.advertInfo != null) {
                    if (videoPlayActivity.advertInfo.getSdk() == 1) {
                        if (videoPlayActivity.advertInfo.getSuspend_advert() == 1) {
                            videoPlayActivity.initPlaque();
                        }
                    }
                }

            } else {
                isPlay = true;
                videoPlayActivity.isPause = false;
                play.setBackgroundResource(R.mipmap.icon_video_pause);
                playFull.setBackgroundResource(R.mipmap.icon_video_pause);
                videoPlayActivity.dismissAdSdkDialog();
            }
            clickStartIcon();
        });

        // Same toggle as play, for the second play button; whichever button is tapped, both icons
        // change.
        playFull.setOnClickListener(v -> {

            if (isPlay) {
                isPlay = false;
                videoPlayActivity.isPause = true;
                play.setBackgroundResource(R.mipmap.icon_video_play);
                playFull.setBackgroundResource(R.mipmap.icon_video_play);

                if (videoPlayActivity.advertInfo != null) {
                    if (videoPlayActivity.advertInfo.getSdk() == 1) {
                        if (videoPlayActivity.advertInfo.getSuspend_advert() == 1) {
                            videoPlayActivity.initPlaque();
                        }
                    }
                }

            } else {
                isPlay = true;
                videoPlayActivity.isPause = false;
                play.setBackgroundResource(R.mipmap.icon_video_pause);
                playFull.setBackgroundResource(R.mipmap.icon_video_pause);
                videoPlayActivity.dismissAdSdkDialog();
            }
            clickStartIcon();
        });

        //播放下一集
        nextPlay.setOnClickListener(v -> {
            // On the last episode there is no next one, and nothing changes.
            if (VideoPlayActivity.selectionPosition + 1 >= VideoPlayActivity.blueList.size()) {
                return;
            }
            // The buffering view stays until playback is set up. The resume point is zeroed so the
            // next episode starts at its beginning. videoName is the name, two spaces and the
            // 1-based number, for example "Show  3" when selectionPosition becomes 2, and
            // judgeParsing looks up downloads by it.
            llVideoPlayerBuffer.setVisibility(View.VISIBLE);
            rlScreen.setVisibility(View.GONE);
            videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
            VideoPlayActivity.selectionPosition++;
            videoPlayActivity.currentPosition = 0;
            videoPlayActivity.coreCount = 1;
            videoPlayActivity.videoName = videoDetail.getVod_info().getVod_name() + "  " + (VideoPlayActivity.selectionPosition + 1);

            judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
        });

        //铺满屏幕切换
        crossAllScreen.setOnClickListener(v -> {
            // Switches between default and full scaling. GSYVideoType's show type is static, so
            // changeTextureViewShowType and requestLayout apply it to the current surface.
            if (isScreenTypeFull) {
                isScreenTypeFull = false;
                crossAllScreen.setBackgroundResource(R.mipmap.icon_cross_all_screen);
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            } else {
                isScreenTypeFull = true;
                crossAllScreen.setBackgroundResource(R.mipmap.icon_cross_all_screen_no);
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            }
            changeTextureViewShowType();
            if (mTextureView != null)
                mTextureView.requestLayout();
        });

        //投屏
        videoScreen.setOnClickListener(v -> {
            // A source whose projection value is "0" is refused with a toast. Otherwise fullscreen
            // is left and isScreen is set; onQuitFullscreen checks isScreen to pause playback and
            // open the casting route.
            String projection = videoPlayActivity.vod_url_with_player.get(urlPosition).getProjection();
            if (projection.equals("0")) {//不支持投屏
                ToastUtil.show("此线路不支持投屏");
                return;
            }
            backFromFull(mContext);
            videoPlayActivity.isScreen = true;
        });

        //分享
        share.setOnClickListener(v -> {
            // Each tap replaces the public holder with a fresh dialog, so dismissDialog reaches
            // the most recent one; the speed, episode and source buttons below follow the same
            // pattern.
            shareDialog = new ShareDialog();
            shareDialog.showRightDialog(mContext);
        });

        //倍速
        changeSpeed.setOnClickListener(v -> {
            speedDialog = new SpeedDialog();
            speedDialog.showRightDialog(mContext);
        });

        //选集
        selection.setOnClickListener(v -> {
            selectionDialog = new SelectionDialog();
            selectionDialog.showRightDialog(mContext);
        });

        playSource.setOnClickListener(v -> {
            playSourceDialog = new PlaySourceDialog();
            playSourceDialog.showRightDialog(mContext);
        });

        // The error pane's back button leaves the window fullscreen through the manager.
        errorBack.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(mContext));

        // Reports an unplayable episode. The text with the video id, name, episode label and the
        // source's player code is URL-encoded. The current time in seconds, for example 1234567 ms
        // giving 1234, is RSA-encrypted with the public key and sent as csrf. If encryption
        // throws, csrf stays null and only a failure toast appears.
        tvScreenError.setOnClickListener(v -> {
            if (videoDetail.getVod_info() != null) {
                String message = URLEncoder.encode("视频编号：" + videoDetail.getVod_info().getVod_id() + "\n视频名称：" + videoDetail.getVod_info().getVod_name() + "\n选集名称：" + VideoPlayActivity.blueList.get(VideoPlayActivity.selectionPosition) + "\n播放器编码：" + videoPlayActivity.vod_url_with_player.get(urlPosition).getCode() + "\n视频问题：无法播放");
                String currentTime = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));

                String csrf = null;
                try {
                    csrf = RSAEncrypt.encryptByPublicKey(currentTime, Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(csrf)) {
                    ApiMethods.saveLeaveMsg(BaseApplication.appId, message, csrf, new RetrofitObserver(new OnResponse<BaseData>() {

                        @Override
                        public void successResult(BaseData data, int tag) {
                            // Code 1 shows the thank-you string resource; any other code shows the
                            // server's text. A failed request shows nothing.
                            if (data.getCode() == 1) {
                                ToastUtil.show(mContext.getString(R.string.pvod_error));
                            } else {
                                ToastUtil.show(data.getText());
                            }
                        }

                        @Override
                        public void failureResult(String e, int tag) {
                        }
                    }, 100));
                } else {
                    ToastUtil.show(mContext.getString(R.string.parameters_encryption_failure));
                }
            }
        });

        // Retry restarts the current source at API 0 for the current episode. A stored
        // "parseIndex" is still read later by parsingVideo and can override that 0.
        tvScreenRetry.setOnClickListener(v -> {
            videoPlayActivity.parseIndex = 0;
            judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
        });

        // Shortcuts from the error pane to the source and episode panels, each a new dialog as
        // elsewhere.
        errorPlaySource.setOnClickListener(v -> {
            playSourceDialog = new PlaySourceDialog();
            playSourceDialog.showRightDialog(mContext);
        });

        errorSelection.setOnClickListener(v -> {
            selectionDialog = new SelectionDialog();
            selectionDialog.showRightDialog(mContext);
        });
    }

    /**
     * After the base double-tap handling, isPlay, the activity's pause flag and both icons are
     * flipped to match.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
        super.touchDoubleUp(e);
        if (isPlay) {
            isPlay = false;
            videoPlayActivity.isPause = true;
            play.setBackgroundResource(R.mipmap.icon_video_play);
            playFull.setBackgroundResource(R.mipmap.icon_video_play);
        } else {
            isPlay = true;
            videoPlayActivity.isPause = false;
            play.setBackgroundResource(R.mipmap.icon_video_pause);
            playFull.setBackgroundResource(R.mipmap.icon_video_pause);
        }
    }

    /**
     * A long press raises the speed while held: 2 on the ijk core with one label, 3 on exo with
     * another. Any other core name keeps the speed but still shows the label. The core is taken
     * from the video info, else from the current source, else it is empty.
     */
    @Override
    protected void touchLongPress(MotionEvent e) {
        isTouchLong = true;
        String playerCore = "";
        if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
            playerCore = videoDetail.getVod_info().getPlayer_core();
        } else {
            if (!TextUtils.isEmpty(videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core())) {
                playerCore = videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core();
            }
        }
        LogUtils.e("playerCore = " + playerCore);
        if(playerCore.equals("ijk")){
            setSpeedPlaying(2, true);
            tvThreeSpeed.setText(R.string.three_speed);
        }else if(playerCore.equals("exo")){
            setSpeedPlaying(3, true);
            tvThreeSpeed.setText(R.string.three_speed_two);
        }

        tvThreeSpeed.setVisibility(View.VISIBLE);
        super.touchLongPress(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger, or a cancelled gesture, restores the speed picked in the speed
        // dialog and hides the label.
        if (isTouchLong && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isTouchLong = false;
            setSpeedPlaying(videoPlayActivity.speed, true);
            tvThreeSpeed.setVisibility(View.GONE);
        }
        // Move events during a long press return false before reaching the base handler, so the
        // base touch handling does not see the drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE && isTouchLong) {
            return false;
        }
        return super.onTouch(v, event);
    }

    /**
     * 生成分享海报popupwindow
     */
    public void showSharePosterPopupWindow() {
        // Builds a full-screen poster popup over a blurred snapshot of the activity, with the
        // video cover, the name, app branding and a QR code of the stored download address. The
        // save button captures the cover area into the gallery.
        View inflate = LayoutInflater.from(videoPlayActivity).inflate(R.layout.pop_share_videeo_poster, null);
        sharePosterPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llSharePoster = inflate.findViewById(R.id.ll_share_poster);
        ImageView ivShareClose = inflate.findViewById(R.id.iv_share_close);
        RelativeLayout rlBackground = inflate.findViewById(R.id.rl_background);
        TextView tvVideoName = inflate.findViewById(R.id.tv_video_name);
        ImageView ivAppIcon = inflate.findViewById(R.id.iv_app_icon);
        TextView tvAppName = inflate.findViewById(R.id.tv_app_name);
        ImageView ivQrCode = inflate.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = inflate.findViewById(R.id.tv_save_local);

        // The branding is chosen by comparing one fixed package string with several Constant
        // package values. The first equal one sets the logo and name, and if none match the layout
        // defaults stay.
        if ("com.jiujiuyingshi.pvod".equals(Constant.SHIPINVOD_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_shipinvod_logo);
            tvAppName.setText(mContext.getString(R.string.app_shipinvod_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.SHIPIN293_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(mContext.getString(R.string.app_shipin293_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.LOBSTER_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.icon_jibaoge_logo);
            tvAppName.setText(mContext.getString(R.string.app_jibaoge_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.BIHU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_bihu_logo);
            tvAppName.setText(mContext.getString(R.string.app_bihu_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.WATER_POLO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_water_polo_logo);
            tvAppName.setText(mContext.getString(R.string.app_water_polo_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.FIVE_ONE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_51_logo);
            tvAppName.setText(mContext.getString(R.string.app_51_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(mContext.getString(R.string.app_duoduo_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.YING_SHU_GONG_SHE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_yingshugongshe_logo);
            tvAppName.setText(mContext.getString(R.string.app_yingshugongshe_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_jiujiu_logo);
            tvAppName.setText(mContext.getString(R.string.app_jiujiu_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(mContext.getString(R.string.app_jiudu_name));
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(BaseApplication.context, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(mContext.getString(R.string.app_shipin293_name));
        }

        // The blurred activity snapshot becomes the poster's backdrop.
        Bitmap bitmap = FastBlurUtil.getBlurBackgroundDrawer(videoPlayActivity);
        llSharePoster.setBackground(new BitmapDrawable(bitmap));

        // Closing without saving also resumes the video through onVideoResume(false).
        ivShareClose.setOnClickListener(v -> {
            sharePosterPopupWindow.dismiss();
            onVideoResume(false);
        });

        // The cover loads asynchronously with center crop and rounded corners and becomes the
        // background of rlBackground, which is the view later saved as the poster.
        Glide.with(this).load(videoDetail.getVod_info().getVod_pic()).fitCenter().apply(new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(2))).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                rlBackground.setBackground(resource);
            }
        });

        tvVideoName.setText(videoDetail.getVod_info().getVod_name());

        // The 200 by 200 pixel QR code is drawn only when a stored "version" JSON parses to an
        // object; otherwise the image stays empty.
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version)) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            if (dataBean != null) {
                ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(dataBean.getDownload_url(), 200, 200));
            }
        }

        // A saveImageToGallery result of 2 counts as success and any other code as failure; the
        // popup closes in both cases.
        tvSaveLocal.setOnClickListener(v -> {
            Bitmap posterBitmap = AppUtils.getViewBitmap(rlBackground);
            int resultCode = AppUtils.saveImageToGallery(posterBitmap);
            if (resultCode == 2) {
                ToastUtil.show("保存成功");
            } else {
                ToastUtil.show("保存失败");
            }

            sharePosterPopupWindow.dismiss();
        });

        //设置popupwindow可获取焦点
        sharePosterPopupWindow.setFocusable(true);
        sharePosterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //控制是否点击外部可消失
        sharePosterPopupWindow.setOutsideTouchable(false);
        //设置popupwindow可以点击
        sharePosterPopupWindow.setTouchable(true);

        // The popup fills the screen and is anchored to the bottom of the inflated view's window.
        sharePosterPopupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选集弹窗
     */
    class SelectionDialog {
        /**
         * Right-side episode panel over blueList. Rows mark the current episode and any download,
         * the sort button reverses the order in place, and tapping a row resolves that episode
         * through judgeParsing with the current source.
         */
        private View inflate;
        private Dialog dialog;

        public void showRightDialog(Context context) {
            inflate = LayoutInflater.from(context).inflate(R.layout.pop_selection, null);
            dialog = new Dialog(context, R.style.DialogRight);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(inflate);

            // The window is pinned to the right edge, with full height and the width of its
            // content.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            DialogUtils.hideBottomNav(dialog);

            TextView tvSort = inflate.findViewById(R.id.tv_sort);
            RecyclerView rvSelection = inflate.findViewById(R.id.recyclerView);

            // isSort is a field of this view and persists across dialogs until an episode is
            // tapped. The button shows the order that one tap switches to.
            if (!isSort) {//正序
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_dao_xu);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvSort.setCompoundDrawables(drawableLeft, null, null, null);
                tvSort.setText("倒序");
            } else {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_zheng_xu);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvSort.setCompoundDrawables(drawableLeft, null, null, null);
                tvSort.setText("正序");
            }

            // Type ids 2, 4, 15 and 16 get grid cells in a four-column layout; others get list
            // rows. judgeParsing uses the same id set to decide whether labels are numbers or
            // titles.
            int layoutId;
            if (videoDetail.getVod_info() != null) {
                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                    layoutId = R.layout.pop_selection_grid_item;
                } else {
                    layoutId = R.layout.pop_selection_item;
                }
            } else {
                layoutId = R.layout.pop_selection_item;
            }
            // The adapter is built over blueList itself, so reversing that list and calling
            // notifyDataSetChanged reorders the rows without a new adapter.
            selectionAdapter = new CommonAdapter<String>(mContext, layoutId, VideoPlayActivity.blueList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String label, int position) {
                    // Binding only adds the highlight to the selected row and never clears it, so
                    // rows are kept out of recycling.
                    holder.setIsRecyclable(false);
                    TextView tvBlues = holder.getView(R.id.tv_blues);
                    ImageView ivPlaying = holder.getView(R.id.iv_playing);
                    ImageView ivDownload = holder.getView(R.id.iv_download);
                    tvBlues.setText(label);
                    if (position == VideoPlayActivity.selectionPosition) {
                        tvBlues.setBackgroundResource(R.drawable.selection_select_shape);
                        tvBlues.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        ivPlaying.setVisibility(View.VISIBLE);
                    }
                    // Maps the row back to an episode index in the first order, using urlList's
                    // size. With 10 episodes and the list reversed, row 0 is index 9 and row 9 is
                    // index 0.
                    int index;
                    if (isSort) {
                        index = VideoPlayActivity.urlList.size() - 1 - position;
                    } else {
                        index = position;
                    }

                    // Each bind looks up the download table by video id and that index; unique
                    // returns null when no row matches, and the badge is hidden then.
                    DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoPlayActivity.videoId), DownLoadVideoDao.Properties.Position.eq(index)).build().unique();
                    if (downLoadVideo != null) {
                        ivDownload.setVisibility(View.VISIBLE);
                    } else {
                        ivDownload.setVisibility(View.INVISIBLE);
                    }

                    // A tap marks the episode as offline when the row has a download record,
                    // zeroes the resume point and parse index, closes the panel, and resolves that
                    // episode through the current source.
                    tvBlues.setOnClickListener(v -> {
                        if (downLoadVideo != null) {
                            videoPlayActivity.isVideoOfflineDownload = 1;
                        } else {
                            videoPlayActivity.isVideoOfflineDownload = 0;
                        }
                        llVideoPlayerBuffer.setVisibility(View.VISIBLE);
                        rlScreen.setVisibility(View.GONE);
                        videoPlayActivity.parseIndex = 0;
                        // judgeParsing rebuilds blueList in its first order, so the tapped row's
                        // episode index is kept and the panel's order starts over.
                        VideoPlayActivity.selectionPosition = index;
                        isSort = false;
                        close();
                        videoPlayActivity.coreCount = 1;
                        videoPlayActivity.isAd = false;
                        videoPlayActivity.currentPosition = 0;
                        videoPlayActivity.videoName = videoDetail.getVod_info().getVod_name() + "  " + (VideoPlayActivity.selectionPosition + 1);
                        judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                    });
                }
            };
            // The list jumps to the current episode's row before the layout manager and adapter
            // are attached.
            rvSelection.scrollToPosition(VideoPlayActivity.selectionPosition);
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                rvSelection.setLayoutManager(gridLayoutManager);
            } else {
                rvSelection.setLayoutManager(new LinearLayoutManager(mContext));
            }
            rvSelection.setAdapter(selectionAdapter);

            // Reversing blueList in place also mirrors selectionPosition so it keeps pointing at
            // the same episode: with 10 items, 2 becomes 7. An empty list returns before any
            // change, and urlList keeps its order while rows map back through index.
            tvSort.setOnClickListener(v -> {
                if (VideoPlayActivity.blueList.size() == 0) {
                    return;
                }
                if (!isSort) {
                    isSort = true;
                    Collections.reverse(VideoPlayActivity.blueList);
                    VideoPlayActivity.selectionPosition = VideoPlayActivity.blueList.size() - 1 - VideoPlayActivity.selectionPosition;
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_zheng_xu);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tvSort.setCompoundDrawables(drawableLeft, null, null, null);
                    tvSort.setText("正序");
                } else {
                    isSort = false;
                    Collections.reverse(VideoPlayActivity.blueList);
                    VideoPlayActivity.selectionPosition = VideoPlayActivity.blueList.size() - 1 - VideoPlayActivity.selectionPosition;
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_dao_xu);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tvSort.setCompoundDrawables(drawableLeft, null, null, null);
                    tvSort.setText("倒序");
                }

                selectionAdapter.notifyDataSetChanged();
            });

            dialog.show();
        }

        /**
         * Nulling dialog makes a second close do nothing, for example when dismissDialog runs
         * after a tap already closed the panel.
         */
        public void close() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 分享弹窗
     */
    class ShareDialog {
        /**
         * Bottom sheet with two actions: copy the download address from the stored "version"
         * preference, or leave fullscreen and open the poster popup.
         */
        private View inflate;
        private Dialog dialog;

        public void showRightDialog(Context context) {
            inflate = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
            dialog = new Dialog(context, R.style.DialogRight);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(inflate);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            DialogUtils.hideBottomNav(dialog);

            TextView tvCopyLink = inflate.findViewById(R.id.tv_copy_link);
            TextView tvGeneratePoster = inflate.findViewById(R.id.tv_generate_poster);

            // When no version is stored or it parses to null, the tap does nothing and the sheet
            // stays open; on success the address is copied as plain text with no label.
            tvCopyLink.setOnClickListener(v -> {
                String version = PreferencesUtil.getString("version");
                if (!TextUtils.isEmpty(version)) {
                    Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
                    if (dataBean != null) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, dataBean.getDownload_url());
                        cm.setPrimaryClip(mClipData);
                        close();
                        ToastUtil.show("复制成功");
                    }
                }
            });

            // Fullscreen is left before the poster popup is built, then the sheet closes.
            tvGeneratePoster.setOnClickListener(v -> {
                backFromFull(mContext);
                showSharePosterPopupWindow();
                close();
            });

            dialog.show();
        }

        public void close() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 播放源弹窗
     */
    class PlaySourceDialog {
        /**
         * Right-side list of playSourceList. Tapping a source other than the current one resets
         * the parse state, keeps the current time as the resume point, shows the new source's name
         * and icon, and resolves the same episode through it.
         */
        private View inflate;
        private Dialog dialog;

        public void showRightDialog(Context context) {
            inflate = LayoutInflater.from(context).inflate(R.layout.pop_play_source, null);

            dialog = new Dialog(context, R.style.DialogRight);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(inflate);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            DialogUtils.hideBottomNav(dialog);

            RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

            // The row position becomes urlPosition, an index into vod_url_with_player, so
            // playSourceList is expected to list sources in that same order.
            CommonAdapter adapter = new CommonAdapter<VodUrlWithPlayerBean>(mContext, R.layout.pop_play_source_item, videoPlayActivity.playSourceList) {

                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, VodUrlWithPlayerBean vodUrlWithPlayerBean, final int position) {
                    holder.setIsRecyclable(false);
                    TextView tvPlaySource = holder.getView(R.id.tv_play_source);
                    tvPlaySource.setText(vodUrlWithPlayerBean.getName());
                    if (position == urlPosition) {
                        tvPlaySource.setBackgroundResource(R.drawable.selection_un_select_shape);
                        tvPlaySource.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    }
                    tvPlaySource.setOnClickListener(v -> {
                        // Tapping the source already in use does nothing and leaves the panel
                        // open.
                        if (urlPosition != position) {
                            urlPosition = position;
                            videoPlayActivity.parseIndex = 0;
                            videoPlayActivity.coreCount = 1;
                            close();
                            videoPlayActivity.isAd = false;
                            videoPlayActivity.currentPosition = getCurrentPlayer().getCurrentPositionWhenPlaying();
                            videoPlayActivity.tvPlaySourceDetail.setText(vodUrlWithPlayerBean.getName());
                            GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, vodUrlWithPlayerBean.getPlayer_icon());
                            judgeParsing(vodUrlWithPlayerBean.getUrl(), vodUrlWithPlayerBean);
                        }
                    });
                }


            };

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);

            dialog.show();

        }


        public void close() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 倍速弹窗
     */
    class SpeedDialog {
        /**
         * Right-side speed picker. The choice is kept in the activity's speed so onTouch can
         * restore it when a long press ends.
         */
        private View inflate;
        private Dialog dialog;

        /**
         * 显示右边弹出
         *
         * @param context
         */
        public void showRightDialog(Context context) {
            //加载布局
            inflate = LayoutInflater.from(context).inflate(R.layout.pop_speed, null);

            //创建dialog
            dialog = new Dialog(context, R.style.DialogRight);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(inflate);

            //设置窗口显示
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            DialogUtils.hideBottomNav(dialog);

            // The same core lookup as touchLongPress: the video info first, then the current
            // source, else empty.
            String playerCore = "";
            if(!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())){
                playerCore = videoDetail.getVod_info().getPlayer_core();
            }else{
                if(!TextUtils.isEmpty(videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core())){
                    playerCore = videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core();
                }
            }

            TextView tvSpeed3 = inflate.findViewById(R.id.tv_speed_3);
            TextView tvSpeed2 = inflate.findViewById(R.id.tv_speed_2);
            TextView tvSpeed15 = inflate.findViewById(R.id.tv_speed_15);
            TextView tvSpeed125 = inflate.findViewById(R.id.tv_speed_125);
            TextView tvSpeed1 = inflate.findViewById(R.id.tv_speed);
            TextView tvSpeed075 = inflate.findViewById(R.id.tv_speed_075);

            // The 3x option is shown only for the exo core and hidden for ijk; any other core name
            // leaves the layout's own visibility.
            if(playerCore.equals("ijk")){
                tvSpeed3.setVisibility(View.GONE);
            }else if(playerCore.equals("exo")){
                tvSpeed3.setVisibility(View.VISIBLE);
                if(videoPlayActivity.speed == 3){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.movie_filter_select));
                }
            }
            // Highlights the current speed; a speed not in this list highlights nothing.
            if (videoPlayActivity.speed == 2) {
                tvSpeed2.setTextColor(getResources().getColor(R.color.movie_filter_select));
            } else if (videoPlayActivity.speed == 1.5f) {
                tvSpeed15.setTextColor(getResources().getColor(R.color.movie_filter_select));
            } else if (videoPlayActivity.speed == 1.25f) {
                tvSpeed125.setTextColor(getResources().getColor(R.color.movie_filter_select));
            } else if (videoPlayActivity.speed == 1) {
                tvSpeed1.setTextColor(getResources().getColor(R.color.movie_filter_select));
            } else if (videoPlayActivity.speed == 0.75f) {
                tvSpeed075.setTextColor(getResources().getColor(R.color.movie_filter_select));
            }

            tvSpeed3.setOnClickListener(new SpeedDialogClickListener(this, tvSpeed3, tvSpeed2, tvSpeed15, tvSpeed125, tvSpeed1, tvSpeed075));

            // Copied to an effectively final local for the lambdas. The 3x label is only whitened
            // for exo, since only then is it shown.
            String finalPlayerCore = playerCore;
            // Each option stores the speed, applies it with setSpeedPlaying, highlights itself and
            // whitens the others; the panel stays open.
            tvSpeed2.setOnClickListener(v -> {
                videoPlayActivity.speed = 2;
                setSpeedPlaying(videoPlayActivity.speed, true);
                if(finalPlayerCore.equals("exo")){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.white));
                }
                tvSpeed2.setTextColor(getResources().getColor(R.color.movie_filter_select));
                tvSpeed15.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed1.setTextColor(getResources().getColor(R.color.white));
                tvSpeed075.setTextColor(getResources().getColor(R.color.white));
            });

            tvSpeed15.setOnClickListener(v -> {
                videoPlayActivity.speed = 1.5f;
                setSpeedPlaying(videoPlayActivity.speed, true);
                if(finalPlayerCore.equals("exo")){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.white));
                }
                tvSpeed2.setTextColor(getResources().getColor(R.color.white));
                tvSpeed15.setTextColor(getResources().getColor(R.color.movie_filter_select));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed1.setTextColor(getResources().getColor(R.color.white));
                tvSpeed075.setTextColor(getResources().getColor(R.color.white));
            });

            tvSpeed125.setOnClickListener(v -> {
                videoPlayActivity.speed = 1.25f;
                setSpeedPlaying(videoPlayActivity.speed, true);
                if(finalPlayerCore.equals("exo")){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.white));
                }
                tvSpeed2.setTextColor(getResources().getColor(R.color.white));
                tvSpeed15.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.movie_filter_select));
                tvSpeed1.setTextColor(getResources().getColor(R.color.white));
                tvSpeed075.setTextColor(getResources().getColor(R.color.white));
            });

            tvSpeed1.setOnClickListener(v -> {
                videoPlayActivity.speed = 1;
                setSpeedPlaying(videoPlayActivity.speed, true);
                if(finalPlayerCore.equals("exo")){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.white));
                }
                tvSpeed2.setTextColor(getResources().getColor(R.color.white));
                tvSpeed15.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed1.setTextColor(getResources().getColor(R.color.movie_filter_select));
                tvSpeed075.setTextColor(getResources().getColor(R.color.white));
            });

            tvSpeed075.setOnClickListener(v -> {
                videoPlayActivity.speed = 0.75f;
                setSpeedPlaying(videoPlayActivity.speed, true);
                if(finalPlayerCore.equals("exo")){
                    tvSpeed3.setTextColor(getResources().getColor(R.color.white));
                }
                tvSpeed2.setTextColor(getResources().getColor(R.color.white));
                tvSpeed15.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed1.setTextColor(getResources().getColor(R.color.white));
                tvSpeed075.setTextColor(getResources().getColor(R.color.movie_filter_select));
            });

            dialog.show();
        }

        /**
         * The 3x option, reached through SpeedDialogClickListener: plays at 3x and marks only that
         * option.
         */
        void handleShowRightDialogClick(TextView tvSpeed3, TextView tvSpeed2, TextView tvSpeed15, TextView tvSpeed125, TextView tvSpeed1, TextView tvSpeed075, View v) {
            videoPlayActivity.speed = 3;
            setSpeedPlaying(videoPlayActivity.speed, true);
            tvSpeed3.setTextColor(getResources().getColor(R.color.movie_filter_select));
            tvSpeed2.setTextColor(getResources().getColor(R.color.white));
            tvSpeed15.setTextColor(getResources().getColor(R.color.white));
            tvSpeed125.setTextColor(getResources().getColor(R.color.white));
            tvSpeed1.setTextColor(getResources().getColor(R.color.white));
            tvSpeed075.setTextColor(getResources().getColor(R.color.white));
        }


        public void close() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 重定向处理
     */
    private class RedirectInterceptor implements Interceptor {
        /**
         * This interceptor runs on an OkHttp worker thread. The client disables redirects, so 301,
         * 302 and 307 replies arrive here unfollowed. The Location value goes to handler, which
         * replaces the current episode address and runs setUp on the view's thread. Any other
         * reply has handler try the next parse API.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // 获取响应码
            int code = response.code();
            // Only 301, 302 and 307 with a non-empty Location count as a redirect. Any of these
            // without Location falls through to the failure message.
            switch (code) {
                case 307://重定向
                case 302://重定向
                case 301://永久重定向
                    // 获取头部信息取出重定向的地址
                    String location = response.headers().get("Location");
                    LogUtils.e("重定向地址：" + " = " + location);
                    if (!TextUtils.isEmpty(location)) {
                        handler.obtainMessage(1, location).sendToTarget();
                        // The watchdog starts one second later, so a redirected address that never
                        // starts playing still moves on to the next parse API.
                        timeHandler.sendEmptyMessageDelayed(1, 1000);
                        return response;
                    }
                    break;
            }
            // Every other status, including 200, is reported to handler as a failure.
            handler.sendEmptyMessage(2);
            return response;
        }
    }

    /**
     * This watchdog ticks once per second. While isPlay is true, the count resets and no further
     * tick is posted. Otherwise the count rises: with playTime 10, ticks 1 to 10 re-post
     * themselves and the 11th resets the count, drops the stored index and moves to the next
     * parse API.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isPlay) {
                playTimeCount = 0;
            } else {
                playTimeCount++;
                if (playTimeCount <= videoPlayActivity.playTime) {
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    playTimeCount = 0;
                    // Clearing the stored index makes later failures step forward instead of
                    // restarting at API 0. The empty-list guard below keeps get from throwing when
                    // no sources are loaded.
                    PreferencesUtil.putString("parseIndex", null);
                    videoPlayActivity.parseIndex++;
                    if (videoPlayActivity.vod_url_with_player == null || videoPlayActivity.vod_url_with_player.size() == 0) {
                        return;
                    }
                    judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * This Handler is bound to the Looper of the thread that created the view. That is how a
     * redirect found on the OkHttp thread reaches setUp and startPlayLogic (message 1, with the
     * address), or a failed one reaches the next parse API (message 2).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // Message 2: stop playback, then restart at API 0 if an index is stored, or else
                // take the next API, and resolve again.
                GSYVideoManager.releaseAllVideos();
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    videoPlayActivity.parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                } else {
                    videoPlayActivity.parseIndex++;
                }
                judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                return;
            }
            // In the activity's reverse mode, urlList is reversed and selectionPosition mirrored
            // before the address is written, as parsingVideo does.
            if (videoPlayActivity.isSort) {
                Collections.reverse(VideoPlayActivity.urlList);
                VideoPlayActivity.selectionPosition = VideoPlayActivity.urlList.size() - 1 - VideoPlayActivity.selectionPosition;
            }
            // Message 1 carries the Location address, which replaces the current episode's address
            // and keeps its title.
            VideoPlayActivity.urlList.set(VideoPlayActivity.selectionPosition,
                    new GSYVideoModel((String) msg.obj, VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle()));
            // No request headers are passed here, unlike parsingVideo, which passes the parse
            // API's header map.
            setUp(VideoPlayActivity.urlList, false, VideoPlayActivity.selectionPosition, null, new HashMap<>());
            llVideoPlayerBuffer.setVisibility(View.GONE);
            rlScreen.setVisibility(View.VISIBLE);
            if (videoPlayActivity.currentPosition != 0) {
                setSeekOnStart(videoPlayActivity.currentPosition);
            }

            String playerCore = "";
            if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                playerCore = videoDetail.getVod_info().getPlayer_core();
            } else {
                if (!TextUtils.isEmpty(videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core())) {
                    playerCore = videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core();
                }
            }

            // The player manager factory is static, so the core choice is set before
            // startPlayLogic. ijk also gets a player option list with soundtouch set to 1; exo and
            // any other value select the exo manager.
            if (playerCore.equals("ijk")) {
                LogUtils.e("ijk内核");
                VideoOptionModel videoOptionModel =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                List<VideoOptionModel> list = new ArrayList<>();
                list.add(videoOptionModel);
                GSYVideoManager.instance().setOptionModelList(list);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else if (playerCore.equals("exo")) {
                LogUtils.e("exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            } else {
                LogUtils.e("exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
            startPlayLogic();
        }
    };

    /**
     * Rebuilds both episode lists from one source's address string and plays the episode at
     * selectionPosition. Both static lists are cleared first and refilled in their first order.
     */
    public void judgeParsing(String url, VodUrlWithPlayerBean vodUrlWithPlayerBean) {

        // A source whose download value is "0" greys the activity's download button.
        if (vodUrlWithPlayerBean.getDownload().equals("0")) {
            Drawable drawableTop = getResources().getDrawable(R.mipmap.icon_my_download_grey);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            videoPlayActivity.tvDownload.setCompoundDrawables(null, drawableTop, null, null);
        }

        VideoPlayActivity.blueList.clear();
        VideoPlayActivity.urlList.clear();

        // For "EP1$u1#EP2$u2", the split gives two entries. Each entry splits on "$" into a title
        // and an address, and an entry without "$" keeps its text as the title with an empty
        // address.
        if (url.contains("#")) {
            int setCount = 0;
            // For the numbered types with more than one source, setCount is the largest episode
            // count among all sources, taken from autocompleteSets.
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                if (videoPlayActivity.vod_url_with_player.size() > 1) {
                    setCount = autocompleteSets();//补全剧集数
                }
            }

            String[] split = url.split("#");

            // The three loops below are identical; the branches differ only in the padding that
            // the last one adds.
            if (setCount == 0) {
                for (int i = 0; i < split.length; i++) {
                    // Entries equal to "$" or empty are skipped, but numbered labels use the split
                    // position. For example "a$u#$#b$v" gives labels 1 and 3.
                    if (!split[i].equals("$")) {
                        if (!TextUtils.isEmpty(split[i])) {
                            String[] detail = split[i].split("\\$");
                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                VideoPlayActivity.blueList.add(String.valueOf(i + 1));
                            } else {
                                VideoPlayActivity.blueList.add(detail[0]);
                            }
                            if (detail.length == 1) {
                                VideoPlayActivity.urlList.add(new GSYVideoModel("", detail[0]));
                            } else {
                                VideoPlayActivity.urlList.add(new GSYVideoModel(detail[1], detail[0]));
                            }
                        }
                    }
                }
            } else if (setCount == split.length) {
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("$")) {
                        if (!TextUtils.isEmpty(split[i])) {
                            String[] detail = split[i].split("\\$");
                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                VideoPlayActivity.blueList.add(String.valueOf(i + 1));
                            } else {
                                VideoPlayActivity.blueList.add(detail[0]);
                            }
                            if (detail.length == 1) {
                                VideoPlayActivity.urlList.add(new GSYVideoModel("", detail[0]));
                            } else {
                                VideoPlayActivity.urlList.add(new GSYVideoModel(detail[1], detail[0]));
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("$")) {
                        if (!TextUtils.isEmpty(split[i])) {
                            String[] detail = split[i].split("\\$");
                            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                VideoPlayActivity.blueList.add(String.valueOf(i + 1));
                            } else {
                                VideoPlayActivity.blueList.add(detail[0]);
                            }
                            if (detail.length == 1) {
                                VideoPlayActivity.urlList.add(new GSYVideoModel("", detail[0]));
                            } else {
                                VideoPlayActivity.urlList.add(new GSYVideoModel(detail[1], detail[0]));
                            }
                        }
                    }
                }

                // When another source has more episodes, placeholders with empty addresses are
                // added: with a largest count of 20 and 12 entries here, 8 titles follow the 第N集
                // pattern from 13 to 20. A smaller setCount makes setNumber negative, and nothing
                // is added.
                int setNumber = setCount - split.length;//补全的集数
                for (int j = 0; j < setNumber; j++) {
                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        VideoPlayActivity.blueList.add(String.valueOf(split.length + j + 1));
                    }
                    VideoPlayActivity.urlList.add(new GSYVideoModel("", "第" + (split.length + j + 1) + "集"));
                }
            }

        } else {
            // Without "#", the whole string is one "title$url" pair. It must contain "$", because
            // split[1] is read unconditionally.
            String[] split = url.split("\\$");
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                VideoPlayActivity.blueList.add(String.valueOf(1));
            } else {
                VideoPlayActivity.blueList.add(split[0]);
            }
            VideoPlayActivity.urlList.add(new GSYVideoModel(split[1], split[0]));
        }

        // A source with fewer episodes than the current index plays its last episode.
        if (VideoPlayActivity.selectionPosition >= VideoPlayActivity.urlList.size()) {
            VideoPlayActivity.selectionPosition = VideoPlayActivity.urlList.size() - 1;
        }
        // The base title shows the video name, two spaces and the current episode label;
        // selectionPosition has just been clamped so get stays in range.
        getTitleTextView().setText(videoDetail.getVod_info().getVod_name() + "  " + VideoPlayActivity.blueList.get(VideoPlayActivity.selectionPosition));

        videoPlayActivity.selectionView();

        // A finished download is found by video id, the videoName label and a non-null local size.
        // Its local path replaces the episode address and plays without parsing; otherwise, or
        // when videoName is empty, the episode is parsed.
        if (!TextUtils.isEmpty(videoPlayActivity.videoName)) {
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoPlayActivity.videoId), DownLoadVideoDao.Properties.VodName.eq(videoPlayActivity.videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
            if (downLoadVideo != null) {
                VideoPlayActivity.urlList.set(VideoPlayActivity.selectionPosition,
                        new GSYVideoModel(downLoadVideo.getLocalVideoPath(), VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle()));
                llVideoPlayerBuffer.setVisibility(View.VISIBLE);
                rlScreen.setVisibility(View.GONE);
                if (videoPlayActivity.currentPosition != 0) {
                    setSeekOnStart(videoPlayActivity.currentPosition);
                }
                setUp(VideoPlayActivity.urlList, false, VideoPlayActivity.selectionPosition, null, new HashMap<>());
                startPlayLogic();
            } else {
                parsingVideo(vodUrlWithPlayerBean, VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getUrl());
            }
        } else {
            parsingVideo(vodUrlWithPlayerBean, VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getUrl());
        }
    }

    /**
     * 补全剧集
     */
    private int autocompleteSets() {
        // Stores each multi-episode source's split list and count on its bean. A source without
        // "#" keeps whatever urlSize it already had.
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean : videoPlayActivity.vod_url_with_player) {
            if (vodUrlWithPlayerBean.getUrl().contains("#")) {
                String[] split = vodUrlWithPlayerBean.getUrl().split("#");
                vodUrlWithPlayerBean.setUrlList(new ArrayList<>(Arrays.asList(split)));
                vodUrlWithPlayerBean.setUrlSize(split.length);
            }
        }
        // The largest episode count: three sources with 12, 20 and 18 episodes give 20.
        int max = 0;
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean : videoPlayActivity.vod_url_with_player) {
            if (vodUrlWithPlayerBean.getUrlSize() > max) {
                max = vodUrlWithPlayerBean.getUrlSize();
            }
        }
        return max;
    }

    /**
     * Resolves one episode address through the parse API at parseIndex and, on success, sets it up
     * for playback. Volley delivers both callbacks on the main thread, so they touch views
     * directly. Each failure path changes parseIndex and calls judgeParsing, which rebuilds the
     * lists and comes back here.
     */
    public void parsingVideo(VodUrlWithPlayerBean vodUrlWithPlayerBean, String url) {
        String parseIndex = PreferencesUtil.getString("parseIndex");
        List<String> parse_api = vodUrlWithPlayerBean.getParse_api();
        if (TextUtils.isEmpty(parseIndex) || parse_api == null) {
            // With no stored index and no parse APIs, or with no parse API list at all, the source
            // cannot be resolved. Only a toast is shown and no other source is tried from here.
            if (parse_api == null || parse_api.size() == 0) {//没有解析
                ToastUtil.show("暂无解析");
                return;
            }
        } else {
            // A stored index, written by onPrepared, replaces the in-memory parseIndex, so the
            // first attempt after a success starts at the API that worked.
            videoPlayActivity.parseIndex = Integer.parseInt(parseIndex);
        }

        LogUtils.e("parseIndex = " + videoPlayActivity.parseIndex);
        LogUtils.e("parseApiList = " + parse_api.size());

        // This branch runs once this source's parse APIs are used up. It moves to the next source.
        // At the last source it wraps to source 0 only when a "urlPosition" was stored by an
        // earlier successful prepare, and drops that value so the sources are walked once more at
        // most. With none stored, playback is released and the error layout is shown.
        if (videoPlayActivity.parseIndex >= parse_api.size()) {
            LogUtils.e("urlPosition = " + (urlPosition + 1));
            LogUtils.e("getVod_url_with_player = " + videoPlayActivity.vod_url_with_player.size());
            if ((urlPosition + 1) == videoPlayActivity.vod_url_with_player.size()) {
                String storedUrlPosition = PreferencesUtil.getString("urlPosition");
                LogUtils.e("urlPosition = " + storedUrlPosition);
                LogUtils.e("isPlay = " + isPlay);
                if (!TextUtils.isEmpty(storedUrlPosition)) {
                    PreferencesUtil.putString("urlPosition", null);
                    urlPosition = 0;
                    videoPlayActivity.parseIndex = 0;
                    GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                    videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());
                    judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                } else {
                    GSYVideoManager.releaseAllVideos();
                    videoPlayActivity.llError.setVisibility(View.VISIBLE);
                    videoPlayActivity.llForScreen.setVisibility(View.GONE);
                    videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                    SampleControlVideo.this.setVisibility(View.GONE);
                    videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                }
            } else {
                if (urlPosition == videoPlayActivity.vod_url_with_player.size() - 1) {
                    return;
                }
                urlPosition++;
                videoPlayActivity.parseIndex = 0;
                GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());
                judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
            }
            return;
        } else {
            // The request address is the API prefix followed by the decoded episode address and
            // appId, version and device_id values. Example: prefix "p?u=" and address "x" give
            // "p?u=x&appId=…".
            String parseUrl = parse_api.get(videoPlayActivity.parseIndex) + URLDecoder.decode(url) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(mContext) + "&device_id=" + BaseApplication.deviceId;
            LogUtils.e("parseApiList = " + parse_api.get(videoPlayActivity.parseIndex));
            LogUtils.e("url = " + parseUrl);
            GlobalVolley.getInstance(mContext).add(new StringRequest(com.android.volley.Request.Method.GET, parseUrl, response -> {
                LogUtils.e("response = " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = null;
                    // encryption and code are cast to int, so a missing key or a non-integer value
                    // throws into the catch below and counts as a failed API.
                    int encryption = (int) object.get("encryption");

                    // Codes 1 and 200 mean success; any other code goes to the next API.
                    if ((int) object.get("code") == 1 || (int) object.get("code") == 200) {
                        if (encryption == 1) {
                            // With encryption 1, data is an RSA-encrypted string, decrypted with
                            // the parsing private key into JSON. An empty result releases playback
                            // and requests the next API right away.
                            String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(object.get("data")), Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + result);
                            if (!TextUtils.isEmpty(result)) {
                                data = new JSONObject(result);
                            } else {
                                GSYVideoManager.releaseAllVideos();
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                    videoPlayActivity.parseIndex = 0;
                                    PreferencesUtil.putString("parseIndex", null);
                                } else {
                                    videoPlayActivity.parseIndex++;
                                }

                                judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                            }
                        } else {
                            // Without encryption, data must already be a JSON object; any other
                            // type makes the cast throw into the catch.
                            data = (JSONObject) object.get("data");
                        }

                        // data stays null when decryption gave an empty result, and the next parse
                        // API is already on its way. The buffering view is shown meanwhile.
                        if (data == null) {
                            llVideoPlayerBuffer.setVisibility(View.VISIBLE);
                            rlScreen.setVisibility(View.GONE);
                            return;
                        }

                        // A JSON null url reads as the text "null" and becomes an empty address,
                        // which goes to the empty-address handling below.
                        String playUrl = data.get("url").toString().equals("null") ? "" : (String) data.get("url");
                        LogUtils.e("playUrl = " + playUrl);
                        if (!TextUtils.isEmpty(playUrl)) {
                            // un_link_features is a comma-separated list of substrings. An address
                            // containing any of them is not played directly; it is requested again
                            // without following redirects, and the Location of that reply becomes
                            // the episode address. Example: with features "a.com,b.net" and a
                            // playUrl containing "b.net", the address goes to resolveRedirect.
                            String un_link_features = vodUrlWithPlayerBean.getUn_link_features();
                            LogUtils.e("un_link_features = " + un_link_features);
                            boolean isParsing = false;
                            // A single feature without a comma is matched as one whole substring.
                            if (!TextUtils.isEmpty(un_link_features)) {
                                if (un_link_features.contains(",")) {
                                    String[] split = un_link_features.split(",");
                                    for (String s : split) {
                                        if (playUrl.contains(s)) {
                                            isParsing = true;
                                            break;
                                        }
                                    }
                                } else {
                                    if (playUrl.contains(vodUrlWithPlayerBean.getUn_link_features())) {
                                        isParsing = true;
                                    }
                                }
                                LogUtils.e("isParsing = " + isParsing);
                            }
                            if (isParsing) {
                                resolveRedirect(playUrl);
                            } else {
                                // In the activity's reverse mode the list is reversed and the
                                // index mirrored first, so the address is written at the mirrored
                                // position.
                                if (videoPlayActivity.isSort) {
                                    Collections.reverse(VideoPlayActivity.urlList);
                                    VideoPlayActivity.selectionPosition = VideoPlayActivity.urlList.size() - 1 - VideoPlayActivity.selectionPosition;
                                }

                                VideoPlayActivity.urlList.set(VideoPlayActivity.selectionPosition, new GSYVideoModel(playUrl, VideoPlayActivity.urlList.get(VideoPlayActivity.selectionPosition).getTitle()));
                                // data.header must be a JSON object of string values; Gson turns
                                // it into the header map used for the stream request.
                                JSONObject header = (JSONObject) data.get("header");
                                Gson gson = new Gson();
                                HashMap<String, String> map = gson.fromJson(header.toString(), new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                setUp(VideoPlayActivity.urlList, false, VideoPlayActivity.selectionPosition, null, map);
                                // The watchdog starts one second after setUp. If isPlay stays
                                // false for more than playTime ticks, the next parse API is tried.
                                timeHandler.sendEmptyMessageDelayed(1, 1000);
                                llVideoPlayerBuffer.setVisibility(View.GONE);
                                rlScreen.setVisibility(View.VISIBLE);
                                if (videoPlayActivity.currentPosition != 0) {
                                    setSeekOnStart(videoPlayActivity.currentPosition);
                                }

                                String playerCore = "";
                                if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                                    playerCore = videoDetail.getVod_info().getPlayer_core();
                                } else {
                                    if (!TextUtils.isEmpty(videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core())) {
                                        playerCore = videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_core();
                                    }
                                }

                                if (playerCore.equals("ijk")) {
                                    LogUtils.e("ijk内核");
                                    VideoOptionModel videoOptionModel =
                                            new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                                    List<VideoOptionModel> list = new ArrayList<>();
                                    list.add(videoOptionModel);
                                    GSYVideoManager.instance().setOptionModelList(list);
                                    PlayerFactory.setPlayManager(IjkPlayerManager.class);
                                } else if (playerCore.equals("exo")) {
                                    LogUtils.e("exo内核");
                                    PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                                } else {
                                    LogUtils.e("exo内核");
                                    PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                                }
                                startPlayLogic();
                            }
                        } else {
                            // Empty address: when parseIndex equals the API count, the source is
                            // exhausted and the next source, or the error pane at the last one,
                            // follows. Otherwise it is the next API, or a restart at 0 if an index
                            // is stored.
                            if ((videoPlayActivity.parseIndex) == parse_api.size()) {
                                if ((urlPosition + 1) == videoPlayActivity.vod_url_with_player.size()) {
                                    GSYVideoManager.releaseAllVideos();
                                    videoPlayActivity.llError.setVisibility(View.VISIBLE);
                                    videoPlayActivity.llForScreen.setVisibility(View.GONE);
                                    videoPlayActivity.llVideoPlayer.setVisibility(View.GONE);
                                    SampleControlVideo.this.setVisibility(View.GONE);
                                    videoPlayActivity.tvLastEpisode.setVisibility(View.GONE);
                                } else {
                                    if (urlPosition == videoPlayActivity.vod_url_with_player.size() - 1) {
                                        return;
                                    }
                                    urlPosition++;
                                    GlideUtils.showImage(BaseApplication.context, videoPlayActivity.ivPlaySourceIcon, videoPlayActivity.vod_url_with_player.get(urlPosition).getPlayer_icon());
                                    videoPlayActivity.tvPlaySourceDetail.setText(videoPlayActivity.vod_url_with_player.get(urlPosition).getName());
                                    judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                                }
                            } else {
                                GSYVideoManager.releaseAllVideos();
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                    videoPlayActivity.parseIndex = 0;
                                    PreferencesUtil.putString("parseIndex", null);
                                } else {
                                    videoPlayActivity.parseIndex++;
                                }

                                judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                            }
                        }
                    } else {//解析出错直接切换下一个
                        GSYVideoManager.releaseAllVideos();
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            videoPlayActivity.parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            videoPlayActivity.parseIndex++;
                        }

                        judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                    }

                } catch (Exception e) {
                    GSYVideoManager.releaseAllVideos();
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        videoPlayActivity.parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        videoPlayActivity.parseIndex++;
                    }

                    judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
                    e.printStackTrace();
                }
            }, error -> {
                // On a network error, playback is released only when an index is stored; otherwise
                // only the index advances before resolving again.
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    GSYVideoManager.releaseAllVideos();
                    videoPlayActivity.parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                } else {
                    videoPlayActivity.parseIndex++;
                }

                judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
            }) {
                // A source with a user_agent sends it as the only header; otherwise the default
                // headers from the base request are used.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                        return headers;
                    } else {
                        return super.getHeaders();
                    }
                }
            });
        }
    }

    /**
     * Redirects are disabled, so RedirectInterceptor sees the 3xx reply itself and hands the result
     * to handler. A request that fails has handler try the next parse API.
     */
    private void resolveRedirect(String movieUrl) {
        // A new client is built for each call, with redirects off and RedirectInterceptor
        // attached.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(new RedirectInterceptor())
                .build();
        Request request = new Request.Builder()
                .url(movieUrl)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //请求服务器失败
                handler.sendEmptyMessage(2);
            }

            // The reply was already handled inside the interceptor; closing it releases the
            // connection.
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * At the last episode it shows the last-episode notice, leaves fullscreen and lets the base
     * player finish. Otherwise it zeroes the resume point, advances selectionPosition and resolves
     * the next episode through the current source.
     */
    @Override
    public void onAutoCompletion() {
        videoPlayActivity.currentPosition = 0;
        if (VideoPlayActivity.selectionPosition == VideoPlayActivity.urlList.size() - 1) {
            videoPlayActivity.tvLastEpisode.setVisibility(View.VISIBLE);
            // The activity's static reference to the player is made visible so the last-episode
            // notice appears alongside it.
            VideoPlayActivity.sampleControlVideo.setVisibility(View.VISIBLE);
            if (videoPlayActivity.isAllScreen) {
                backFromFull(mContext);
            }

            super.onAutoCompletion();
        } else {
            // videoName is rebuilt with the 1-based number so judgeParsing can find a download of
            // the next episode.
            videoPlayActivity.coreCount = 1;
            VideoPlayActivity.selectionPosition++;
            videoPlayActivity.videoName = videoDetail.getVod_info().getVod_name() + "  " + (VideoPlayActivity.selectionPosition + 1);
            judgeParsing(videoPlayActivity.vod_url_with_player.get(urlPosition).getUrl(), videoPlayActivity.vod_url_with_player.get(urlPosition));
        }
    }

    /**
     * Closes each panel dialog; a dialog that was never shown or is already closed is skipped by
     * its close.
     */
    public void dismissDialog() {
        if (selectionDialog != null) {
            selectionDialog.close();
        }
        if (shareDialog != null) {
            shareDialog.close();
        }
        if (playSourceDialog != null) {
            playSourceDialog.close();
        }
        if (speedDialog != null) {
            speedDialog.close();
        }
    }
}
