package com.galbevio.app.ui.activity.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.FeedBack;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.listener.BrowseRegistryListener;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.manager.ClingManager;
import com.nesp.android.cling.service.manager.DeviceManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {
    /**
     * Message codes for mHandler. Only the first three change the control state.
     */
    public static final int PLAY_ACTION = 1;
    public static final int PAUSE_ACTION = 2;
    public static final int STOP_ACTION = 3;
    public static final int TRANSITIONING_ACTION = 4;
    public static final int ERROR_ACTION = 5;
    /**
     * These static fields are shared by every instance of this activity and outlive any single
     * one.
     */
    public static SampleControlVideo sampleControlVideo;
    public static VideoDetail videoDetail;
    public static boolean isPlay = false;
    public static final List<String> blueList = new ArrayList<>();
    public static final List<Integer> downloadIndexList = new ArrayList<>();
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<GSYVideoModel> urlCopyList = new ArrayList<>();
    public static ClingPlayControl mClingPlayControl;
    public static BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();
    public static int selectionPosition;
    /**
     * Index into vod_url_with_player. It is clamped before use in the parse retry.
     */
    public static int urlPosition = 0;
    public static Handler mHandler = new InnerHandler();

    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_last_episode)
    public TextView tvLastEpisode;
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
    public CommonAdapter<String> selectionAdapter;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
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

    private CommonAdapter<GSYVideoModel> DownLoadPopAdapter;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    public final List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceList = new ArrayList<>();
    private CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceAdapter;
    private PopupWindow playSourcePopupWindow;
    private PopupWindow updateSelectionPopupWindow;
    private CommonAdapter<GSYVideoModel> selectionPopAdapter;
    private PopupWindow sharePopupWindow;
    private PopupWindow sharePosterPopupWindow;
    private PopupWindow downloadPopupWindow;
    private PopupWindow introductionPopupWindow;
    DownLoadDialog downLoadDialog;
    public boolean isPlayEnd;
    public boolean isSort;
    public boolean isScreen;
    private FeedBackDialog feedBackDialog;
    public List<DownLoadVideo> downLoadViewList;
    public int currentPosition;
    public float speed = 1f;
    public int type;
    public int isVideoOfflineDownload;
    public AdvertInfo.DataBean advertInfo;
    public boolean isPause;
    public boolean isAllScreen;
    public OrientationUtils orientationUtils;
    public String videoName;
    public int videoId;
    public boolean isFirst = true;
    public boolean isAd = true;
    /**
     * Uses the creation time in milliseconds, so each instance gets a different page id.
     */
    public String sourceStr =  "https://www.vod-site.example/vod/id_" + System.currentTimeMillis() + ".html";
    int currentPositionWhenPlaying, id, typeId, isDownload, continuePosition, inspireAdvert;
    long inspireTime;
    private long mLastProgressTimeStamp;
    private long mLastSpeedTimeStamp;
    String name;
    public int playTime;
    private int playTimeCount;
    public int parseIndex = 0;
    boolean isResume;
    public boolean isPlaSource;
    private boolean isDownLoadAd;
    private HashMap<String, String> playHeaderMap;
    public BroadcastReceiver mTransportStateBroadcastReceiver;
    /**
     * Any message hides the no-wifi tip. Returning false lets the Handler's own handleMessage run
     * too.
     */
    public Handler handler = new Handler(msg -> {
        tvNoWifi.setVisibility(View.GONE);
        return false;
    });

    /**
     * Hands the bound UPnP service to the shared ClingManager.
     */
    public ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ClingUpnpService.LocalBinder localBinder = (ClingUpnpService.LocalBinder) service;
            ClingUpnpService beyondUpnpService = localBinder.getService();
            ClingManager clingUpnpServiceManager = ClingManager.getInstance();
            clingUpnpServiceManager.setUpnpService(beyondUpnpService);
            clingUpnpServiceManager.setDeviceManager(new DeviceManager());
            // The registry listener is attached before searching, so devices found by the search
            // are reported to it.
            clingUpnpServiceManager.getRegistry().addListener(mBrowseRegistryListener);
            clingUpnpServiceManager.searchDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Drops the service reference so the manager does not keep using a disconnected
            // binder.
            ClingManager.getInstance().setUpnpService(null);
        }
    };
    private List<FeedBack> feedBackList = new ArrayList<>();
    private int feedbackCount = 0;
    public int coreCount = 1;
    /**
     * Counts idle seconds while nothing is playing, re-sending itself every 1000 ms. With playTime
     * = 10, the eleventh tick without playback gives up on the current parse and tries the next
     * one. While isPlay is true the count resets and no new tick is scheduled, so the loop stops
     * until something sends a message again.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("isPlay = " + isPlay);
            if (isPlay) {
                playTimeCount = 0;
            } else {
                playTimeCount++;
                if (playTimeCount > playTime) {
                    // Clears the stored parse index before moving on, so the failed index is not
                    // reused from preferences.
                    PreferencesUtil.putString("parseIndex", null);
                    parseIndex++;
                    // With no play sources there is nothing to re-parse, and the loop ends here
                    // without scheduling another tick.
                    if (vod_url_with_player == null || vod_url_with_player.size() == 0) {
                        return;
                    }
                    // Clamps a stale position to the last source, e.g. size 3 with urlPosition 5
                    // becomes 2, so get() stays in range.
                    if (urlPosition >= vod_url_with_player.size()) {
                        urlPosition = vod_url_with_player.size() - 1;
                    }
                    judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                } else {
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

    // Keeps the stored download record in step with the downloader's task state
    private DownloadListener mListener = new DownloadListener() {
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
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            downLoadVideo.setDownLoadStatus(2);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            long currentTimeStamp = System.currentTimeMillis();
            // Logs progress at most once per second. A call 800 ms after the last log is skipped,
            // and one at 1200 ms logs and resets the mark.
            if (currentTimeStamp - mLastProgressTimeStamp > 1000) {
                LogUtils.e("onDownloadProgress: " + item.getPercentString() + ", curTs=" + item.getCurTs()
                        + ", totalTs=" + item.getTotalTs());
                mLastProgressTimeStamp = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadSpeed(VideoTaskItem item) {
            // Only moves the throttle mark. Speed is not logged or stored.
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
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            downLoadVideo.setDownLoadStatus(4);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        }

        @Override
        public void onDownloadError(VideoTaskItem item) {
            LogUtils.e("onDownloadError: " + item.getUrl());
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            downLoadVideo.setDownLoadStatus(5);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            // A new address is fetched only for URLs that contain the app id. Other failures stay
            // marked 5 until something else restarts them.
            if (item.getUrl().contains(BaseApplication.appId)) {
                getDownloadAddress(downLoadVideo);
            }
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            LogUtils.e("onDownloadSuccess: " + item);
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()),
                            DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            downLoadVideo.setDownLoadStatus(3);
            downLoadVideo.setLocalVideoPath(item.getFilePath());
            downLoadVideo.setLocalVideoSize(item.getDownloadSizeString());
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            // Start the next unfinished download, if any
            List<DownLoadVideo> unfinishedList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
            if (unfinishedList.size() == 0) {
                return;
            }
            getDownloadAddress(unfinishedList.get(0));
        }
    };
    private int index = 0;
    /**
     * Any message restarts the video with an empty header map, whatever its what code.
     */
    private Handler RedirectInterceptorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initVideo(true, new HashMap<>());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Views must be bound before initView and initEvent touch them.
        ButterKnife.bind(this);
        // The saved ad settings are read before initView, so they are in place when the view is
        // built.
        inspireAdvert = PreferencesUtil.getInt("inspireAdvert");
        inspireTime = PreferencesUtil.getLong("inspireTime");
        initView();
        initEvent();
        bindServices();
        registerReceivers();
    }



    /**
     * Registers the four transport actions the receiver handles. No error action is registered, so
     * ERROR_ACTION is never sent from here.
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
     * BIND_AUTO_CREATE starts the UPnP service if it is not running. Device search begins only
     * once onServiceConnected runs.
     */
    private void bindServices() {
        bindService(new Intent(this, ClingUpnpService.class),
                mUpnpServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Static, so it holds no reference to an activity. It works only through the static
     * mClingPlayControl, which must be set before a play, pause or stop message arrives.
     */
    private static final class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAY_ACTION:
                    LogUtils.e("Execute PLAY_ACTION");
                    // Message codes 1, 2 and 3 map straight to control states 1, 2 and 3.
                    // Transitioning and error are only logged.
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
     * Turns the transport-state broadcasts into messages for mHandler. Each action string here
     * must match one registered in registerReceivers, or that event is never delivered.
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
}
