package com.galbevio.app.ui.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.OrientationUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.SampleControlVideo;
import com.nesp.android.cling.control.ClingPlayControl;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, RequestDataListen {
    /**
     * These static fields are shared by every instance and outlive the activity. InnerHandler and
     * the adapter read them directly.
     */
    public static SampleControlVideo sampleControlVideo;
    public static VideoDetail videoDetail;
    public static ClingPlayControl mClingPlayControl;
    public static Handler mHandler = new InnerHandler();

    /**
     * urlList and blueList are indexed by selectionPosition. Both must hold the same episode order
     * for the mirroring in RedirectInterceptor to hit the right entry.
     */
    public static final List<GSYVideoModel> urlList = new ArrayList<>();
    public static final List<String> blueList = new ArrayList<>();
    public static int selectionPosition;
    public static int urlPosition = 0;

    public boolean isPlaSource;
    private FeedBackDialog feedBackDialog;
    public boolean isScreen;
    public boolean isPause;
    public boolean isAd = true;

    public int videoId;
    public String videoName;
    int id;
    public List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vod_url_with_player;
    public int parseIndex = 0;

    private PopupWindow introductionPopupWindow;
    private PopupWindow updateSelectionPopupWindow;
    public CommonAdapter<String> selectionAdapter;
    private PopupWindow playSourcePopupWindow;
    DownLoadDialog downLoadDialog;
    public int coreCount = 1;

    private PopupWindow sharePosterPopupWindow;
    private PopupWindow sharePopupWindow;
    public int currentPosition;
    public boolean isSort;
    public int isVideoOfflineDownload;

    @BindView(R.id.ll_video_player)
    public LinearLayout llVideoPlayer;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    public OrientationUtils orientationUtils;
    @BindView(R.id.ll_for_screen)
    public LinearLayout llForScreen;
    @BindView(R.id.ll_video_ad)
    LinearLayout llVideoAd;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;

    @BindView(R.id.selection_recyclerView)
    RecyclerView selectionRecyclerView;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(VideoPlayActivity.this, getResources().getColor(R.color.black), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every popup and dialog is closed so none stays open across an orientation change.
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
        // Orientation changes drive fullscreen only while the player layout is GONE. Otherwise
        // orientation tracking is paused.
        if (llVideoPlayer.getVisibility() == View.GONE) {
            orientationUtils.setIsPause(false);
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

    public void selectionView() {
        if (selectionAdapter != null) {
            selectionAdapter.notifyDataSetChanged();
            // Clamps the selection to the last index, e.g. 5 episodes and position 7 gives 4. An
            // empty list leaves it at -1.
            if (selectionPosition >= blueList.size() - 1) {
                selectionPosition = blueList.size() - 1;
            }
            selectionRecyclerView.scrollToPosition(selectionPosition);
        } else {
            selectionAdapter = new CommonAdapter<String>(VideoPlayActivity.this, R.layout.selection_item, blueList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    // The bind code below only ever sets the selected style and never resets it.
                    // Keeping holders out of recycling stops a reused view from carrying that
                    // highlight to another row.
                    holder.setIsRecyclable(false);
                    TextView tvSelection = holder.getView(R.id.tv_selection);
                    ImageView ivPlaying = holder.getView(R.id.iv_playing);
                    ImageView ivDownload = holder.getView(R.id.iv_download);
                    tvSelection.setText(s);

                    // A row counts as downloaded only when its LocalVideoSize is set. The query
                    // expects at most one match per video and episode index.
                    DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                            .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                    DownLoadVideoDao.Properties.Position.eq(position),
                                    DownLoadVideoDao.Properties.LocalVideoSize.isNotNull())
                            .build().unique();
                    if (video != null) {
                        ivDownload.setVisibility(View.VISIBLE);
                    } else {
                        ivDownload.setVisibility(View.INVISIBLE);
                    }

                    if (selectionPosition == position) {
                        tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        ivPlaying.setVisibility(View.VISIBLE);
                    }
                    tvSelection.setOnClickListener(view -> {
                        // The playing icon marks the current episode, so tapping it again does not
                        // reload the video.
                        if (ivPlaying.getVisibility() == View.GONE) {
                            if (TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
                                parseIndex = 0;
                            }

                            if (video != null) {
                                isVideoOfflineDownload = 1;
                            } else {
                                isVideoOfflineDownload = 0;
                            }

                            selectionPosition = position;

                            if (!isAd) {
                                isAd = false;
                            }

                            isPlaSource = false;
                            tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            ivPlaying.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                            currentPosition = 0;
                            coreCount = 1;
                            // The player is shown and parsing starts only when no incentive ad is
                            // on screen.
                            if (llIncentiveAd.getVisibility() == View.GONE) {
                                llVideoPlayer.setVisibility(View.VISIBLE);
                                llError.setVisibility(View.GONE);
                                // The episode number in the title is 1-based, so position 0 gives
                                // "name  1".
                                videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                                judgeParsing(vod_url_with_player.get(urlPosition).getUrl(), vod_url_with_player.get(urlPosition));
                            }
                            if (selectionPosition >= blueList.size() - 1) {
                                selectionPosition = blueList.size() - 1;
                            }
                            selectionRecyclerView.scrollToPosition(selectionPosition);
                        }

                        // A tap while casting returns to the local player and resumes it, whether
                        // or not the episode changed.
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

            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectionRecyclerView.setLayoutManager(manager);
            selectionRecyclerView.setAdapter(selectionAdapter);
            if (selectionPosition >= blueList.size() - 1) {
                selectionPosition = blueList.size() - 1;
            }
            selectionRecyclerView.scrollToPosition(selectionPosition);
        }
    }

    class MyClickSpan extends ClickableSpan {
        Context context;
        String text;
        int color;

        public MyClickSpan(Context context, String text, int color) {
            this.context = context;
            this.text = text;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);//设置文字颜色
            ds.setUnderlineText(false);//去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // The span text is used directly as the URI, so it must be a full address some app can
            // open with ACTION_VIEW.
            Uri uri = Uri.parse(text);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            VideoPlayActivity.this.startActivity(intent);
        }
    }

    /**
     * Codes 1 to 3 push the new transport state to mClingPlayControl, which must be set before
     * they arrive. Codes 4 and 5 are only logged.
     */
    private static final class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.e("Execute PLAY_ACTION");
                    mClingPlayControl.setCurrentState(1);
                    break;
                case 2:
                    LogUtils.e("Execute PAUSE_ACTION");
                    mClingPlayControl.setCurrentState(2);
                    break;
                case 3:
                    LogUtils.e("Execute STOP_ACTION");
                    mClingPlayControl.setCurrentState(3);
                    break;
                case 4:
                    LogUtils.e("Execute TRANSITIONING_ACTION");
                    break;
                case 5:
                    LogUtils.e("Execute ERROR_ACTION");
                    break;
                default:
                    break;
            }
        }
    }

    private class TransportStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Maps each broadcast action to the handler codes above. No action here sends code 5.
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                mHandler.sendEmptyMessage(1);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(2);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(3);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(4);
            }

        }
    }

    private class RedirectInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Only 301, 302 and 307 are examined; any other code, including other redirects,
            // passes through untouched. The response is returned unchanged in every case.
            switch (response.code()) {
                case 307:
                case 302:
                case 301:
                    String requestUrl = response.headers().get("Location");
                    LogUtils.e("重定向地址：" + " = " + requestUrl);
                    if (!TextUtils.isEmpty(requestUrl)) {
                        // When the list is shown in reverse order, the on-screen index is mirrored
                        // onto urlList. With 10 entries, position 2 becomes 10 - 1 - 2 = 7. The
                        // mirrored value is written back into selectionPosition.
                        if (isSort) {
                            selectionPosition = urlList.size() - 1 - selectionPosition;
                        }
                        // Swaps the episode's URL for the redirect target and keeps its title, so
                        // the next initVideo plays the resolved address.
                        urlList.set(selectionPosition, new GSYVideoModel(requestUrl, urlList.get(selectionPosition).getTitle()));
                        // Playback restarts only when no ad is pending. Otherwise the new URL just
                        // waits in urlList.
                        if (!isAd) {
                            VideoPlayActivity.this.timeHandler.sendEmptyMessageDelayed(1, 1000L);
                            llVideoAd.setVisibility(View.GONE);
                            llIncentiveAd.setVisibility(View.GONE);
                            // initVideo is not called here but posted to
                            // RedirectInterceptorHandler. It then runs on that handler's looper,
                            // the thread that created the activity.
                            RedirectInterceptorHandler.sendEmptyMessage(1);
                        }
                    }
                    break;
            }
            return response;
        }
    }

    private Handler RedirectInterceptorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initVideo(true, new HashMap<>());

        }
    };

    public void dismissAdSdkDialog() {
    }

    public void initPlaque() {

    }
}
