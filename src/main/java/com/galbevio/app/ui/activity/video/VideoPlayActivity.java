package com.galbevio.app.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.FeedBack;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.entity.VideoPrefer;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.FastBlurUtil;
import com.galbevio.app.utils.GlideRoundTransform;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.PushUpdateDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.listener.BrowseRegistryListener;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.manager.ClingManager;
import com.nesp.android.cling.service.manager.DeviceManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.superad.ad_lib.SuperRewardVideoADListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video playback page. Click handling covers casting, full screen, source switching, download,
 * share, episode updates, feedback, favourites, error reports, retry and reward-ad gates. Episode
 * and line state lives in static fields, so it outlives this activity and is shared with other
 * code.
 *
 * Playback screen that also hosts the episode download popup. The public static fields outlive any
 * one instance and are shared with other code that reads them.
 *
 * Detail and playback screen. Its popups share the static episode list, selection index and source
 * index, so any change to these fields affects every popup that reads them.
 *
 * Plays one video: it builds the episode list from a source string and walks parse APIs and then
 * sources when they run out. It also handles the casting result, feedback and the related-videos
 * grid. Player, lists and indices are static, so they outlive one instance; onDestroy resets some
 * of them.
 *
 * 视频播放页
 *
 * Plays one video. It resolves each source URL through a chain of parse APIs, falls back first
 * across parse APIs and then across sources, may show a reward ad before playback, and picks the
 * player core.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {
    /**
     * Message codes for mHandler. TransportStateBroadcastReceiver sends the first four, one per
     * casting broadcast it listens for; InnerHandler turns codes 1 to 3 into cast states 1 to 3 on
     * mClingPlayControl and only logs codes 4 and 5. In this class nothing sends ERROR_ACTION.
     */
    public static final int PLAY_ACTION = 1;
    public static final int PAUSE_ACTION = 2;
    public static final int STOP_ACTION = 3;
    public static final int TRANSITIONING_ACTION = 4;
    public static final int ERROR_ACTION = 5;
    /**
     * These static fields are shared by every instance of this activity and outlive any single
     * one.
     * Static, so the player view is reachable from outside the activity. It is reassigned each
     * time initView runs.
     * Static state is shared by every instance of this screen and outlives it.
     * These statics are shared by every instance of this activity and outlive any single one.
     * These static fields are shared by every instance and outlive the activity. InnerHandler and
     * the adapter read them directly.
     */
    public static SampleControlVideo sampleControlVideo;
    /**
     * Detail of the video on screen. The episode builders read type_id from it, the popups read
     * names, and the report, feedback and download paths read id and cover, all without their own
     * check, so it has to be set before any of them runs. Offline, initView compares its vod id
     * with videoId to tell whether urlList still holds this video's episodes.
     */
    public static VideoDetail videoDetail;
    /**
     * 是否已经成功播放
     */
    public static boolean isPlay = false;
    /**
     * Episode labels for the horizontal selection list and for reports. For type ids 2, 4, 15 and
     * 16 each label is the entry's 1-based position in the source string; for other types it is
     * the text before "$". It is cleared and refilled with urlList in the list builders, but no
     * call here reverses it, so the sort toggle changes the order of urlList alone.
     */
    public static final List<String> blueList = new ArrayList<>();
    public static final List<Integer> downloadIndexList = new ArrayList<>();
    /**
     * Static list shared across instances. Its indices match the episode/source indices of
     * vod_url_with_player.
     * urlList, urlCopyList and blueList are indexed by the same episode position, so all three
     * must stay the same length and order.
     * Filled together with blueList in judgeParsing, one entry per episode. GSYVideoModel takes
     * (url, title).
     * urlList and blueList are indexed by selectionPosition; urlList in the order it is shown,
     * reversed or not.
     */
    //播放地址集合
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    /**
     * Copy of urlList taken right after the builders fill it, before a resolved link or local path
     * replaces any slot, so it keeps each episode's address as written in the source string. The
     * casting parse and new download records read that raw address from here at the episode index.
     * Replacing a slot in urlList with set does not touch this list, which holds its own
     * references.
     */
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    /**
     * Cast controller, replaced with a new instance on every initView. InnerHandler sets its state
     * from transport broadcasts and the exit-cast button stops the remote device through it, so
     * both act on whichever instance the latest initView created.
     */
    public static ClingPlayControl mClingPlayControl;
    /**
     * Registry listener added when the UPnP service connects. Being static, the same instance is
     * added again each time a new activity's connection comes up; onDestroy tears down the
     * ClingManager and the device list but keeps this object.
     */
    public static BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();
    /**
     * selectionPosition indexes urlList and blueList (episodes), while urlPosition indexes
     * vod_url_with_player and urlCopyList (lines). Keep each list aligned with its index.
     * selectionPosition indexes urlList; urlPosition indexes vod_url_with_player, the current
     * source.
     * Index into urlList. When isSort is set, it refers to the reversed order.
     */
    //剧集位置
    //选集当中的位置
    public static int selectionPosition;
    /**
     * Index into vod_url_with_player. It is clamped before use in the parse retry.
     * Static, so the value carries over between openings of this screen unless history or
     * collection overwrite it in initView.
     * Index into vod_url_with_player, the current playback source.
     * urlPosition indexes vod_url_with_player, the current source. parseIndex indexes that
     * source's parse API list.
     */
    //播放源pos
    public static int urlPosition = 0;
    /**
     * Handler that receives the casting transport codes from the receiver. As a static field it
     * serves every instance; onDestroy removes all of its pending messages.
     */
    public static Handler mHandler = new InnerHandler();

    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_last_episode)
    public TextView tvLastEpisode;
    /**
     * Loading panel shown while a link is being resolved. onConfigurationChanged reacts to
     * rotation only while it is GONE, which is when the player itself is showing.
     */
    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.selection_recyclerView)
    RecyclerView selectionRecyclerView;
    /**
     * Built once by selectionView over blueList; later calls only refresh it and scroll, so it
     * stays bound to the same static list.
     */
    public CommonAdapter<String> selectionAdapter;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * Casting panel: visible from a cast click until exit or a return from the casting page, while
     * isScreen is true.
     */
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.iv_play_source_icon)
    public ImageView ivPlaySourceIcon;
    @BindView(R.id.tv_screen_device)
    TextView tvScreenDevice;
    @BindView(R.id.tv_exit_screen)
    TextView tvExitScreen;
    @BindView(R.id.tv_push_update)
    TextView tvPushUpdate;
    @BindView(R.id.iv_screen_back)
    ImageView ivScreenBack;
    @BindView(R.id.tv_swap_device)
    TextView tvSwapDevice;
    @BindView(R.id.tv_look_ad)
    TextView tvLookAd;
    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.iv_ad_back)
    ImageView ivAdBack;
    @BindView(R.id.iv_error_back)
    ImageView ivErrorBack;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Hidden again by any message sent to handler.
     */
    @BindView(R.id.tv_no_wifi)
    public TextView tvNoWifi;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.tv_update_selection)
    public TextView tvUpdateSelection;
    @BindView(R.id.tv_play_source)
    public TextView tvPlaySourceDetail;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    /**
     * Reward-ad gate. Episode taps start resolving only while it is GONE; a source tap also
     * proceeds while its button shows the label the impose branch of the builders sets.
     */
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.iv_incentive_back)
    ImageView ivIncentiveBack;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.tv_movie_notice)
    TextView tvMovieNotice;
    /**
     * Whole-screen error layout that errorMessage shows, with the server message written into both
     * tvVideoErrorTip and tvVideoContent.
     */
    @BindView(R.id.ll_video_play_error)
    LinearLayout llVideoPlayError;
    @BindView(R.id.ll_video_error)
    LinearLayout llVideoError;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.tv_video_retry)
    TextView tvVideoRetry;
    @BindView(R.id.iv_video_error_back)
    ImageView ivVideoErrorBack;
    @BindView(R.id.tv_video_error_tip)
    TextView tvVideoErrorTip;

    /**
     * Adapter of the download popup, created each time the popup opens over urlList.
     * getDownloadAddress refreshes it after new download tasks start.
     */
    private CommonAdapter<GSYVideoModel> downLoadPopAdapter;
    /**
     * Play sources of the current video, indexed by urlPosition. Each entry carries the episode
     * string, its parse API list, user agent, link features, impose switch, casting flags,
     * download flag, icon, name and player core that the methods below read.
     */
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    //播放源集合
    public final List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceList = new ArrayList<>();
    private CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceAdapter;
    /**
     * These popups are kept in fields so onConfigurationChanged can dismiss whichever is open;
     * each show method replaces its field with a fresh window.
     */
    private PopupWindow playSourcePopupWindow;
    private PopupWindow updateSelectionPopupWindow;
    private CommonAdapter<GSYVideoModel> selectionPopAdapter;
    private PopupWindow sharePopupWindow;
    private PopupWindow sharePosterPopupWindow;
    private PopupWindow downloadPopupWindow;
    private PopupWindow introductionPopupWindow;
    /**
     * Ad confirmation dialog of the download popup; dismissed on configuration change.
     */
    DownLoadDialog downLoadDialog;
    public boolean isPlayEnd;
    //是否最新倒序
    public boolean isSort;
    //投屏界面
    public boolean isScreen;
    /**
     * Feedback dialog, created anew on each opening and dismissed on configuration change.
     */
    private FeedBackDialog feedBackDialog;
    public List<DownLoadVideo> downLoadViewList;
    //正在播放item
    public int currentPosition;
    public float speed = 1f;
    /**
     * 激励视频类型
     * 0:立即观看
     */
    public int type;
    /**
     * 1 when the episode plays from a local file. initView then keeps the launch episode instead
     * of the saved one, and initVideo chooses the player core through its offline branch, which
     * tolerates a missing detail.
     */
    public int isVideoOfflineDownload;
    /**
     * Ad settings. When null, the reminder and download clicks skip their ads and go straight on;
     * otherwise the SDK value, push_update and download_advert fields decide whether an ad comes
     * first.
     */
    public AdvertInfo.DataBean advertInfo;
    //跳转界面
    public boolean isPause;
    public boolean isAllScreen;
    /**
     * Recreated in initView and again in every initVideo, each time disabled at first. Exiting
     * casting, unlocking the player and turning back to portrait enable it again.
     */
    public OrientationUtils orientationUtils;
    //视频名称
    public String videoName;
    /**
     * Copied from id by initView; it keys every history, favourite and download query, so it must
     * match the loaded detail.
     */
    public int videoId;
    public boolean isFirst = true;
    /**
     * While this is true, a resolved link is stored but not played.
     */
    //是否播放广告
    public boolean isAd = true;
    /**
     * Built once per instance from the current time in milliseconds, so each opening gets a
     * different value; initVideo shows it in the player's source label.
     */
    public String sourceStr =  "https://www.vod-site.example/vod/id_" + System.currentTimeMillis() + ".html";
    /**
     * Launch values: initView copies id, name, continuePosition, currentPositionWhenPlaying and
     * isDownload into videoId, videoName, selectionPosition, currentPosition and
     * isVideoOfflineDownload. A related-video tap sets id, typeId and the positions and runs
     * initView again. inspireAdvert counts closed reward ads; onCreate loads it from preferences
     * and each close stores the new count.
     */
    int currentPositionWhenPlaying, id, typeId, isDownload, continuePosition, inspireAdvert;
    /**
     * Time of the last closed reward ad in epoch milliseconds, loaded in onCreate and rewritten on
     * each close.
     */
    long inspireTime;
    /**
     * Last times the progress log and the speed callback were let through; each callback passes at
     * most once per second.
     */
    private long mLastProgressTimeStamp;
    private long mLastSpeedTimeStamp;
    String name;
    /**
     * Idle ticks timeHandler allows before moving to the next parse API. Nothing in this class
     * assigns it, so with the field's default of 0 the first idle tick already gives up.
     */
    public int playTime;
    /**
     * Consecutive idle ticks counted by timeHandler; reset to 0 when playback is seen and when it
     * gives up.
     */
    private int playTimeCount;
    /**
     * Indexes the current source's parse_api list.
     * Index into the current source's parse_api list. It is reset to 0 whenever the source
     * changes.
     */
    //视频解析位置
    public int parseIndex = 0;
    /**
     * Set by onPause and onStop. onResume refetches the detail only after one of them and only
     * while the detail or the source list is still missing.
     */
    boolean isResume;
    /**
     * Set by a pick in the source popup. While it is true, judgeParsing only updates the download
     * icon and returns, so the judgeParsingTwo chain alone resolves links until requestParsingTwo
     * clears it on a resolved link or an episode tap clears it.
     */
    public boolean isPlaySource;
    /**
     * Whether the current download tap must go through downLoadAd first; recomputed on each tap
     * from advertInfo and the stored download count.
     */
    private boolean isDownLoadAd;
    /**
     * Headers from the last successful parse answer. The ad button passes them to initInspire, and
     * an empty map is passed while this is still null.
     */
    private HashMap<String, String> playHeaderMap;
    public BroadcastReceiver mTransportStateBroadcastReceiver;
    /**
     * Any message hides the no-network notice. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    public Handler handler = new Handler(msg -> {
        tvNoWifi.setVisibility(View.GONE);
        return false;
    });

    /**
     * On connect it hands the bound UPnP service and a new DeviceManager to the ClingManager
     * singleton, registers the static browse listener and starts a device search. On disconnect
     * only the service reference is cleared; the device manager and listener stay in place.
     */
    public ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ClingUpnpService.LocalBinder localBinder = (ClingUpnpService.LocalBinder) service;
            ClingUpnpService beyondUpnpService = localBinder.getService();
            ClingManager clingUpnpServiceManager = ClingManager.getInstance();
            clingUpnpServiceManager.setUpnpService(beyondUpnpService);
            clingUpnpServiceManager.setDeviceManager(new DeviceManager());
            clingUpnpServiceManager.getRegistry().addListener(mBrowseRegistryListener);
            clingUpnpServiceManager.searchDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            ClingManager.getInstance().setUpnpService(null);
        }
    };
    /**
     * Options for the feedback dialog. initView clears and rebuilds it, creating the first option
     * with true and the rest with false.
     */
    private List<FeedBack> feedBackList = new ArrayList<>();
    /**
     * Counts feedback posts that returned result 104; once it is 1 the feedback button only shows
     * a toast for the rest of this instance.
     */
    private int feedbackCount = 0;
    /**
     * Reset to 1 on each episode or source pick and in onDestroy.
     */
    public int coreCount = 1;
    /**
     * Counts idle seconds while nothing is playing, re-sending itself every 1000 ms. With playTime
     * = 10, the eleventh tick without playback gives up on the current parse and tries the next
     * one, which gets its own count from 0. While isPlay is true the count resets and no new tick
     * is scheduled, so the loop stops until something sends a message again.
     */
    private Handler timeHandler = new Handler() {
        // Runs on the thread that created the activity, once per second for as long as it keeps
        // rescheduling itself.
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("isPlay = " + isPlay);
            // Playback seen: the count restarts and no new tick is sent, so the loop stops here.
            if (isPlay) {
                playTimeCount = 0;
            } else {
                playTimeCount++;
                if (playTimeCount > playTime) {
                    playTimeCount = 0;
                    // A stored index would override parseIndex in parsingVideo, so it is cleared
                    // before the field moves on.
                    PreferencesUtil.putString("parseIndex", null);
                    parseIndex++;
                    // Without sources there is nothing to retry; the loop ends here without
                    // rescheduling.
                    if (vod_url_with_player == null || vod_url_with_player.size() == 0) {
                        return;
                    }
                    // Clamped so the lookups below stay inside the list: urlPosition 4 with three
                    // sources becomes 2.
                    if (urlPosition >= vod_url_with_player.size()) {
                        urlPosition = vod_url_with_player.size() - 1;
                    }
                    // judgeParsing rebuilds the lists and calls parsingVideo, which also handles a
                    // parseIndex that has now run past the last API by moving to the next source.
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                } else {
                    // Still within the allowance: check again in one second.
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };
    private int updateCount = 0;
    private String friendlyName;
    private SuperHalfUnifiedInterstitialAD adSdkDialog;
    boolean isUpdateSelectionPopupWindow;

    // Keeps the stored download record in step with the downloader's task state. A task is its
    // row's video, name and address: the same episode may be saved from more than one source.
    private DownloadListener mListener = new DownloadListener() {
        // Default, pending and prepare are only logged; the database row changes from the start
        // event on.
        @Override
        public void onDownloadDefault(VideoTaskItem item) {
            LogUtils.e("onDownloadDefault: " + item);
        }

        @Override
        public void onDownloadPending(VideoTaskItem item) {
            LogUtils.e("onDownloadPending: " + item);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem item) {
            LogUtils.e("onDownloadPrepare: " + item);
        }

        @Override
        public void onDownloadStart(VideoTaskItem item) {
            LogUtils.e("onDownloadStart: " + item);
            // The row is found by video id (the task's group name), stored name (its title) and
            // task address. unique() expects at most one match, so these three values must stay
            // unique together, and the row is updated right after.
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // Status codes used across this class: 2 downloading, 3 finished, 4 paused, 5 failed.
            // The download popup treats 2 and 3 as taken, 1 as retryable and any other value as
            // already listed.
            downLoadVideo.setDownLoadStatus(2);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            // Logs progress at most once per second.
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp - mLastProgressTimeStamp > 1000) {
                LogUtils.e("onDownloadProgress: " + item.getPercentString() + ", curTs=" + item.getCurTs()
                        + ", totalTs=" + item.getTotalTs());
                mLastProgressTimeStamp = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadSpeed(VideoTaskItem item) {
            // Only advances the throttle timestamp; nothing else happens.
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp - mLastSpeedTimeStamp > 1000) {
                mLastSpeedTimeStamp = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadPause(VideoTaskItem item) {
            LogUtils.e("onDownloadPause: " + item.getUrl());
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // Status 4: paused.
            downLoadVideo.setDownLoadStatus(4);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        }

        @Override
        public void onDownloadError(VideoTaskItem item) {
            LogUtils.e("onDownloadError: " + item.getUrl());
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // Status 5: failed.
            downLoadVideo.setDownLoadStatus(5);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            // An address that still contains appId is a parser URL rather than a resolved file, so
            // the row is sent back through getDownloadAddress to be resolved again.
            if (item.getUrl().contains(BaseApplication.appId)) {
                getDownloadAddress(downLoadVideo);
            }
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            LogUtils.e("onDownloadSuccess: " + item);
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // Status 3 together with the local path and size; the offline checks in this class
            // treat a non-null size as a playable file.
            downLoadVideo.setDownLoadStatus(3);
            downLoadVideo.setLocalVideoPath(item.getFilePath());
            downLoadVideo.setLocalVideoSize(item.getDownloadSizeString());
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            // Resolve the next waiting download (its address is still the parser's), if any
            List<DownLoadVideo> unfinishedList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.like("%appId=" + BaseApplication.appId + "%")).build().list();
            // No other row is waiting for resolution.
            if (unfinishedList.size() == 0) {
                return;
            }
            // Only the first waiting row is resolved here; its answer then starts tasks for up to
            // three resolved unfinished rows.
            getDownloadAddress(unfinishedList.get(0));
        }
    };
    /**
     * Selects the entry in the parse API list for the next getDownloadAddress call. Only a retry
     * sets it, to the next entry; each call takes it and sets it back to 0, so every download
     * starts at its own first parser.
     */
    private int downloadParseIndex = 0;
    /**
     * Message 2 is a redirect request that failed or did not redirect: the next parse API is tried.
     * Any other message restarts the video with an empty header map.
     */
    private Handler redirectInterceptorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 comes from RedirectInterceptor when no usable redirect came back, or from
            // resolveRedirect when the request failed.
            if (msg.what == 2) {
                // A stored index means the last try used a remembered API: the memory is dropped
                // and the walk starts again at 0. Otherwise the next API is tried.
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                } else {
                    parseIndex++;
                }
                // Resolution restarts through judgeParsing for the current source.
                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                return;
            }
            // Message 1: RedirectInterceptor has already put the redirect target into urlList at
            // selectionPosition, so playback starts with no extra headers.
            initVideo(true, new HashMap<>());
        }
    };

    /**
     * Views must be bound before initView reads them; the UPnP service and the receiver are set up
     * afterwards, once loading has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // Reward-ad counters persisted across launches.
        inspireAdvert = PreferencesUtil.getInt("inspireAdvert");
        inspireTime = PreferencesUtil.getLong("inspireTime");
        initView();
        initEvent();
        bindServices();
        registerReceivers();
    }



    /**
     * Subscribes to the four transport-state actions; onDestroy unregisters the same receiver
     * object.
     */
    private void registerReceivers() {
        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zane.androidupnpdemo.action.playing");
        intentFilter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        intentFilter.addAction("com.zane.androidupnpdemo.action.stopped");
        intentFilter.addAction("com.zane.androidupnpdemo.action.transitioning");
        registerReceiver(mTransportStateBroadcastReceiver, intentFilter);
    }



    /**
     * BIND_AUTO_CREATE creates the UPnP service if needed; onServiceConnected then starts
     * discovery, and onDestroy unbinds.
     */
    private void bindServices() {
        bindService(new Intent(this, ClingUpnpService.class),
                mUpnpServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Static, so it holds no reference to an activity. It works only through the static
     * mClingPlayControl, which must be set before a play, pause or stop message arrives.
     * Codes 1 to 3 push the new transport state to mClingPlayControl, which must be set before
     * they arrive. Codes 4 and 5 are only logged.
     */
    private static final class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY_ACTION:
                    LogUtils.e("Execute PLAY_ACTION");
                    mClingPlayControl.setCurrentState(1);
                    break;
                case PAUSE_ACTION:
                    LogUtils.e("Execute PAUSE_ACTION");
                    mClingPlayControl.setCurrentState(2);
                    break;
                case STOP_ACTION:
                    LogUtils.e("Execute STOP_ACTION");
                    mClingPlayControl.setCurrentState(3);
                    break;
                case TRANSITIONING_ACTION:
                    LogUtils.e("Execute TRANSITIONING_ACTION");
                    break;
                case ERROR_ACTION:
                    LogUtils.e("Execute ERROR_ACTION");
                    break;
            }
        }
    }
    /**
     * Maps each known action to a message code for mHandler; any other action is ignored, and none
     * maps to ERROR_ACTION.
     */
    private class TransportStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                mHandler.sendEmptyMessage(PLAY_ACTION);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(PAUSE_ACTION);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(STOP_ACTION);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(TRANSITIONING_ACTION);
            }
        }
    }

    /**
     * Loads the screen for the current launch values. The saved source index, seek time and
     * episode come from history first, else from the favourite record; a launch for a local
     * download keeps its own episode. It then sets the favourite button, shows the reminder or
     * download button by the impose preference, loads online or offline, rebuilds the feedback
     * options and turns URLs in the detail notice into links. Retry and related-video taps run it
     * again.
     */
    final void initView() {
        // Looked up on each call so the static field points at this activity's player view.
        sampleControlVideo = findViewById(R.id.video_player);
        orientationUtils = new OrientationUtils(this, sampleControlVideo);
        orientationUtils.setEnable(false);
        // A new cast controller per call replaces the one left by an earlier video.
        mClingPlayControl = new ClingPlayControl();
        videoId = id;
        videoName = name;
        selectionPosition = continuePosition;
        currentPosition = currentPositionWhenPlaying;
        isVideoOfflineDownload = isDownload;
        List<HistoryPlayer> historyList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).list();
        List<CollectionVideo> collectionList = BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(videoId)).list();
        // History wins over favourites. Either one restores the source index and the seek time.
        if (historyList != null && historyList.size() > 0) {
            HistoryPlayer historyPlayer = historyList.get(0);
            urlPosition = historyPlayer.getPlaySourcePosition();
            currentPosition = historyPlayer.getVodCurrentTime();
            // A launch for a local download keeps the episode it was started with.
            if (isVideoOfflineDownload != 1) {
                selectionPosition = historyPlayer.getCurrentPosition();
            }
        } else if (collectionList != null && collectionList.size() > 0) {
            CollectionVideo collectionVideo = collectionList.get(0);
            urlPosition = collectionVideo.getPlaySourcePosition();
            currentPosition = collectionVideo.getVodCurrentTime();
            if (isVideoOfflineDownload != 1) {
                selectionPosition = collectionVideo.getCurrentPosition();
            }
        }
        // The label set here is what the favourite click later compares to decide between saving
        // and deleting.
        if (collectionList != null && collectionList.size() != 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_select_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("已收藏");

        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("收藏");
        }
        // An impose value of "1" swaps the download button for the reminder button; an empty value
        // leaves the layout's own visibility.
        String impose = PreferencesUtil.getString("impose");
        if (!TextUtils.isEmpty(impose)) {
            if (impose.equals("1")) {
                tvPushUpdate.setVisibility(View.VISIBLE);
                tvDownload.setVisibility(View.GONE);
            } else {
                tvPushUpdate.setVisibility(View.GONE);
                tvDownload.setVisibility(View.VISIBLE);
            }
        }
        // This video's download rows, read here and kept in the field.
        downLoadViewList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId)).build().list();
        // With a usable network the detail is fetched. Otherwise playback uses locally stored
        // files, over an episode list that holds no other video's entries.
        if (AppUtils.isNetSystemUsable(VideoPlayActivity.this)) {
            // The detail arrives asynchronously, so the rest of this method runs before it is
            // there.
            getData();
        } else {
            // The list is kept when it already belongs to this video, so offline slots are written
            // over titles from the last loaded detail.
            if (videoDetail == null || videoDetail.getVod_info().getVod_id() != videoId) {
                urlList.clear();
            }
            offlineVideoPlay();
        }

        // Rebuilt on each load so no earlier choice carries over into the dialog.
        feedBackList.clear();
        feedBackList.add(new FeedBack("播放卡顿", true));
        feedBackList.add(new FeedBack("片源错误", false));
        feedBackList.add(new FeedBack("字幕有问题", false));
        feedBackList.add(new FeedBack("画音不同步", false));
        feedBackList.add(new FeedBack("进度条拖动失败", false));
        feedBackList.add(new FeedBack("无法播放", false));
        // The cached version JSON, if any, carries the notice shown on the detail page.
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version)) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            if (version != null) {
                if (!TextUtils.isEmpty(dataBean.getDetail_notice())) {
                    tvMovieNotice.setVisibility(View.VISIBLE);
                    tvNotice.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(dataBean.getDetail_notice());
                    String reg="[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.]]*";//正则
                    Pattern pattern = Pattern.compile(reg,Pattern.CASE_INSENSITIVE);
                    Matcher matcher=pattern.matcher(dataBean.getDetail_notice());
                    int start = 0;
                    // find(start) resumes after the previous match, and the span covers exactly
                    // the matched range, from end minus length to end.
                    while (matcher.find(start)) {
                        //获取匹配器找到的子字符串
                        String group = matcher.group();
                        //获取到下次的角标
                        start = matcher.end();
                        spannableString.setSpan(new MyClickSpan(this,group, Color.parseColor("#0A7AFF")),start-group.length(),start,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvNotice.setText(spannableString);
                    // Without LinkMovementMethod the spans would not receive taps.
                    tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvMovieNotice.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.GONE);
                }
            } else {
                tvMovieNotice.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
            }
        } else {
            tvMovieNotice.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Link span: draws its text in the given colour without underline and opens the text as a URI
     * with ACTION_VIEW. As an inner class it starts the activity through this screen.
     */
    class MyClickSpan extends ClickableSpan{
        Context context;
        String text;
        int color;
        public MyClickSpan(Context context, String text, int color) {
            this.context = context;
            this.text = text;
            this.color = color;
        }
        @Override
        public void updateDrawState( TextPaint ds) {
            ds.setColor(color);//设置文字颜色
            ds.setUnderlineText(false);//去掉下划线
        }
        @Override
        public void onClick(@NonNull View widget) {
            Uri uri= Uri.parse(text);
            Intent intent=new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Plays downloaded files without a network. A missing videoName, or no row of that name with a
     * local size, shows the error view. Otherwise every row of this video is written into urlList
     * by episode index and playback starts at selectionPosition.
     */
    final void offlineVideoPlay() { //离线播放
        if (!TextUtils.isEmpty(videoName)) {
            // The episode may be saved from more than one source; the first row with a local size
            // recorded counts as playable offline.
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).limit(1).build().unique();
            // No finished file for this episode name.
            if (downLoadVideo == null) {
                llError.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
            } else {
                // All rows of the video, finished or not; a row without a local path puts a null
                // path into its slot.
                List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId)).build().list();
                for (DownLoadVideo downloadedVideo : downLoadVideoList) {
                    int position;
                    // For type ids 2, 4, 15 and 16 the index comes from the stored name, whose
                    // part after the double space is the 1-based episode: "Name  3" gives index 2.
                    // Other types use the stored position.
                    if (downloadedVideo.getTypeId() == 2 || downloadedVideo.getTypeId() == 4 || downloadedVideo.getTypeId() == 15 || downloadedVideo.getTypeId() == 16) {
                        position = Integer.parseInt(downloadedVideo.getVodName().split("  ")[1]) - 1;
                    } else {
                        position = downloadedVideo.getPosition();
                    }
                    // Offline the detail may never have filled urlList: empty slots are added up to
                    // this index. An existing title is kept and only the path changes to the
                    // local file.
                    while (urlList.size() <= position) {
                        // Placeholder with empty address and title.
                        urlList.add(new GSYVideoModel("", ""));
                    }
                    urlList.set(position, new GSYVideoModel(downloadedVideo.getLocalVideoPath(), urlList.get(position).getTitle()));
                }
                llVideoPlayer.setVisibility(View.GONE);
                llVideoAd.setVisibility(View.GONE);
                llIncentiveAd.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.VISIBLE);
                // Marks offline so initVideo takes its local-file branch for the player core.
                isVideoOfflineDownload = 1;
                initVideo(true, new HashMap<>());
            }
        } else {
            llError.setVisibility(View.VISIBLE);
            llForScreen.setVisibility(View.GONE);
            llVideoPlayer.setVisibility(View.GONE);
            sampleControlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether a reward ad comes before resolution. A first stored proxy row with flag "2",
     * or ads turned off app-wide, go straight to judgeParsing for the current source. With ads on,
     * type 1 only shows the gate with the advert's wording; any other type loads a reward ad if
     * advertInfo is set, and resolution starts from here only when that ad fails.
     */
    final void inspireAdvert(int type) {
        List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
        if (proxyList.size() != 0) {
            // Only the first proxy row is consulted.
            if (proxyList.get(0).getIsProxy().equals("2")) {
                llIncentiveAd.setVisibility(View.GONE);
                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                return;
            }
        }
        LogUtils.e("isAd = "+BaseApplication.isAd);
        if (BaseApplication.isAd) {
            if (type == 1) {
                // type is kept so the gate's button knows to load an ad.
                this.type = type;
                llIncentiveAd.setVisibility(View.VISIBLE);
                tvIncentiveTip.setText(advertInfo.getInspire_word());
            } else {
                if (advertInfo != null) {
                    new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onADShow() {
                        }

                        @Override
                        public void onError(Object o) {
                            llIncentiveAd.setVisibility(View.GONE);
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));

                        }

                        @Override
                        public void onAdTypeNotSupport() {
                        }

                        @Override
                        public void onADLoad() {
                        }

                        @Override
                        public void onADClose() {
                            LogUtils.e("onADClose");
                            // Both the counter and the time are removed and written again, so they
                            // survive restarts.
                            inspireAdvert++;
                            llIncentiveAd.setVisibility(View.GONE);
                            PreferencesUtil.clearKey("inspireAdvert");
                            PreferencesUtil.putInt("inspireAdvert", inspireAdvert);
                            PreferencesUtil.clearKey("inspireTime");
                            PreferencesUtil.putLong("inspireTime", System.currentTimeMillis());
                        }

                        @Override
                        public void onADClick() {
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                        }
                    });
                }
            }
        } else {
            llIncentiveAd.setVisibility(View.GONE);
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }
    }

    /**
     * Sends two requests. The detail goes through a fresh OkHttpClient to VideoDetailCallback; the
     * related videos go through the shared Volley queue and are shown here.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // ck is the RSA encryption of the URL-encoded JSON {"time":"<seconds>"}; csrf is the RSA
        // encryption of the URL-encoded seconds alone. Both use the public key from Constant.
        long time = System.currentTimeMillis() / 1000;
        params.put("time", String.valueOf(time));
        Gson gson = new Gson();
        String content = gson.toJson(params);
        String ck = null;
        String csrf = null;
        try {
            content = URLEncoder.encode(content);
            ck = RSAEncrypt.encryptByPublicKey(content, Constant.getRsaPublicKey());
            String timeSecond = String.valueOf(System.currentTimeMillis() / 1000);
            timeSecond = URLEncoder.encode(timeSecond);
            csrf = RSAEncrypt.encryptByPublicKey(timeSecond, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast appears only when both values are empty.
        if (TextUtils.isEmpty(ck) && TextUtils.isEmpty(csrf)) {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        } else {
            // ck is appended as it is, while csrf is URL-encoded once more.
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "videoDetail?id=" + videoId + "&ck=" + ck + "&version=" + AppUtils.getVersionName(this) + "&appId=" + BaseApplication.appId+"&csrf="+URLEncoder.encode(csrf)+"&device_id="+BaseApplication.deviceId;
            Request request = new Request.Builder().url(url).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // The answer is handled by VideoDetailCallback, which fills the shared videoDetail.
            okHttpClient.newCall(request).enqueue(new VideoDetailCallback(this, url));
            // Related videos by type id and video id, with the same csrf and device id.
            String preferUrl = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "videoPrefer?tid=" + typeId + "&vid=" + videoId+"&csrf="+URLEncoder.encode(csrf)+"&device_id="+BaseApplication.deviceId+"&appid="+BaseApplication.appId;
            GlobalVolley.getInstance(this).add(new StringRequest(com.android.volley.Request.Method.GET, preferUrl, response -> {
                // The reply is RSA-encrypted and decrypted with the private key before it is
                // parsed as BaseBean.
                String deContent = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                BaseBean baseBean = new Gson().fromJson(deContent, BaseBean.class);
                // Code 1 means success; any other code, or none, leaves the grid as it was.
                if (baseBean.getCode() != null && baseBean.getCode() == 1) {
                    List<VideoPrefer> videoPrefer = gson.fromJson(baseBean.getData(), new TypeToken<List<VideoPrefer>>() {
                    }.getType());
                    SelectionAdapter preferAdapter = new SelectionAdapter(VideoPlayActivity.this, R.layout.select_item, videoPrefer);
                    // Three columns.
                    likeRecyclerView.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, 3));
                    likeRecyclerView.setAdapter(preferAdapter);
                }
            }, error -> LogUtils.e(error.getMessage())));
        }
    }

    /**
     * Every clickable view of the layout routes to onClick; the player's own full-screen and cast
     * buttons are wired in initVideo.
     */
    private void initEvent() {
        ivScreenBack.setOnClickListener(this);
        tvSwapDevice.setOnClickListener(this);
        tvScreenDevice.setOnClickListener(this);
        tvExitScreen.setOnClickListener(this);
        ivErrorBack.setOnClickListener(this);
        tvError.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvPushUpdate.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvShape.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvUpdateSelection.setOnClickListener(this);
        ivVideoErrorBack.setOnClickListener(this);
        tvVideoError.setOnClickListener(this);
        tvVideoRetry.setOnClickListener(this);
        ivAdBack.setOnClickListener(this);
        tvLookAd.setOnClickListener(this);
        tvPlaySourceDetail.setOnClickListener(this);
        ivIncentiveBack.setOnClickListener(this);
        tvLookIncentive.setOnClickListener(this);
    }

    /**
     * One handler for all buttons, keyed by view id. Several branches read vod_url_with_player,
     * urlList or videoDetail at the current indices, so they rely on loading having finished.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_back:
                // Back from the ad panel resets the episode index and closes without saving
                // progress; the other back buttons save first.
                selectionPosition = 0;
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.iv_screen_back:
            case R.id.iv_error_back:
            case R.id.iv_video_error_back:
            case R.id.iv_incentive_back:
                selectionPosition = 0;
                saveCurrentPositionWhenPlaying();
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.video_screen://投屏
            case R.id.tv_swap_device:
                // Projection "0" means the line cannot be cast.
                if (vod_url_with_player.get(urlPosition).getProjection().equals("0")) {
                    ToastUtil.show("此线路不支持投屏");
                    return;
                }
                String projection_switch = vod_url_with_player.get(urlPosition).getProjection_switch();//0不需要解析 1需要解析
                llVideoPlayer.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
                llForScreen.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                // Local playback pauses while the cast panel shows; isScreen keeps onResume from
                // resuming it.
                sampleControlVideo.onVideoPause();
                isPause = true;
                isScreen = true;
                if (projection_switch.equals("1")) {//需要解析
                    String projection_parse = vod_url_with_player.get(urlPosition).getProjection_parse();
                    // The casting address is the decoded parse prefix followed by the line's
                    // original URL, appId and app version. For example, prefix "P?u=" and URL "U"
                    // give "P?u=U&appId=<appId>&version=<versionName>". The original URL comes
                    // from urlCopyList, url and name from urlList, both at selectionPosition.
                    String projectionUrl = URLDecoder.decode(projection_parse);
                    projectionUrl = projectionUrl + urlCopyList.get(selectionPosition).getUrl() + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    // Request code 99 brings the result back to onActivityResult.
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .withString("name", urlList.get(selectionPosition).getTitle())
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "1")
                            .withString("projectionUrl", projectionUrl)
                            .navigation(this, 99);
                } else {//不需要解析
                    // No parse: the casting page gets an empty projection URL and plays the
                    // episode address itself.
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .withString("name", urlList.get(selectionPosition).getTitle())
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "0")
                            .withString("projectionUrl", "")
                            .navigation(this, 99);
                }
                break;
            // Rotation is set first, then the player opens its window full screen.
            case R.id.iv_full_screen://全屏
                orientationUtils.resolveByClick();
                sampleControlVideo.getCurrentPlayer().startWindowFullscreen(this, true, true);
                break;
            // Restores the local player and stops the remote device; the stop result is only
            // logged.
            case R.id.tv_exit_screen:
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
                // The playing time is saved before the popup and initVideo later seeks to it, so a
                // new source resumes at the same point.
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    currentPosition = sampleControlVideo.getCurrentPlayer().getCurrentPositionWhenPlaying();
                    showPlaySourcePopupWindow();
                }
                break;
            case R.id.tv_video_retry:
                // Runs the whole load again with the same launch values.
                initView();
                break;
            case R.id.tv_download:
                // Nothing to download without sources or when the current line's download flag is
                // "0".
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
                // One feedback per instance; feedbackCount rises on a result of 104.
                if (feedbackCount >= 1) {
                    ToastUtil.show("请不要重复反馈");
                    return;
                }
                if (videoDetail != null && videoDetail.getVod_info() != null) {
                    showFeedbackPopupWindow();
                }
                break;
            case R.id.tv_push_update://催更新
                // One reminder per instance; updateCount rises on a result of 102.
                if (updateCount >= 1) {
                    ToastUtil.show("请不要重复催更新");
                    return;
                }
                // An ad comes before the reminder only when ad settings exist, isShelves is false,
                // the SDK value is 1 and push_update is 1; every other case posts at once.
                if (advertInfo != null) {
                    if (!BaseApplication.isShelves) {
                        if (advertInfo.getSdk() == 1) {//超人SDK
                            if (advertInfo.getPush_update() == 1) {
                                PushUpdateDialog dialog = new PushUpdateDialog(this);
                                dialog.setOnConfirmClickListener(() -> {
                                    // Playback pauses only if something has played.
                                    if (isPlay) {
                                        sampleControlVideo.onVideoPause();
                                    }
                                    new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                                        @Override
                                        public void onError(Object error) {
                                            // Ad error and normal close both dismiss the dialog
                                            // and post the reminder, so the reminder goes out
                                            // either way.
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
                // The label holds the saved state: the unsaved label adds a record, the saved
                // label deletes it.
                if (tvCollection.getText().toString().trim().equals("收藏")) {
                    CollectionVideo collectionVideo = new CollectionVideo();
                    collectionVideo.setVodId(videoDetail.getVod_info().getVod_id());
                    collectionVideo.setVodName(videoDetail.getVod_info().getVod_name());
                    collectionVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                    collectionVideo.setVodScore(videoDetail.getVod_info().getVod_score());
                    collectionVideo.setTypeId(videoDetail.getVod_info().getType_id());
                    collectionVideo.setVodTimeAdd(videoDetail.getVod_info().getVod_time_add());
                    collectionVideo.setVodRemarks(videoDetail.getVod_info().getVod_remarks());
                    // Total duration as the player reports it, stored with the current episode
                    // index.
                    collectionVideo.setVodTotalTime(sampleControlVideo.getCurrentPlayer().getDuration());
                    collectionVideo.setCurrentPosition(selectionPosition);
                    BaseApplication.getDaoSession().getCollectionVideoDao().save(collectionVideo);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_select_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollection.setCompoundDrawables(null, drawable, null, null);
                    tvCollection.setText("已收藏");
                } else if (tvCollection.getText().toString().trim().equals("已收藏")) {
                    // Looked up by video id alone; unique() expects at most one favourite per
                    // video.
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
                // Error report with video id, name, episode label, line code and a fixed
                // cannot-play text; result 103 only shows a toast.
                if (videoDetail.getVod_info() != null) {
                    String player_name;
                    if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                        player_name = vod_url_with_player.get(urlPosition).getCode();
                    } else {
                        player_name = "";
                    }
                    // The whole message is URL-encoded before sending.
                    String msg = URLEncoder.encode("视频编号：" + videoDetail.getVod_info().getVod_id() + "\n"
                            + "视频名称：" + videoDetail.getVod_info().getVod_name() + "\n"
                            + "选集名称：" + blueList.get(selectionPosition) + "\n"
                            + "播放器编码：" + player_name + "\n"
                            + "视频问题：无法播放");
                    String timeSecond = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
                    String encryptStr = null;
                    try {
                        // The request token is the encrypted, URL-encoded seconds timestamp, as in
                        // the other posts.
                        encryptStr = RSAEncrypt.encryptByPublicKey(timeSecond, Constant.getRsaPublicKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(encryptStr)) {
                        // Result code 103 tells onSuccess which post answered.
                        ApiMethods.saveLeaveMsg(BaseApplication.appId, msg, encryptStr, new RetrofitObserver(this, 103));
                    } else {
                        ToastUtil.show(getString(R.string.parameters_encryption_failure));
                    }
                }
                break;
            case R.id.tv_retry:
                // Retry sets the field to the first API; a stored index, if present, still
                // overrides it in parsingVideo.
                parseIndex = 0;
                llError.setVisibility(View.GONE);
                llForScreen.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.VISIBLE);
                if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                    // The loading panel is shown before the chain starts again on the current
                    // source.
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
                break;
            case R.id.tv_look_incentive:
                // type 1 is the gate opened by inspireAdvert(1).
                if (type == 1) {
                    // Outside these ad settings the type-1 button does nothing.
                    if (advertInfo != null && !BaseApplication.isShelves && advertInfo.getSdk() == 1) {
                        new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                            @Override
                            public void onError(Object error) {
                                llIncentiveAd.setVisibility(View.GONE);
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
                                // Counts the ad, saves counter and time, and continues with
                                // resolution.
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
                    // Any other type opens the current episode's address in the in-app web page.
                    ARouter.getInstance().build("/app/video_web")
                            .withString("url", urlList.get(selectionPosition).getUrl())
                            .navigation();
                }
                break;
            case R.id.tv_look_ad:
                // The headers of the last parse are reused when there are any.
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
     * Posts an update reminder naming the video and the current line's code, with result code 102.
     * Nothing is sent while the detail is missing.
     */
    final void pushUpDate() {
        if (videoDetail == null) return;
        if (videoDetail.getVod_info() != null) {

            // An empty code is sent when no sources are loaded.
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
            if (!TextUtils.isEmpty(encryptStr)) {
                ApiMethods.saveLeaveMsg(BaseApplication.appId, msg, encryptStr, new RetrofitObserver(this, 102));
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        }
    }

    //简介弹框
    private void showIntroductionPopupWindow() {
        // Synopsis popup sized to the detail area below the player.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_introduction, null);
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
        // Only <p> and </p> are removed; any other markup stays as text.
        tv_introduction.setText(videoDetail.getVod_info().getVod_content().replace("<p>", "").replace("</p>", ""));
        tv_close.setOnClickListener(v -> introductionPopupWindow.dismiss());
        introductionPopupWindow.setFocusable(true);
        introductionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        introductionPopupWindow.setOutsideTouchable(true);
        introductionPopupWindow.setTouchable(true);
        introductionPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 缓存弹窗
     */
    private void downloadPopupWindow() {
        // Episode grid for downloads on the current line. Opening it also makes mListener the
        // downloader's global listener, so task events update the database rows from then on.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_download, null);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        TextView tvCheckDownLoadList = contentView.findViewById(R.id.tv_check_download_list);

        //下载监听
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);

        // Closing the popup leaves running tasks alone.
        tvClose.setOnClickListener(v -> {
            downloadPopupWindow.dismiss();
        });

        // Cells follow urlList in its current order.
        downLoadPopAdapter = new CommonAdapter<GSYVideoModel>(this, R.layout.selection_item_two, urlList) {

            @Override
            protected void convert(ViewHolder holder, GSYVideoModel gsyVideoModel, int position) {
                // Holders are not recycled, so each position keeps its own colours and listener.
                holder.setIsRecyclable(false);
                TextView tvSelection = holder.getView(R.id.tv_selection);
                ImageView ivPlaying = holder.getView(R.id.iv_playing);
                ImageView ivDownLoad = holder.getView(R.id.iv_download);

                tvSelection.setText(gsyVideoModel.getTitle());
                // Highlights the playing episode.
                if (selectionPosition == position) {
                    tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    ivPlaying.setVisibility(View.VISIBLE);
                }

                // The mark shows for any row at this position from any line, finished or not.
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                DownLoadVideoDao.Properties.Position.eq(position)).limit(1).build().unique();
                if (downLoadVideo != null) {
                    ivDownLoad.setVisibility(View.VISIBLE);
                } else {
                    ivDownLoad.setVisibility(View.INVISIBLE);
                }


                tvSelection.setOnClickListener(v -> {
                    // Only a row for this episode on the current line blocks or reuses a download;
                    // a row from another line does not.
                    DownLoadVideo savedVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.Position.eq(position),
                                    DownLoadVideoDao.Properties.PlaySourcePosition.eq(urlPosition)).unique();
                    if (savedVideo != null) {
                        // Status 2 (downloading) and 3 (finished) end the tap with a toast.
                        if (savedVideo.getDownLoadStatus() == 2) {
                            ToastUtil.show("正在缓存");
                            return;
                        } else if (savedVideo.getDownLoadStatus() == 3) {
                            ToastUtil.show("已完成");
                            return;
                        } else if (savedVideo.getDownLoadStatus() == 1) {

                            // The ad gate applies only when the package constant equals one of
                            // three build constants; otherwise the row is saved and resolved at
                            // once.
                            if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
                                // downLoadNumber counts downloads started without an ad. With
                                // download_advert N above 0 and the SDK value 1, the ad is due
                                // once the count reaches N: for N = 3, counts 0, 1 and 2 download
                                // at once and count 3 goes through the ad. N = 0 or another SDK
                                // value never asks.
                                int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
                                if (advertInfo != null) {
                                    if (advertInfo.getSdk() == 1) {
                                        if (advertInfo.getDownload_advert() == 0) {
                                            isDownLoadAd = false;
                                        } else {
                                            if (downLoadNumber >= advertInfo.getDownload_advert()) {
                                                isDownLoadAd = true;
                                            } else {
                                                isDownLoadAd = false;
                                            }
                                        }
                                    } else {
                                        isDownLoadAd = false;
                                    }
                                    if (isDownLoadAd) {
                                        // The ad path leaves saving and resolving to the ad's
                                        // listener.
                                        downLoadAd(position);
                                    } else {
                                        // The counter is removed and written again one higher.
                                        PreferencesUtil.clearKey("downLoadNumber");
                                        PreferencesUtil.removeKey("downLoadNumber");
                                        PreferencesUtil.putInt("downLoadNumber", downLoadNumber + 1);
                                        savedVideo = new DownLoadVideo();
                                        // The record holds what getDownloadAddress needs: the
                                        // line's parse API list, the raw episode address from
                                        // urlCopyList and the line's user agent. The name is the
                                        // title, two spaces and the episode label, the form
                                        // offlineVideoPlay splits.
                                        savedVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                        savedVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                        savedVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                        savedVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                        savedVideo.setPosition(position);
                                        savedVideo.setPlaySourcePosition(urlPosition);
                                        savedVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                        savedVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                                        savedVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                        BaseApplication.getDaoSession().getDownLoadVideoDao().save(savedVideo);
                                        getDownloadAddress(savedVideo);
                                    }
                                } else {
                                    savedVideo = new DownLoadVideo();
                                    savedVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                    savedVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                    savedVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                    savedVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                    savedVideo.setPosition(position);
                                    savedVideo.setPlaySourcePosition(urlPosition);
                                    savedVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                    savedVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                                    savedVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().save(savedVideo);
                                    getDownloadAddress(savedVideo);
                                }
                            } else {
                                DownLoadVideo newVideo = new DownLoadVideo();
                                newVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                newVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                newVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                newVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                newVideo.setPosition(position);
                                newVideo.setPlaySourcePosition(urlPosition);
                                newVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                newVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                                newVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                BaseApplication.getDaoSession().getDownLoadVideoDao().save(newVideo);
                                getDownloadAddress(newVideo);
                            }

                        } else {
                            // Any other status, such as paused or failed, is reported as already
                            // in the list.
                            ToastUtil.show("缓存列表已存在");
                            return;
                        }
                    } else {
                        // Same ad decision as above, for an episode with no row yet on this line.
                        if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE) || "com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
                            int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
                            if (advertInfo != null) {
                                if (advertInfo.getSdk() == 1) {
                                    if (advertInfo.getDownload_advert() == 0) {
                                        isDownLoadAd = false;
                                    } else {
                                        if (downLoadNumber >= advertInfo.getDownload_advert()) {
                                            isDownLoadAd = true;
                                        } else {
                                            isDownLoadAd = false;
                                        }
                                    }
                                } else {
                                    isDownLoadAd = false;
                                }

                                if (isDownLoadAd) {
                                    downLoadAd(position);
                                } else {
                                    PreferencesUtil.clearKey("downLoadNumber");
                                    PreferencesUtil.removeKey("downLoadNumber");
                                    PreferencesUtil.putInt("downLoadNumber", downLoadNumber + 1);
                                    DownLoadVideo newVideo = new DownLoadVideo();
                                    newVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                    newVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                    newVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                    newVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                    newVideo.setPosition(position);
                                    newVideo.setPlaySourcePosition(urlPosition);
                                    newVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                    newVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                                    newVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().save(newVideo);
                                    getDownloadAddress(newVideo);
                                }
                            } else {
                                DownLoadVideo newVideo = new DownLoadVideo();
                                newVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                newVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                newVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                newVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                newVideo.setPosition(position);
                                newVideo.setPlaySourcePosition(urlPosition);
                                newVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                                newVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                                newVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                                BaseApplication.getDaoSession().getDownLoadVideoDao().save(newVideo);
                                getDownloadAddress(newVideo);
                            }
                        } else {
                            // Builds without the gate save and resolve at once.
                            DownLoadVideo newVideo = new DownLoadVideo();
                            newVideo.setVodId(videoDetail.getVod_info().getVod_id());
                            newVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                            newVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                            newVideo.setTypeId(videoDetail.getVod_info().getType_id());
                            newVideo.setPosition(position);
                            newVideo.setPlaySourcePosition(urlPosition);
                            newVideo.setParsingAddress(vod_url_with_player.get(urlPosition).getParse_api());
                            newVideo.setPlayAddress(urlCopyList.get(position).getUrl());
                            newVideo.setUserAgent(vod_url_with_player.get(urlPosition).getUser_agent());
                            BaseApplication.getDaoSession().getDownLoadVideoDao().save(newVideo);
                            getDownloadAddress(newVideo);
                        }
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(downLoadPopAdapter);

        // Clamps the shared index itself, not just the scroll target; with an empty urlList it
        // becomes -1.
        if (selectionPosition >= (urlList.size() - 1)) {
            selectionPosition = urlList.size() - 1;
        }

        recyclerView.scrollToPosition(selectionPosition);

        // Opens the download list screen.
        tvCheckDownLoadList.setOnClickListener(v -> ARouter.getInstance().build("/app/download").navigation());

        // Height taken from the detail area, so the popup covers only the part below the player.
        downloadPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        downloadPopupWindow.setFocusable(true);
        downloadPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadPopupWindow.setOutsideTouchable(true);
        downloadPopupWindow.setTouchable(true);
        //设置PopupWindow显示在底部
        downloadPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 获取下载地址
     *
     * @param video 要缓存的视频
     */
    final void getDownloadAddress(DownLoadVideo video) {
        // Request URL: the chosen parser, the decoded raw address, then appId and version. For
        // parser "P?url=" and address "a%3Ab" it is "P?url=a:b&appId=…&version=…".
        String appDownUrl = video.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
        LogUtils.e("url = " + appDownUrl);
        LogUtils.e("index = " + downloadParseIndex);
        // The index is captured for the callbacks and the field goes back to 0, so the next
        // download starts at its first parser.
        final int parserIndex = downloadParseIndex;
        downloadParseIndex = 0;
        // The parser URL is stored first; while the address still contains appId the row counts as
        // unresolved.
        video.setParsingDownloadAddress(appDownUrl);
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(video);

        // Unfinished rows across all videos, this one included.
        List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        LogUtils.e("downLoadVideoList = " + downLoadVideoList);
        LogUtils.e("downLoadVideoList = " + downLoadVideoList.size());

        // With more than three unfinished rows no request goes out; the row keeps its parser
        // address and waits until onDownloadSuccess picks it up.
        if (downLoadVideoList.size() <= 3) {
            RequestQueue queue = GlobalVolley.getInstance(this);
            final String appId = BaseApplication.appId;
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, video.getParsingDownloadAddress(), response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing field or a non-int value throws and takes the fallback in the
                    // catch.
                    int encryption = (int) jsonObject.get("encryption");
                    int code = (int) jsonObject.get("code");
                    // Both 1 and 200 count as success.
                    if (code == 1 || code == 200) {
                        JSONObject data = null;
                        if (encryption == 1) {
                            // Encrypted data is decrypted with the parsing private key; an empty
                            // result leaves data null.
                            String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + result);
                            if (!TextUtils.isEmpty(result)) {
                                data = new JSONObject(result);
                            }
                        } else {
                            data = (JSONObject) jsonObject.get("data");
                        }

                        String url = "";
                        // A JSON null url reads as the text "null" and counts as empty.
                        if (!data.get("url").toString().equals("null")) {
                            url = (String) data.get("url");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // The resolved address replaces the parser one, which also takes the
                            // row out of the waiting filter that looks for appId.
                            video.setParsingDownloadAddress(url);
                            BaseApplication.getDaoSession().getDownLoadVideoDao().update(video);

                            // Read again, so rows resolved by other answers are included too.
                            List<DownLoadVideo> queuedVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                            if (queuedVideoList.size() > 0) {
                                List<VideoTaskItem> taskItemList = new ArrayList<>();
                                for (DownLoadVideo downLoadVideo : queuedVideoList) {
                                    // An address still holding appId is a parser address, not resolved yet
                                    if (!downLoadVideo.getParsingDownloadAddress().contains(appId)) {
                                        // Each task carries the address, cover, stored name and
                                        // the video id as its group; the listener later finds the
                                        // row again by id, name and address.
                                        taskItemList.add(new VideoTaskItem(downLoadVideo.getParsingDownloadAddress(),
                                                downLoadVideo.getVodPic(), downLoadVideo.getVodName(), String.valueOf(downLoadVideo.getVodId())));
                                    }
                                }

                                // Only the first three resolved unfinished rows, indices 0 to 2, are
                                // handed to the download manager per response, covering every
                                // unfinished video and not just this one.
                                for (int i = 0; i < taskItemList.size(); i++) {
                                    // At most list indices 0 to 2 start.
                                    if (i > 2) {
                                        break;
                                    }

                                    VideoDownloadManager.getInstance().startDownload(taskItemList.get(i));
                                }
                                // The popup's marks refresh after new tasks start.
                                downLoadPopAdapter.notifyDataSetChanged();
                                ToastUtil.show("已添加至缓存列表");
                            }

                        } else {
                            //如果解析集合里最后一个也不能下载，直接就弹出失败
                            if (parserIndex == (video.getParsingAddress().size() - 1)) {
                                // 未获取到下载地址
                                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(video.getId());
                                // The row was deleted just above, so a later tap can create it
                                // again.
                                ToastUtil.show("添加至缓存列表失败");
                            } else {
                                // Next parser: the field is set for the recursive call, which
                                // reads it and resets it to 0.
                                downloadParseIndex = parserIndex + 1;
                                video.setParsingDownloadAddress(video.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                                getDownloadAddress(video);
                            }
                        }
                    } else {
                        // 如果解析集合的索引没有达到集合最大时，解析集合索引值加1
                        if (parserIndex < video.getParsingAddress().size() - 1) {
                            downloadParseIndex = parserIndex + 1;
                            video.setParsingDownloadAddress(video.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                            getDownloadAddress(video);
                        } else {
                            ToastUtil.show("解析接口请求失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An answer that cannot be read, or decrypts to nothing, takes the same
                    // fallback as a failing code.
                    if (parserIndex < video.getParsingAddress().size() - 1) {
                        downloadParseIndex = parserIndex + 1;
                        video.setParsingDownloadAddress(video.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                        getDownloadAddress(video);
                    } else {
                        ToastUtil.show("解析接口请求失败");
                    }
                }
            }, error -> {
                // 如果解析集合的索引没有达到集合最大时，解析集合索引值加1
                if (parserIndex < video.getParsingAddress().size() - 1) {
                    downloadParseIndex = parserIndex + 1;
                    video.setParsingDownloadAddress(video.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(video.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                    getDownloadAddress(video);
                } else {
                    ToastUtil.show("解析接口请求失败");
                }
            }) {
                // A stored user agent replaces Volley's default headers entirely; without one the
                // defaults are sent.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers;
                    if (!TextUtils.isEmpty(video.getUserAgent())) {
                        headers = new HashMap<>();
                        headers.put("User-Agent", video.getUserAgent());
                    } else {
                        headers = super.getHeaders();
                    }
                    return headers;
                }
            };
            queue.add(stringRequest);
        } else {
            // The row is saved already; only the request waits.
            ToastUtil.show("已添加至缓存列表");
        }


    }

    /**
     * 点击下载看广告
     *
     * @param position 选集位置
     */
    private void downLoadAd(int position) {
        // Confirming the dialog pauses playback and loads a reward ad.
        downLoadDialog = new DownLoadDialog(this);
        downLoadDialog.setOnConfirmClickListener(() -> {
            sampleControlVideo.onVideoPause();
            if (advertInfo != null) {
                // With any SDK value other than 1, confirming does nothing more.
                if (advertInfo.getSdk() == 1) {
                    // DownloadAdListener saves and resolves the download once the ad is closed.
                    new SuperRewardVideoAD(this, new DownloadAdListener(this, position));
                }
            }

        });
        downLoadDialog.show();
    }

    /**
     * Share sheet with two actions: copy the app download link from the cached version JSON, or
     * open the poster popup.
     */
    private void showSharePopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_share_detail, null);
        // The sheet is as wide as the screen and as tall as its content.
        sharePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCopyLink = contentView.findViewById(R.id.tv_copy_link);
        TextView tvGeneratePoster = contentView.findViewById(R.id.tv_generate_poster);
        tvCopyLink.setOnClickListener(v -> {
            // Without a cached version the copy tap does nothing and the sheet stays open.
            String version = PreferencesUtil.getString("version");
            if (!TextUtils.isEmpty(version) ) {
                Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
                if (dataBean != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, dataBean.getDownload_url()));
                    sharePopupWindow.dismiss();
                    ToastUtil.show("复制成功");
                }
            }
        });
        tvGeneratePoster.setOnClickListener(v -> {
            showSharePosterPopupWindow();
            sharePopupWindow.dismiss();
        });
        //设置弹出窗体可点击
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setTouchable(true);
        // Dims the window behind the sheet; the dismiss listener removes the dim.
        AppUtils.applyDim(VideoPlayActivity.this);
        sharePopupWindow.setOnDismissListener(() -> AppUtils.clearDim(VideoPlayActivity.this));
        sharePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //生成视频海报
    public void showSharePosterPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_share_videeo_poster, null);
        // Poster: a blurred screen capture as background, the video's cover and name, the app icon
        // and name chosen by application id, and a 200 by 200 QR code of the download link.
        sharePosterPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llSharePoster = contentView.findViewById(R.id.ll_share_poster);
        LinearLayout llSharePosterTwo = contentView.findViewById(R.id.ll_share_poster_two);
        ImageView ivShareClose = contentView.findViewById(R.id.iv_share_close);
        RelativeLayout rlBackground = contentView.findViewById(R.id.rl_background);
        TextView tvVideoName = contentView.findViewById(R.id.tv_video_name);
        ImageView ivAppIcon = contentView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = contentView.findViewById(R.id.tv_app_name);
        ImageView ivQrCode = contentView.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = contentView.findViewById(R.id.tv_save_local);
        // An application id not listed keeps the layout's own icon and name.
        if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPINVOD_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipinvod_logo);
            tvAppName.setText(getString(R.string.app_shipinvod_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPIN293_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.LOBSTER_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.icon_jibaoge_logo);
            tvAppName.setText(getString(R.string.app_jibaoge_name));
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.BIHU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_bihu_logo);
            tvAppName.setText(getString(R.string.app_bihu_name));
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.WATER_POLO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_water_polo_logo);
            tvAppName.setText(getString(R.string.app_water_polo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.FIVE_ONE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_51_logo);
            tvAppName.setText(getString(R.string.app_51_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(getString(R.string.app_duoduo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.YING_SHU_GONG_SHE_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_yingshugongshe_logo);
            tvAppName.setText(getString(R.string.app_yingshugongshe_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_jiujiu_logo);
            tvAppName.setText(getString(R.string.app_jiujiu_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(getString(R.string.app_jiudu_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.HQST_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(VideoPlayActivity.this, ivAppIcon, R.mipmap.app_shipin293_logo);
            tvAppName.setText(getString(R.string.app_shipin293_name));
        }
        // Blurred image of the current screen.
        Bitmap blurBitmap = FastBlurUtil.getBlurBackgroundDrawer(VideoPlayActivity.this);
        llSharePoster.setBackground(new BitmapDrawable(blurBitmap));
        ivShareClose.setOnClickListener(v -> sharePosterPopupWindow.dismiss());
        // Centre crop, then rounded corners with radius 2.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(2));
        //调用Glide对图片进行处理
        Glide.with(VideoPlayActivity.this).load(videoDetail.getVod_info().getVod_pic()).fitCenter().apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //设置背景
                rlBackground.setBackground(resource);
            }
        });
        tvVideoName.setText(videoDetail.getVod_info().getVod_name());
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version) ) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            if (dataBean != null) {
                ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(dataBean.getDownload_url(), 200, 200));
            }
        }
        tvSaveLocal.setOnClickListener(v -> {
            // A return value of 2 from saveImageToGallery counts as success; the popup closes
            // either way.
            if (AppUtils.saveImageToGallery(AppUtils.getViewBitmap(llSharePosterTwo)) == 2) {
                ToastUtil.show("保存成功");
            } else {
                ToastUtil.show("保存失败");
            }
            sharePosterPopupWindow.dismiss();
        });
        //设置弹出窗体可点击
        sharePosterPopupWindow.setFocusable(true);
        sharePosterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside taps do not close it; only the close and save buttons do.
        sharePosterPopupWindow.setOutsideTouchable(false);
        sharePosterPopupWindow.setTouchable(true);
        sharePosterPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //视频当前播放源选集展示
    private void showUpdateSelectionPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_update_selection, null);
        // Marks the popup as open, so the list builders re-apply a reversed order while it shows.
        isUpdateSelectionPopupWindow = true;
        updateSelectionPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        TextView tvSort = contentView.findViewById(R.id.tv_sort);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        // The popup always opens in ascending order, to match the "倒序" label set below. The
        // selected index turns back with the list, so the same episode stays selected.
        if (isSort) {
            // Reversing turns the index as well: with 10 episodes, index 7 becomes 10 - 1 - 7 = 2,
            // the same episode.
            Collections.reverse(urlList);
            selectionPosition = urlList.size() - 1 - selectionPosition;
            isSort = false;
        }
        Drawable direction = getResources().getDrawable(R.mipmap.icon_dao_xu_grey);
        direction.setBounds(0, 0, direction.getMinimumWidth(), direction.getMinimumHeight());
        tvSort.setCompoundDrawables(direction, null, null, null);
        tvSort.setText("倒序");
        tvSort.setOnClickListener(v -> {
            // No labels, no toggle.
            if (blueList == null || blueList.size() == 0) return;
            // Each toggle reverses urlList in place and turns the index the same way, then flips
            // the label and icon.
            if (!isSort) {
                isSort = true;
                Collections.reverse(urlList);
                selectionPosition = urlList.size() - 1 - selectionPosition;
                Drawable sortIcon = getResources().getDrawable(R.mipmap.icon_zheng_xu_grey);
                sortIcon.setBounds(0, 0, sortIcon.getMinimumWidth(), sortIcon.getMinimumHeight());
                tvSort.setCompoundDrawables(sortIcon, null, null, null);
                tvSort.setText("正序");
            } else {
                isSort = false;
                Collections.reverse(urlList);
                selectionPosition = urlList.size() - 1 - selectionPosition;
                Drawable sortIcon = getResources().getDrawable(R.mipmap.icon_dao_xu_grey);
                sortIcon.setBounds(0, 0, sortIcon.getMinimumWidth(), sortIcon.getMinimumHeight());
                tvSort.setCompoundDrawables(sortIcon, null, null, null);
                tvSort.setText("倒序");
            }
            // The grid redraws in the new order.
            selectionPopAdapter.notifyDataSetChanged();
        });
        tvClose.setOnClickListener(v -> {
            isUpdateSelectionPopupWindow = false;
            updateSelectionPopupWindow.dismiss();
        });
        selectionPopAdapter = new CommonAdapter<GSYVideoModel>(VideoPlayActivity.this, R.layout.selection_item_two, urlList) {
            @Override
            protected void convert(ViewHolder holder, final GSYVideoModel gsyVideoModel, final int position) {
                holder.setIsRecyclable(false);
                TextView tvSelection = holder.getView(R.id.tv_selection);
                ImageView ivPlaying = holder.getView(R.id.iv_playing);
                ImageView ivDownload = holder.getView(R.id.iv_download);
                tvSelection.setText(gsyVideoModel.getTitle());
                //选集选中效果
                if (selectionPosition == position) {
                    tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    ivPlaying.setVisibility(View.VISIBLE);
                }
                // Each bind queries the database. The download mark shows only for a record with
                // this video id and position whose LocalVideoSize is set; the first one is taken,
                // as the episode may be saved from more than one source.
                DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.Position.eq(position), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).limit(1).build().unique();
                if (video != null) {
                    ivDownload.setVisibility(View.VISIBLE);
                } else {
                    ivDownload.setVisibility(View.INVISIBLE);
                }
                tvSelection.setOnClickListener(v -> {
                    // The playing mark doubles as the test: only a cell that is not playing
                    // reacts.
                    if (ivPlaying.getVisibility() == View.GONE) {
                        // A stored index is kept; otherwise the new episode starts at the first
                        // API.
                        if (TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                        }
                        // video is the local record found when the cell was bound.
                        if (video != null) {
                            isVideoOfflineDownload = 1;
                        } else {
                            isVideoOfflineDownload = 0;
                        }
                        // The grid position becomes the index; judgeParsing rebuilds urlList and
                        // reverses it again while this popup is open and sorted, so the index
                        // still points at the tapped episode.
                        selectionPosition = position;
                        if (!isAd) {
                            isAd = false;
                        }
                        coreCount = 1;
                        isPlaySource = false;
                        tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        ivPlaying.setVisibility(View.VISIBLE);
                        // A new episode starts from its beginning.
                        currentPosition = 0;
                        notifyDataSetChanged();
                        // Name in the form the local-file lookups use: for index 4 it is the
                        // title, two spaces and 5.
                        videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                        // While the reward gate shows, the pick is only recorded.
                        if (llIncentiveAd.getVisibility() == View.GONE) {
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, 2));
        recyclerView.setAdapter(selectionPopAdapter);
        // Clamps the shared index before scrolling.
        if (selectionPosition >= urlList.size() - 1) {
            selectionPosition = urlList.size() - 1;
        }
        recyclerView.scrollToPosition(selectionPosition);
        //设置弹出窗体可点击
        updateSelectionPopupWindow.setFocusable(true);
        updateSelectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        updateSelectionPopupWindow.setOutsideTouchable(true);
        updateSelectionPopupWindow.setTouchable(true);
        // The flag clears however the popup closes.
        updateSelectionPopupWindow.setOnDismissListener(() -> isUpdateSelectionPopupWindow = false);
        updateSelectionPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //视频切换播放源
    private void showPlaySourcePopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.pop_play_source_detail, null);
        // Source list. A pick keeps the episode index and the time saved by the click handler, and
        // resolves through the judgeParsingTwo chain.
        playSourcePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        playSourceAdapter = new CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>(VideoPlayActivity.this, R.layout.pop_play_source_item_detail, playSourceList) {
            @Override
            protected void convert(ViewHolder holder, final VideoDetail.VodInfoBean.VodUrlWithPlayerBean playSource, final int position) {
                holder.setIsRecyclable(false);
                TextView tvPlaySource = holder.getView(R.id.tv_play_source);
                tvPlaySource.setText(playSource.getName());
                // Highlights the current source.
                if (urlPosition == position) {
                    tvPlaySource.setTextColor(getResources().getColor(R.color.movie_filter_select));
                }
                tvPlaySource.setOnClickListener(v -> {
                    // Tapping the current source does nothing.
                    if (urlPosition != position) {
                        // The remembered parse index belongs to the old source and is cleared.
                        if (!TextUtils.isEmpty(PreferencesUtil.getString(("parseIndex")))) {
                            PreferencesUtil.putString("parseIndex", null);
                        }
                        urlPosition = position;
                        parseIndex = 0;
                        if (!isAd) {
                            isAd = false;
                        }
                        coreCount = 1;
                        // isPlaySource keeps judgeParsing out until the new source resolves.
                        isPlaySource = true;
                        playSourcePopupWindow.dismiss();
                        GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                        videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                        tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                        // Resolution starts when the gate is hidden, or when the gate shows the
                        // impose variant set by the builders.
                        if (llIncentiveAd.getVisibility() == View.GONE) {
                            String url = playSource.getUrl();
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            judgeParsingTwo(url, vod_url_with_player.get(urlPosition));
                        } else if (tvLookIncentive.getText().toString().trim().equals("立即观看")) {
                            String url = playSource.getUrl();
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            judgeParsingTwo(url, vod_url_with_player.get(urlPosition));
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
        recyclerView.setAdapter(playSourceAdapter);
        //设置弹出窗体可点击
        playSourcePopupWindow.setFocusable(true);
        playSourcePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        playSourcePopupWindow.setOutsideTouchable(true);
        playSourcePopupWindow.setTouchable(true);
        AppUtils.applyDim(VideoPlayActivity.this);
        playSourcePopupWindow.setOnDismissListener(() -> AppUtils.clearDim(VideoPlayActivity.this));
        playSourcePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出窗口视频反馈界面
     */
    @SuppressLint("SetTextI18n")
    private void showFeedbackPopupWindow() {
        // Sends the chosen text with video name, episode and line code under result 104; an
        // encryption failure only shows a toast and keeps the dialog open.
        feedBackDialog = new FeedBackDialog(this, feedBackList);
        EditText editText = new EditText(this);
        feedBackDialog.setView(editText);
        feedBackDialog.setOnConfirmClickListener(content -> {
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
                String episode;
                // For type ids 2, 4, 15 and 16 the label is wrapped as an episode number; other
                // types send the label as it is.
                if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                    episode = "第" + blueList.get(selectionPosition) + "集";
                } else {
                    episode = blueList.get(selectionPosition);
                }
                String playerCode = vod_url_with_player.get(urlPosition).getCode();
                content = "反馈：视频名称：" + name + ",\n视频集数：" + episode + ",\n播放器编码：" + playerCode + ",\n" + content;
                // The assembled text is URL-encoded only here, at sending.
                ApiMethods.saveLeaveMsg(BaseApplication.appId, URLEncoder.encode(content), timeStampEncrypt, new RetrofitObserver(VideoPlayActivity.this, 104));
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
        // Remembers that the screen was left, so onResume may retry loading.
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
        // Refetch only after a pause, and only while the detail or the sources are missing.
        if (isResume && (videoDetail == null || vod_url_with_player == null)) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, orientation listener, handler messages, UPnP binding, receiver and
        // cast singletons, then resets the shared indices and clears the remembered parse index
        // and source preferences, so the next opening starts from source 0 and episode 0 unless
        // history says otherwise.
        super.onDestroy();
        sampleControlVideo.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Progress is written from the player's current position.
        saveCurrentPositionWhenPlaying();
        GSYVideoManager.releaseAllVideos();
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mUpnpServiceConnection);
        unregisterReceiver(mTransportStateBroadcastReceiver);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
        coreCount = 1;
        urlPosition = 0;
        selectionPosition = 0;
        // Stops the idle watchdog so no tick fires after the activity is gone.
        timeHandler.removeMessages(1);
        PreferencesUtil.clearKey("parseIndex");
        PreferencesUtil.clearKey("urlPosition");
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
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
            // Returning false leaves volume keys to the system.
            return false;
        }
        // Only Back leaves the screen; any other key keeps the player and its callbacks.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return false;
        }
        // Callbacks are detached and progress saved before the default handling closes the screen.
        sampleControlVideo.setVideoAllCallBack(null);
        saveCurrentPositionWhenPlaying();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            //投屏返回成功
            if (data != null) {
                // Rotation stays off while casting.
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
        // The player's title text locates the episode: the first urlList entry with the same title
        // becomes selectionPosition. With duplicate titles the first wins; with no match the index
        // stays as it was.
        for (int i = 0; i < urlList.size(); i++) {
            if (sampleControlVideo.getCurrentPlayer().getTitleTextView().getText().toString().equals(urlList.get(i).getTitle())) {
                selectionPosition = i;
                break;
            }
        }
        int currentPositionWhenPlaying = sampleControlVideo.getCurrentPlayer().getCurrentPositionWhenPlaying();
        // Only an existing history row is updated; none is created here, and unique() expects at
        // most one row per video.
        HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).unique();
        if (historyPlayer != null) {
            historyPlayer.setVodCurrentTime(currentPositionWhenPlaying);
            // Remaining time is duration minus position, in the player's units.
            historyPlayer.setVodRemainTime(sampleControlVideo.getCurrentPlayer().getDuration() - currentPositionWhenPlaying);
            BaseApplication.getDaoSession().getHistoryPlayerDao().update(historyPlayer);
            // Listeners on EventBus get a plain string event.
            EventBus.getDefault().post("currentPositionWhenPlaying");
        }
    }

    @Override
    public void onSuccess(String response, int method) {
        dismissProgressDialog();
        Gson gson = new Gson();
        if (method == 101) {
            List<ClassifyVideo> classifyVideos = gson.fromJson(response, new com.google.common.reflect.TypeToken<List<ClassifyVideo>>() {
            }.getType());
            CommonAdapter<ClassifyVideo> selectVideoAdapter = new CommonAdapter<ClassifyVideo>(this,
                    R.layout.select_item, classifyVideos) {

                @Override
                protected void convert(ViewHolder holder, ClassifyVideo classifyVideo, int position) {
                    GlideUtils.showCirBgImageFour(VideoPlayActivity.this, holder.getView(R.id.iv_image), classifyVideo.getVod_pic());
                    holder.setText(R.id.tv_name, classifyVideo.getVod_name());
                    holder.setText(R.id.tv_video_type, classifyVideo.getVod_remarks());
                    // A related video reloads this screen for it: the current progress is saved,
                    // the launch fields are reset to the new video and initView runs again.
                    holder.itemView.setOnClickListener(v -> {
                        nestedScrollView.scrollTo(0, 0);
                        saveCurrentPositionWhenPlaying();
                        urlPosition = 0;
                        id = classifyVideo.getVod_id();
                        typeId = classifyVideo.getType_id();
                        continuePosition = 0;
                        currentPositionWhenPlaying = 0;
                        // The ad gate is on again for the new video.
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

    /**
     * Rebuilds the episode lists from a source string and starts resolving the selected episode.
     * The string splits on "#" into entries and each entry on "$" into title and address:
     * "E1$u1#E2$u2" gives titles E1 and E2 with addresses u1 and u2; an entry without "$" becomes
     * a title with an empty address.
     */
    public void judgeParsing(String fullUrl, VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean) {
        // A download flag of "0" greys out the download button; the icon is not set back here.
        if (vodUrlWithPlayerBean.getDownload().equals("0")) {
            //当前播放源不可下载
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_download_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, drawable, null, null);
        }
        // While a source popup pick is resolving, this method only updates the icon.
        if (isPlaySource) return;
        // A playing or paused player is reset before the lists are rebuilt.
        if (sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING
                || sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            sampleControlVideo.onVideoReset();
        }
        // Both lists are refilled in the same pass so an index means the same episode in each.
        blueList.clear();
        urlList.clear();
        // For series-type ids with more than one source, urlSet is the longest source's episode
        // count; otherwise it stays 0 and the source is taken as it is.
        int urlSet = 0;
        if (fullUrl.contains("#")) {
            if ((videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 ||
                    videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) && this.vod_url_with_player.size() > 1) {
                urlSet = autocompleteSets();
            }
            String[] playSource = fullUrl.split("#");
            if (urlSet == 0) {
                for (int i = 0; i < playSource.length; i++) {
                    // Empty entries and a bare "$" are skipped but i still counts, so numbered
                    // labels skip too: "a$1##b$2" gives labels 1 and 3.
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
                // A shorter source is padded with placeholders that have an empty address,
                // numbered after its own entries: 3 entries against a longest of 5 add episodes 4
                // and 5.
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
            // No "#": the whole string is one episode.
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
        // Re-applies the reversed order while the episode popup is open and sorted, so
        // selectionPosition keeps meaning the same episode there.
        if (isUpdateSelectionPopupWindow) {
            if (isSort) {
                Collections.reverse(urlList);
            }
        }

        // Snapshot taken before any slot is replaced by a resolved link.
        urlCopyList.clear();
        urlCopyList.addAll(urlList);

        //刷新选集列表
        selectionView();

        String impose = PreferencesUtil.getString("impose");
        // With impose "1" and this source's impose switch at 1, only the gate is shown and
        // resolution waits for its button.
        if (!TextUtils.isEmpty(impose) && impose.equals("1") && vodUrlWithPlayerBean.getImpose_switch() == 1) {
            //切换播放源时，判断当前是否为激励模式
            llIncentiveAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            tvIncentiveTip.setText(videoDetail.getCopyright_tips());
            tvLookIncentive.setText("立即观看");
            type = 0;
        } else {
            // With a known name, a finished download of it plays from the local path instead of
            // being resolved.
            if (!TextUtils.isEmpty(videoName)) {
                //判断本地缓存中是否有该视频
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).limit(1).build().unique();
                if (downLoadVideo != null) {
                    //该视频本地存在
                    urlList.set(selectionPosition, new GSYVideoModel(downLoadVideo.getLocalVideoPath(), urlList.get(selectionPosition).getTitle()));
                    llVideoPlayer.setVisibility(View.GONE);
                    llVideoAd.setVisibility(View.GONE);
                    llIncentiveAd.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.VISIBLE);
                    initVideo(true, new HashMap<>());
                } else {
                    // Clamped because the new source may have fewer episodes than the index.
                    if (selectionPosition >= urlList.size()) selectionPosition = urlList.size() - 1;
                    parsingVideo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
                }
            } else {
                if (selectionPosition >= urlList.size()) selectionPosition = urlList.size() - 1;
                parsingVideo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
            }
        }
    }

    /**
     * Stores each source's split entries and count on the source objects and returns the largest
     * count. A source without "#" keeps its earlier urlSize. Counts follow String.split, which
     * drops trailing empty strings: "a#b##" counts 2.
     */
    final int autocompleteSets() {
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean playSource : vod_url_with_player) {
            if (playSource.getUrl().contains("#")) {
                String[] split = playSource.getUrl().split("#");
                playSource.setUrlList(new ArrayList<>(Arrays.asList(split)));
                playSource.setUrlSize(split.length);
            }
        }
        int max = 0;
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean playSource : vod_url_with_player) {
            if (playSource.getUrlSize() > max) {
                max = playSource.getUrlSize();
            }
        }
        return max;
    }

    /**
     * Checks the parse position for the current source before a request. When the list is used up
     * it moves to the next source or, on the last one, restarts once or shows the error view;
     * otherwise it hands over to requestParsing.
     */
    @SuppressLint("SetTextI18n")
    public void parsingVideo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayer, String videoUrl) {
        // A stored "parseIndex" preference overrides the field. A source without a parse API
        // list, or with no stored index and an empty one, shows a toast and parsing stops.
        String parseIndexStr = PreferencesUtil.getString("parseIndex");
        List<String> parseList = vodUrlWithPlayer.getParse_api();
        if (!TextUtils.isEmpty(parseIndexStr) && parseList != null) {
            // The stored value wins, so after an index was remembered resolution resumes there
            // rather than at the field's value.
            parseIndex = Integer.parseInt(parseIndexStr);
        } else {
            if (parseList == null || parseList.size() == 0) {
                ToastUtil.show("暂无解析");
                return;
            }
        }
        // When this source's parse APIs are used up, move to the next source with parseIndex 0. On
        // the last source, restart from the first only if the "urlPosition" preference is set and
        // isPlay is true; otherwise show the error view. The restart clears the preference, so a
        // second pass that finds nothing ends on the error view.
        if (parseIndex >= parseList.size()) {
            //当前播放源的解析接口已用完
            if (urlPosition + 1 == vod_url_with_player.size()) {
                //最后一个播放源：满足条件时从第一个播放源重新开始，否则显示错误界面
                String urlPositionStr = PreferencesUtil.getString("urlPosition");
                LogUtils.e("urlPosition = " + urlPositionStr);
                LogUtils.e("isPlay = " + isPlay);
                if (TextUtils.isEmpty(urlPositionStr) || !isPlay) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                } else {
                    //重头播放
                    PreferencesUtil.putString("urlPosition", null);
                    // Restart from the first source and API; the preference was cleared just
                    // above, so this happens once.
                    urlPosition = 0;
                    parseIndex = 0;
                    GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                    tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
            } else {
                //不是最后一个播放源，urlPosition+1，回调判断
                if (urlPosition == vod_url_with_player.size() - 1) {
                    return;
                }
                // Next source from its first API; icon and name follow before judgeParsing
                // rebuilds the lists.
                urlPosition++;
                parseIndex = 0;
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
            }
            return;
        }
        // In range: request this API.
        requestParsing(vodUrlWithPlayer, videoUrl, BaseApplication.appId, parseList);
    }

    /**
     * 根据解析链接格式化解析指定接口
     *
     * @param parseApiList 默认的解析api
     * @param parseUrl     电影播放链接地址
     */
    private void requestParsing(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String parseUrl, String appId, List<String> parseApiList) {
        // Request URL: API prefix, decoded episode address, appId, version and device id. For
        // "P?url=" and "x%2Fy" it is "P?url=x/y&appId=…&version=…&device_id=…".
        String url = parseApiList.get(parseIndex) + URLDecoder.decode(parseUrl) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(VideoPlayActivity.this) + "&device_id=" + BaseApplication.deviceId;
        LogUtils.e("parseApiList = " + parseApiList.get(parseIndex));
        LogUtils.e("url = " + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                url, response -> {
            LogUtils.e("response = " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String playUrl;
                // A missing "encryption" throws JSONException with the message the catch tests,
                // which shows the error view instead of trying another API.
                int encryption = (int) jsonObject.get("encryption");
                if ((int) jsonObject.get("code") == 1 || (int) jsonObject.get("code") == 200) {
                    JSONObject data = null;
                    // Encrypted data is decrypted with the parsing private key.
                    if (encryption == 1) {
                        String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                        LogUtils.e("result = " + result);
                        if (!TextUtils.isEmpty(result)) {
                            if (result != null) {
                                data = new JSONObject(result);
                            }
                        } else {
                            // Empty decryption counts as a failed API. The same step recurs below:
                            // a remembered index is dropped and the walk restarts at 0, otherwise
                            // the next API is tried.
                            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                parseIndex = 0;
                                PreferencesUtil.putString("parseIndex", null);
                            } else {
                                parseIndex++;
                            }
                            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            return;
                        }
                    } else {
                        data = (JSONObject) jsonObject.get("data");
                    }
                    if (data == null) {
                        //视频解析错误或者没有链接
                        llError.setVisibility(View.VISIBLE);
                        llForScreen.setVisibility(View.GONE);
                        llVideoPlayer.setVisibility(View.GONE);
                        sampleControlVideo.setVisibility(View.GONE);
                        return;
                    }
                    // A JSON null url reads as the text "null" and counts as empty.
                    if (!data.get("url").toString().equals("null")) {
                        playUrl = (String) data.get("url");
                    } else {
                        playUrl = "";
                    }
                    LogUtils.e("playUrl = " + playUrl);
                    if (!TextUtils.isEmpty(playUrl)) {
                        // un_link_features is a comma-separated list of substrings. If the
                        // resolved link contains any of them, it goes through resolveRedirect
                        // instead of being played directly. An empty entry, as in "a,,b", matches
                        // every link, because contains("") is always true.
                        String unLinkFeatures = vodUrlWithPlayerBean.getUn_link_features();
                        LogUtils.e("un_link_features = " + unLinkFeatures);
                        if (!TextUtils.isEmpty(unLinkFeatures)) {
                            boolean isParsing = false;
                            if (unLinkFeatures.contains(",")) {
                                String[] unLinks = unLinkFeatures.split(",");
                                for (String unLink : unLinks) {
                                    if (playUrl.contains(unLink)) {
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
                            if (isParsing) {
                                resolveRedirect(playUrl);
                            } else {
                                // selectionPosition indexes urlList in the order it is shown,
                                // reversed or not, so the resolved episode is the selected one.
                                // "header" must be a JSON object of string pairs. Anything else
                                // throws and falls into the catch, which tries the next API.
                                JSONObject header = (JSONObject) data.get("header");
                                // The episode's slot is replaced with the link, keeping its title;
                                // urlCopyList still holds the raw address.
                                urlList.set(selectionPosition, new GSYVideoModel(playUrl, urlList.get(selectionPosition).getTitle()));
                                playHeaderMap = new Gson().fromJson(header.toString(), new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                // The watchdog starts together with playback, so a link that never
                                // plays moves on to the next API.
                                if (!isAd) {
                                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                                    llVideoAd.setVisibility(View.GONE);
                                    llIncentiveAd.setVisibility(View.GONE);
                                    initVideo(true, playHeaderMap);
                                }
                            }
                        } else {
                            // No features configured: the link plays as resolved.
                            JSONObject header = (JSONObject) data.get("header");
                            urlList.set(selectionPosition, new GSYVideoModel(playUrl, urlList.get(selectionPosition).getTitle()));
                            playHeaderMap = new Gson().fromJson(header.toString(), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (!isAd) {
                                timeHandler.sendEmptyMessageDelayed(1, 1000);
                                llVideoAd.setVisibility(View.GONE);
                                llIncentiveAd.setVisibility(View.GONE);
                                initVideo(true, playHeaderMap);
                            }
                        }
                    } else {
                        // An empty link when parseIndex already equals the list size moves to the
                        // next source, or shows the error view on the last one; otherwise the next
                        // API is tried.
                        if (parseIndex == parseApiList.size()) {
                            //解析完了还是没有播放链接
                            if (urlPosition + 1 == vod_url_with_player.size()) {
                                llError.setVisibility(View.VISIBLE);
                                llForScreen.setVisibility(View.GONE);
                                llVideoPlayer.setVisibility(View.GONE);
                                sampleControlVideo.setVisibility(View.GONE);
                            } else {
                                if (urlPosition == vod_url_with_player.size() - 1) {
                                    return;
                                }
                                // The remembered index belongs to this source and is cleared
                                // before moving on.
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                    PreferencesUtil.putString("parseIndex", null);
                                }
                                urlPosition++;
                                parseIndex = 0;
                                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }
                            return;
                        }
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    }
                } else {
                    // Any code other than 1 or 200 counts as a failed API.
                    LogUtils.e("urlPosition = " + urlPosition);
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }
            } catch (Exception e) {
                LogUtils.e("e = " + e.getMessage());
                // A missing encryption field ends the chain on the error view; any other
                // exception, such as a wrong type or a header that is not an object, moves on.
                if ("No value for encryption".equals(e.getMessage())) {
                    //解析出错
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    if (urlPosition == vod_url_with_player.size() - 1) {
                        urlPosition = vod_url_with_player.size() - 1;
                    }
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    e.printStackTrace();
                }
            }
        }, error -> {
            //解析出错
            LogUtils.e("error = " + error.getMessage());
            // A network error counts as a failed API.
            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                parseIndex = 0;
                PreferencesUtil.putString("parseIndex", null);
            } else {
                parseIndex++;
            }
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A source's user agent replaces Volley's default headers; without one the
                // defaults are sent.
                if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        // The app-wide Volley queue delivers the answer on the main thread, so the views and lists
        // above are touched there.
        GlobalVolley.getInstance(VideoPlayActivity.this).add(stringRequest);
    }

    /**
     * Same episode list building as judgeParsing, used for picks from the source popup and for its
     * own retries. It does not check isPlaySource, returns after showing the impose gate, and
     * continues with parsingVideoTwo.
     */
    public void judgeParsingTwo(String url, VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean) {
        if (vodUrlWithPlayerBean.getDownload().equals("0")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_download_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, drawable, null, null);
        }
        // A playing or paused player is reset before the lists change.
        if (sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING || sampleControlVideo.getCurrentPlayer().getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            sampleControlVideo.onVideoReset();
        }
        blueList.clear();
        urlList.clear();
        //将剧集切割出来
        if (url.contains("#")) {
            int sets = 0;
            // Longest episode count for series-type ids with several sources, from
            // autocompleteSets.
            if ((videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) && vod_url_with_player.size() > 1) {
                sets = autocompleteSets();
            }
            String[] urlGroup = url.split("#");
            if (sets == 0) {
                for (int i = 0; i < urlGroup.length; i++) {
                    // Skipped entries still advance i, so numbered labels follow positions in the
                    // string.
                    if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                        continue;
                    }
                    String[] strGroup = urlGroup[i].split("\\$");
                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        blueList.add(String.valueOf(i + 1));
                    } else {
                        blueList.add(strGroup[0]);
                    }
                    if (strGroup.length == 1) {
                        urlList.add(new GSYVideoModel("", strGroup[0]));
                    } else {
                        urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                    }
                }
            } else {
                if (sets == urlGroup.length) {
                    for (int i = 0; i < urlGroup.length; i++) {
                        if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                            continue;
                        }
                        String[] strGroup = urlGroup[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(strGroup[0]);
                        }
                        if (strGroup.length == 1) {
                            urlList.add(new GSYVideoModel("", strGroup[0]));
                        } else {
                            urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                        }
                    }
                } else {
                    for (int i = 0; i < urlGroup.length; i++) {
                        if (urlGroup[i].equals("$") || TextUtils.isEmpty(urlGroup[i])) {
                            continue;
                        }
                        String[] strGroup = urlGroup[i].split("\\$");
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(i + 1));
                        } else {
                            blueList.add(strGroup[0]);
                        }
                        if (strGroup.length == 1) {
                            urlList.add(new GSYVideoModel("", strGroup[0]));
                        } else {
                            urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
                        }
                    }
                    // Padding for a shorter source: 4 entries against a longest of 6 add episodes
                    // 5 and 6 with empty addresses.
                    int difference = sets - urlGroup.length;
                    for (int j = 0; j < difference; j++) {
                        if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                            blueList.add(String.valueOf(urlGroup.length + j + 1));
                        }
                        urlList.add(new GSYVideoModel("", "第" + (urlGroup.length + j + 1) + "集"));
                    }
                }
            }
        } else {
            String[] strGroup = url.split("\\$");
            if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                blueList.add(String.valueOf(1));
            } else {
                blueList.add(strGroup[0]);
            }
            if (strGroup.length == 1) {
                urlList.add(new GSYVideoModel("", strGroup[0]));
            } else {
                urlList.add(new GSYVideoModel(strGroup[1], strGroup[0]));
            }
        }
        // Reversed again only while the episode popup is open and sorted.
        if (isUpdateSelectionPopupWindow && isSort) {
            Collections.reverse(urlList);
        }
        urlCopyList.clear();
        urlCopyList.addAll(urlList);
        selectionView();
        //判断是否开启激励视频
        String impose = PreferencesUtil.getString("impose");
        // The gate returns here, so nothing resolves until its button is used.
        if (!TextUtils.isEmpty(impose) && impose.equals("1") && vodUrlWithPlayerBean.getImpose_switch() == 1) {
            llIncentiveAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            tvIncentiveTip.setText(videoDetail.getCopyright_tips());
            tvLookIncentive.setText("立即观看");
            type = 0;
            return;
        }
        if (!TextUtils.isEmpty(videoName)) {
            // A finished download is matched by video id and name with a non-null local size.
            // The first one is taken, as the episode may be saved from more than one source.
            DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).limit(1).build().unique();
            // A finished local file plays instead of being resolved.
            if (video != null) {
                urlList.set(selectionPosition, new GSYVideoModel(video.getLocalVideoPath(), urlList.get(selectionPosition).getTitle()));
                llVideoPlayer.setVisibility(View.GONE);
                llVideoAd.setVisibility(View.GONE);
                llIncentiveAd.setVisibility(View.GONE);
                sampleControlVideo.setVisibility(View.VISIBLE);
                initVideo(true, new HashMap<>());
            } else {
                // Clamped in case the new source has fewer episodes.
                if (selectionPosition >= urlList.size()) {
                    selectionPosition = urlList.size() - 1;
                }
                parsingVideoTwo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
            }
        } else {
            if (selectionPosition >= urlList.size()) {
                selectionPosition = urlList.size() - 1;
            }
            parsingVideoTwo(vodUrlWithPlayerBean, urlList.get(selectionPosition).getUrl());
        }
    }

    /**
     * Mirror of parsingVideo for the source-popup chain: every fallback step re-enters
     * judgeParsingTwo, and requests go through requestParsingTwo.
     */
    public void parsingVideoTwo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String videoUrl) {
        // A stored "parseIndex" overrides the current index. A source without a parse API list,
        // or with no stored index and an empty one, only shows a toast.
        String parseIndexStr = PreferencesUtil.getString("parseIndex");
        final List<String> parseList = vodUrlWithPlayerBean.getParse_api();
        if (TextUtils.isEmpty(parseIndexStr) || parseList == null) {
            if (parseList == null || parseList.size() == 0) {
                ToastUtil.show("暂无解析");
                return;
            }
        } else {
            // The stored index wins over the field.
            parseIndex = Integer.parseInt(parseIndexStr);
        }
        // All APIs of this source are used up. On the last source, playback wraps back to source 0
        // if a "urlPosition" preference is stored and something has played; the wrap clears the
        // preference, so it happens once. Otherwise the error view is shown.
        if (parseIndex >= parseList.size()) {
            if (urlPosition + 1 == vod_url_with_player.size()) {
                String position = PreferencesUtil.getString("urlPosition");
                LogUtils.e("isPlay = " + isPlay);
                if (!TextUtils.isEmpty(position) && isPlay) {
                    PreferencesUtil.putString("urlPosition", null);
                    // Wrap to source 0 and its first API; the preference was cleared just above.
                    urlPosition = 0;
                    parseIndex = 0;
                    GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                    tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                    judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                } else {
                    //解析完了切换所有线路还是没有播放链接
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                }
            } else {
                if (urlPosition == vod_url_with_player.size() - 1) {
                    return;
                }
                // Next source from its first API.
                urlPosition++;
                parseIndex = 0;
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
            }
            return;
        }
        requestParsingTwo(vodUrlWithPlayerBean, videoUrl, BaseApplication.appId, parseList);
    }

    /**
     * Mirror of requestParsing with the failing code checked first; a resolved link also clears
     * isPlaySource, handing later resolution back to judgeParsing.
     */
    private void requestParsingTwo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String parseUrl, String appId, List<String> parseApiList) {
        // Same URL form as requestParsing: prefix, decoded address, appId, version and device id.
        String url = parseApiList.get(parseIndex) + URLDecoder.decode(parseUrl) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this) + "&device_id=" + BaseApplication.deviceId;
        LogUtils.e("parseApiList = " + parseApiList.get(parseIndex));
        LogUtils.e("url = " + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, response -> {
            LogUtils.e("response = " + response);
            try {
                JSONObject responseObj = new JSONObject(response);
                //1代表加解密
                int encryption = (int) responseObj.get("encryption");
                //1代表成功，0代表失败     string url的code等于200就是成功
                int code = (int) responseObj.get("code");
                // Any code other than 1 or 200: a remembered index is dropped and the walk
                // restarts at 0, else the next API is tried.
                if (code != 1 && code != 200) {
                    LogUtils.e("urlPosition = " + urlPosition);
                    if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                        parseIndex = 0;
                        PreferencesUtil.putString("parseIndex", null);
                    } else {
                        parseIndex++;
                    }
                    judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    return;
                }
                JSONObject data = null;
                if (encryption == 1) {
                    // An empty decryption counts as a failed API.
                    String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(responseObj.get("data")), Constant.getRsaParsingPrivateKey());
                    LogUtils.e("result = " + result);
                    if (!TextUtils.isEmpty(result)) {
                        if (result != null) {
                            data = new JSONObject(result);
                        }
                    } else {
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        return;
                    }
                } else {
                    data = (JSONObject) responseObj.get("data");
                }

                if (data == null) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                    return;
                }
                String playUrl = "";
                if (!data.get("url").toString().equals("null")) {
                    playUrl = (String) data.get("url");
                }
                LogUtils.e("playUrl = " + playUrl);
                if (!TextUtils.isEmpty(playUrl)) {
                    // From here on judgeParsing handles episode taps and watchdog retries again.
                    isPlaySource = false;
                    boolean isParsing = false;
                    String un_link_features = vodUrlWithPlayerBean.getUn_link_features();
                    LogUtils.e("un_link_features = " + un_link_features);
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

                    // A matching feature sends the link through resolveRedirect.
                    if (isParsing) {
                        resolveRedirect(playUrl);
                    } else {
                        JSONObject header = (JSONObject) data.get("header");
                        //把相应的地址替换成真实解析地址
                        urlList.set(selectionPosition, new GSYVideoModel(playUrl,
                                urlList.get(selectionPosition).getTitle()));

                        playHeaderMap = new Gson().fromJson(header.toString(), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        // Plays only once the ad gate is off; the watchdog starts with it.
                        if (!isAd) {
                            timeHandler.sendEmptyMessageDelayed(1, 1000);
                            llVideoAd.setVisibility(View.GONE);
                            llIncentiveAd.setVisibility(View.GONE);
                            initVideo(true, playHeaderMap);
                        }
                    }
                } else {
                    // Same end-of-list handling as requestParsing: next source, or the error view
                    // on the last one.
                    if (parseIndex == parseApiList.size()) {
                        if (urlPosition + 1 == vod_url_with_player.size()) {
                            llError.setVisibility(View.VISIBLE);
                            llForScreen.setVisibility(View.GONE);
                            llVideoPlayer.setVisibility(View.GONE);
                            sampleControlVideo.setVisibility(View.GONE);
                        } else {
                            if (urlPosition == vod_url_with_player.size() - 1)
                                return;
                            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                PreferencesUtil.putString("parseIndex", null);
                            }
                            urlPosition++;
                            parseIndex = 0;
                            GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, vod_url_with_player.get(urlPosition).getPlayer_icon());
                            tvPlaySourceDetail.setText(vod_url_with_player.get(urlPosition).getName());
                            judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                        }
                    } else {
                        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                            parseIndex = 0;
                            PreferencesUtil.putString("parseIndex", null);
                        } else {
                            parseIndex++;
                        }
                        judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                    }
                }
            } catch (Exception e) {
                LogUtils.e("e = " + e.getMessage());
                // A missing encryption field ends on the error view.
                if ("No value for encryption".equals(e.getMessage())) {
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.GONE);
                    return;
                }
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                    parseIndex = 0;
                    PreferencesUtil.putString("parseIndex", null);
                } else {
                    parseIndex++;
                }
                judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                e.printStackTrace();
            }
        }, error -> {
            LogUtils.e("error = " + error.getMessage());
            // Network error: next API, or a restart at 0 if an index was remembered.
            if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                parseIndex = 0;
                PreferencesUtil.putString("parseIndex", null);
            } else {
                parseIndex++;
            }
            judgeParsingTwo(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //这里设置请求头
                Map<String, String> headers;
                // A stored user agent replaces the default headers.
                if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                    headers = new HashMap<>();
                    headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                } else {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };
        GlobalVolley.getInstance(this).add(stringRequest);
    }

    /**
     * Requests the link once without following redirects. RedirectInterceptor inspects the reply;
     * a network failure sends message 2 so the next API is tried.
     */
    private void resolveRedirect(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(new RedirectInterceptor())
                .build();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread; the handler carries the retry to the main
                // thread.
                redirectInterceptorHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and headers were already handled in the interceptor; closing releases the
                // connection.
                response.close();
            }
        });
    }

    @Override
    public void errorMessage(String message) {
        dismissProgressDialog();
        llVideoPlayer.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
        sampleControlVideo.setVisibility(View.GONE);
        llVideoPlayError.setVisibility(View.VISIBLE);
        llVideoError.setVisibility(View.VISIBLE);
        tvVideoContent.setText(message);
        tvVideoErrorTip.setText(message);
    }

    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
    }

    /**
     * Plays the stored link after a reward ad. Closing the ad turns off the gate for this screen,
     * so later resolved links play at once; an ad error or app-wide ads off go back to
     * judgeParsing for the current source.
     */
    private void initInspire(HashMap<String, String> map) {
        if (BaseApplication.isAd) {
            new SuperRewardVideoAD(this, new SuperRewardVideoADListener() {
                @Override
                public void onADLoad() {
                }

                @Override
                public void onAdTypeNotSupport() {
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onError(Object msg) {
                    llIncentiveAd.setVisibility(View.GONE);
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                }

                @Override
                public void onADClose() {
                    LogUtils.e("onADClose");
                    // From now on resolved links play immediately.
                    isAd = false;
                    llVideoPlayer.setVisibility(View.GONE);
                    llVideoAd.setVisibility(View.GONE);
                    llIncentiveAd.setVisibility(View.GONE);
                    sampleControlVideo.setVisibility(View.VISIBLE);
                    initVideo(true, map);
                }

                @Override
                public void onReward(Map<String, Object> msg) {

                }
            });
        } else {
            llIncentiveAd.setVisibility(View.GONE);
            judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
        }
    }

    /**
     * Configures the player for urlList at selectionPosition with the given headers, chooses the
     * player core, sets the start seek and starts playback. The core is ijk or exo from the
     * detail's player_core, else the source's; any other value leaves the player factory as it
     * was.
     */
    private void initVideo(boolean needDelay, HashMap<String, String> headerMap) {

        // GL surface render type
        GSYVideoType.setRenderType(2);
        // A fresh helper for the current player, disabled until unlocked or rotated back.
        orientationUtils = new OrientationUtils(this, sampleControlVideo);
        orientationUtils.setEnable(false);
        // The whole list goes to the player with the selected index and the headers.
        sampleControlVideo.setUp(urlList, false, selectionPosition, null, headerMap);

        sampleControlVideo.getTitleTextView().setVisibility(View.GONE);
        sampleControlVideo.getTvName().setVisibility(View.GONE);
        sampleControlVideo.getBackButton().setVisibility(View.VISIBLE);
        sampleControlVideo.getPlay().setVisibility(View.VISIBLE);
        sampleControlVideo.getIvFullScreen().setVisibility(View.VISIBLE);
        sampleControlVideo.getLlScreen().setVisibility(View.GONE);
        sampleControlVideo.getSource().setVisibility(View.VISIBLE);
        // The source label shows sourceStr.
        sampleControlVideo.getSource().setText("播放来源:" + sourceStr);
        sampleControlVideo.getSource().setTextSize(16f);
        // The player's full-screen and cast buttons route to onClick by their ids.
        sampleControlVideo.getIvFullScreen().setOnClickListener(this);
        sampleControlVideo.getVideoScreen().setOnClickListener(this);
        sampleControlVideo.getCrossAllScreen().setVisibility(View.GONE);
        sampleControlVideo.getShare().setVisibility(View.GONE);
        // Controls hide after 8000 ms without a touch.
        sampleControlVideo.setDismissControlTime(8000);
        sampleControlVideo.setIsTouchWiget(true);
        sampleControlVideo.setRotateViewAuto(true);
        sampleControlVideo.setShowFullAnimation(false);
        sampleControlVideo.setReleaseWhenLossAudio(false);

        sampleControlVideo.getBackButton().setOnClickListener((v) ->{
            onBackPressed();
        });

        // Locking disables rotation; unlocking enables it.
        sampleControlVideo.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });
        sampleControlVideo.setShowPauseCover(true);

        // This later call wins over the earlier true, so auto-rotation ends up off.
        sampleControlVideo.setRotateViewAuto(false);
        sampleControlVideo.setSeekRatio(10);
        // Offline the detail may be missing, so each source of the core name is checked before it
        // is read.
        if (isVideoOfflineDownload == 1) {
            String playerCore = "";
            if (videoDetail != null && !TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                playerCore = videoDetail.getVod_info().getPlayer_core();
            } else if (vod_url_with_player != null && vod_url_with_player.size() != 0) {
                if (!TextUtils.isEmpty(vod_url_with_player.get(urlPosition).getPlayer_core())) {
                    playerCore = vod_url_with_player.get(urlPosition).getPlayer_core();
                }
            }
            if (playerCore.equals("ijk")) {
                LogUtils.e("缓存ijk内核");
                VideoOptionModel videoOptionModel = null;
                // For a finished local file, ijk's format option allowed_extensions is set to ALL.
                if (!TextUtils.isEmpty(videoName)) {
                    DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.VodName.eq(videoName),
                                    DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).limit(1).build().unique();
                    if (downLoadVideo != null) {
                        videoOptionModel =
                                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_extensions", "ALL");
                    }
                }
                // ijk's soundtouch player option is switched on in both branches.
                VideoOptionModel soundTouch =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                List<VideoOptionModel> list = new ArrayList<>();
                if (videoOptionModel != null) {
                    list.add(videoOptionModel);
                }
                list.add(soundTouch);
                // The option list is set on the shared player manager and replaces any list set
                // before.
                GSYVideoManager.instance().setOptionModelList(list);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else if (playerCore.equals("exo")) {
                LogUtils.e("缓存exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        } else {
            String playerCore = "";
            // Online the detail's core wins over the source's.
            if (!TextUtils.isEmpty(videoDetail.getVod_info().getPlayer_core())) {
                playerCore = videoDetail.getVod_info().getPlayer_core();
            } else if (!TextUtils.isEmpty(vod_url_with_player.get(urlPosition).getPlayer_core())) {
                playerCore = vod_url_with_player.get(urlPosition).getPlayer_core();
            }
            if (playerCore.equals("ijk")) {
                LogUtils.e("在线ijk内核");
                VideoOptionModel soundTouch =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                List<VideoOptionModel> list = new ArrayList<>();
                list.add(soundTouch);
                GSYVideoManager.instance().setOptionModelList(list);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
            } else if (playerCore.equals("exo")) {
                LogUtils.e("在线exo内核");
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            }
        }

        sampleControlVideo.setNeedLockFull(true);

        // A saved or carried-over time is the start seek; otherwise the player's own current
        // position, if any, is kept.
        if (currentPosition != 0) {
            sampleControlVideo.setSeekOnStart(currentPosition);
        } else {
            if (sampleControlVideo != null && sampleControlVideo.getCurrentPositionWhenPlaying() != 0) {
                sampleControlVideo.setSeekOnStart(sampleControlVideo.getCurrentPositionWhenPlaying());
            }
        }
        // Starts playback with the settings above.
        sampleControlVideo.startPlayLogic();

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(VideoPlayActivity.this, getResources().getColor(R.color.black), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (introductionPopupWindow != null) {
            introductionPopupWindow.dismiss();
        }

        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
        }

        if (sharePosterPopupWindow != null) {
            sharePosterPopupWindow.dismiss();
        }
        if (playSourcePopupWindow != null) {
            playSourcePopupWindow.dismiss();
        }
        if (updateSelectionPopupWindow != null) {
            updateSelectionPopupWindow.dismiss();
        }

        if (updateSelectionPopupWindow != null) {
            updateSelectionPopupWindow.dismiss();
        }

        if (feedBackDialog != null) {
            feedBackDialog.dismiss();
        }

        if (downLoadDialog != null) {
            downLoadDialog.dismiss();
        }
        // llVideoPlayer hidden means the player view is the one showing.
        if (llVideoPlayer.getVisibility() == View.GONE) {
            orientationUtils.setIsPause(false);
            // Landscape enters full screen unless already there.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //全屏
                if (!sampleControlVideo.isIfCurrentIsFullscreen()) {
                    sampleControlVideo.startWindowFullscreen(VideoPlayActivity.this, true, true);
                }

            } else {
                //小屏
                if (sampleControlVideo.isIfCurrentIsFullscreen() && !sampleControlVideo.isVerticalFullByVideoSize()) {
                    sampleControlVideo.dismissDialog();
                    GSYVideoManager.backFromWindowFull(VideoPlayActivity.this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }

            }
        } else {
            orientationUtils.setIsPause(true);
        }
    }

    /**
     * Keeps one adapter over blueList: the first call builds it with a horizontal list, later
     * calls refresh and scroll. The index is clamped to the last label, -1 when there are none.
     */
    public void selectionView() {
        if (selectionAdapter != null) {
            selectionAdapter.notifyDataSetChanged();
            if (selectionPosition >= blueList.size() - 1) {
                selectionPosition = blueList.size() - 1;
            }
            selectionRecyclerView.scrollToPosition(selectionPosition);
        } else {
            selectionAdapter = new CommonAdapter<String>(VideoPlayActivity.this, R.layout.selection_item, blueList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setIsRecyclable(false);
                    TextView tvSelection = holder.getView(R.id.tv_selection);
                    ImageView ivPlaying = holder.getView(R.id.iv_playing);
                    ImageView ivDownload = holder.getView(R.id.iv_download);
                    tvSelection.setText(s);

                    // A row counts as downloaded only when its LocalVideoSize is set. The first
                    // match is taken, as the episode may be saved from more than one source.
                    DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.Position.eq(position),
                                    DownLoadVideoDao.Properties.LocalVideoSize.isNotNull())
                            .limit(1).build().unique();
                    if (video != null) {
                        ivDownload.setVisibility(View.VISIBLE);
                    } else {
                        ivDownload.setVisibility(View.INVISIBLE);
                    }

                    // Highlights the selected episode.
                    if (selectionPosition == position) {
                        tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        ivPlaying.setVisibility(View.VISIBLE);
                    }
                    tvSelection.setOnClickListener(view -> {
                        // Only a cell that is not marked playing reacts.
                        if (ivPlaying.getVisibility() == View.GONE) {
                            // A stored index is kept; otherwise the new episode starts at the
                            // first API.
                            if (TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                parseIndex = 0;
                            }

                            if (video != null) {
                                isVideoOfflineDownload = 1;
                            } else {
                                isVideoOfflineDownload = 0;
                            }

                            // The label position becomes the episode index.
                            selectionPosition = position;

                            if (!isAd) {
                                isAd = false;
                            }

                            isPlaySource = false;
                            tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            ivPlaying.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                            currentPosition = 0;
                            coreCount = 1;
                            // With the gate hidden the episode resolves; the name takes the form
                            // the local-file lookups use.
                            if (llIncentiveAd.getVisibility() == View.GONE) {
                                llVideoPlayer.setVisibility(View.VISIBLE);
                                llError.setVisibility(View.GONE);
                                videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }
                            // Clamped before scrolling.
                            if (selectionPosition >= blueList.size() - 1) {
                                selectionPosition = blueList.size() - 1;
                            }
                            selectionRecyclerView.scrollToPosition(selectionPosition);
                        }

                        // A tap while casting returns to the local player, even on the playing
                        // episode.
                        if (isScreen) {
                            sampleControlVideo.setVisibility(View.VISIBLE);
                            llForScreen.setVisibility(View.GONE);
                            sampleControlVideo.onVideoResume();
                            isPause = false;
                            isScreen = false;
                        }
                    });
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(this);

            // Episodes scroll sideways.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectionRecyclerView.setLayoutManager(manager);
            selectionRecyclerView.setAdapter(selectionAdapter);
            if (selectionPosition >= blueList.size() - 1) {
                selectionPosition = blueList.size() - 1;
            }
            selectionRecyclerView.scrollToPosition(selectionPosition);
        }
    }

    /**
     * OkHttp interceptor for resolveRedirect's call; it runs on OkHttp's worker thread.
     */
    private class RedirectInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Only 301, 302 and 307 with a Location are followed; any other reply has
            // redirectInterceptorHandler try the next parse API. The response is returned
            // unchanged in every case.
            switch (response.code()) {
                case 307:
                case 302:
                case 301:
                    String requestUrl = response.headers().get("Location");
                    LogUtils.e("重定向地址：" + " = " + requestUrl);
                    if (!TextUtils.isEmpty(requestUrl)) {
                        // The list, the index and the views belong to the main thread, so the
                        // target is handed over there. selectionPosition already indexes urlList
                        // in the order it is shown, reversed or not.
                        runOnUiThread(() -> {
                            urlList.set(selectionPosition, new GSYVideoModel(requestUrl, urlList.get(selectionPosition).getTitle()));
                            if (!isAd) {
                                // The watchdog and the panels are handled on the main thread.
                                VideoPlayActivity.this.timeHandler.sendEmptyMessageDelayed(1, 1000L);
                                llVideoAd.setVisibility(View.GONE);
                                llIncentiveAd.setVisibility(View.GONE);
                                // initVideo is posted to redirectInterceptorHandler, which runs
                                // it on the thread that created the activity.
                                redirectInterceptorHandler.sendEmptyMessage(1);
                            }
                        });
                        return response;
                    }
                    break;
            }
            redirectInterceptorHandler.sendEmptyMessage(2);
            return response;
        }
    }

    /**
     * Empty method; calling it has no effect.
     */
    public void dismissAdSdkDialog() {
    }

    /**
     * Builds the half-screen interstitial and keeps it in adSdkDialog; every one of its callbacks
     * is empty.
     */
    public void initPlaque() {
        // The pause interstitial, as the home screen's popup: a failed ad leaves the paused player
        // as it is.
        adSdkDialog = new SuperHalfUnifiedInterstitialAD(this, new SuperHalfUnifiedInterstitialADListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onError(Object error) {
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
        });
    }
}
