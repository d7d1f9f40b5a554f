/*
 * Plays a downloaded video from its local path in full screen and keeps the viewing position in
 * the local database. onCreate binds views, then initView builds the title, picks the ExoPlayer
 * kernel, seeks to the saved position and starts playback, and initEvent closes the screen when
 * the video finishes. Leaving by back key, back press or the full-screen button runs
 * saveCurrentPositionWhenPlaying, which writes the position into the same DownLoadVideo entity and
 * announces it on EventBus. Lifecycle callbacks pause, resume and release the player, and a popup
 * lets the user pick one of six speeds, which are stored in speed.
 */
package com.galbevio.app.ui.activity.my.download;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.view.DownLoadVideoPlayView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class DownLoadVideoPlayActivity extends BaseActivity {

    /**
     * Injected from the launching Intent; when null, initView sets up no playback.
     */
    @Autowired
    public DownLoadVideo downLoadVideo;
    @BindView(R.id.video_player)
    DownLoadVideoPlayView videoPlayer;

    /**
     * Current multiplier, one of 3, 2, 1.5, 1.25, 1 or 0.75 once the popup has been used; it
     * outlives each popup, so reopening highlights the last choice.
     */
    public float speed = 1;//倍速播放默认倍速1
    /**
     * Replaced with a new window on each call to showSpeedPopupWindow.
     */
    private PopupWindow popupWindow;//弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_video_play);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Views must be bound before initView and initEvent, which both touch videoPlayer.
        ButterKnife.bind(this);
        setLeftImage();
        initView();
        initEvent();
    }

    private void initView() {
        LogUtils.e("downLoadVideo = " + downLoadVideo);
        if (downLoadVideo != null) {
            String url = downLoadVideo.getLocalVideoPath();
            String title;
            // For type ids 2, 4, 15 and 16 the name must hold a double-space separator with the
            // episode number after it: "Show  3" splits into ["Show", "3"] and becomes "Show第3集".
            if (downLoadVideo.getTypeId() == 2 || downLoadVideo.getTypeId() == 4||downLoadVideo.getTypeId() == 15 || downLoadVideo.getTypeId() == 16){
                String[] split = downLoadVideo.getVodName().split("  ");
                title = split[0] + "第" + split[1] + "集";
            }else {
                title = downLoadVideo.getVodName();
            }
            //设置播放的资源链接
            videoPlayer.setUp(url, true, title);
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);

            //视频窗口操作
            videoPlayer.getFullscreenButton().setOnClickListener(view -> onBackPressed());
            videoPlayer.setIsTouchWiget(true);
            videoPlayer.getBackButton().setOnClickListener(view -> onBackPressed());

            // This is a static, process-wide setting in GSYVideoPlayer; it is set before
            // startPlayLogic so this playback uses the ExoPlayer kernel.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);

            //不为零就回到规定的播放时间
            if (downLoadVideo.getVodCurrentTime() != 0) {
                // Uses the value previously stored by saveCurrentPositionWhenPlaying, so it shares
                // that method's units.
                videoPlayer.setSeekOnStart(downLoadVideo.getVodCurrentTime());
            }

            //开始播放
            videoPlayer.startPlayLogic();
        }
    }

    private void initEvent() {

        //视频监听回调
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            //播放完成
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // The completion path hands off to ActivityManager.finishActivity without saving a
                // position, so the stored time keeps its last saved value.
                super.onAutoComplete(url, objects);
                ActivityManager.getAppManager().finishActivity();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume follow the activity lifecycle so playback stops while the screen is
        // hidden.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared GSYVideoManager, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        saveCurrentPositionWhenPlaying();
        // Clearing the callback keeps onAutoComplete from calling finishActivity once leaving has
        // started.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //音量键不做处理
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || event.getAction() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getAction() == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning false lets the system handle volume changes.
            return false;
        }

        //保存播放进度
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves the position before the default back handling runs.
            saveCurrentPositionWhenPlaying();
            videoPlayer.setVideoAllCallBack(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存最后一次播放进度
     */
    private void saveCurrentPositionWhenPlaying() {
        // Reads through getCurrentPlayer so the position comes from the active player instance;
        // downLoadVideo must be non-null here.
        int currentPosition = videoPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying();
        downLoadVideo.setVodCurrentTime(currentPosition);
        // Updates the existing row for this entity through the DAO session, then posts the
        // "updateDownLoadFinish" string on the default EventBus for any subscriber listening for
        // it.
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        EventBus.getDefault().post("updateDownLoadFinish");
    }

    /**
     * 弹出框，倍速播放
     */
    public void showSpeedPopupWindow(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_speed, null);
        // The window is full height and as wide as its content, and showAtLocation below anchors
        // it to the right edge.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView speed3 = popupView.findViewById(R.id.tv_speed_3);
        TextView speed2 = popupView.findViewById(R.id.tv_speed_2);
        TextView speed15 = popupView.findViewById(R.id.tv_speed_15);
        TextView speed125 = popupView.findViewById(R.id.tv_speed_125);
        TextView speed1 = popupView.findViewById(R.id.tv_speed);
        TextView speed075 = popupView.findViewById(R.id.tv_speed_075);

        //高亮当前倍速
        if (speed == 3){
            speed3.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }else if (speed == 2){
            speed2.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }else if (speed == 1.5f){
            speed15.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }else if (speed == 1.25f){
            speed125.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }else if (speed == 1){
            speed1.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }else if (speed == 0.75f){
            speed075.setTextColor(getResources().getColor(R.color.movie_filter_select));
        }

        // Each option sets speed, applies it to the player, and recolors all six labels so only
        // the chosen one is highlighted; the popup stays open after a choice.
        speed3.setOnClickListener(view -> {
            speed = 3;
            videoPlayer.setSpeedPlaying(3,true);
            speed3.setTextColor(getResources().getColor(R.color.movie_filter_select));
            speed2.setTextColor(getResources().getColor(R.color.white));
            speed15.setTextColor(getResources().getColor(R.color.white));
            speed125.setTextColor(getResources().getColor(R.color.white));
            speed1.setTextColor(getResources().getColor(R.color.white));
            speed075.setTextColor(getResources().getColor(R.color.white));
        });
        speed2.setOnClickListener(view -> {
            speed = 2;
            videoPlayer.setSpeedPlaying(2,true);
            speed3.setTextColor(getResources().getColor(R.color.white));
            speed2.setTextColor(getResources().getColor(R.color.movie_filter_select));
            speed15.setTextColor(getResources().getColor(R.color.white));
            speed125.setTextColor(getResources().getColor(R.color.white));
            speed1.setTextColor(getResources().getColor(R.color.white));
            speed075.setTextColor(getResources().getColor(R.color.white));
        });
        speed15.setOnClickListener(view -> {
            speed = 1.5f;
            videoPlayer.setSpeedPlaying(1.5f,true);
            speed3.setTextColor(getResources().getColor(R.color.white));
            speed2.setTextColor(getResources().getColor(R.color.white));
            speed15.setTextColor(getResources().getColor(R.color.movie_filter_select));
            speed125.setTextColor(getResources().getColor(R.color.white));
            speed1.setTextColor(getResources().getColor(R.color.white));
            speed075.setTextColor(getResources().getColor(R.color.white));
        });
        speed125.setOnClickListener(view -> {
            speed = 1.25f;
            videoPlayer.setSpeedPlaying(1.25f,true);
            speed3.setTextColor(getResources().getColor(R.color.white));
            speed2.setTextColor(getResources().getColor(R.color.white));
            speed15.setTextColor(getResources().getColor(R.color.white));
            speed125.setTextColor(getResources().getColor(R.color.movie_filter_select));
            speed1.setTextColor(getResources().getColor(R.color.white));
            speed075.setTextColor(getResources().getColor(R.color.white));
        });
        speed1.setOnClickListener(view -> {
            speed = 1;
            videoPlayer.setSpeedPlaying(1,true);
            speed3.setTextColor(getResources().getColor(R.color.white));
            speed2.setTextColor(getResources().getColor(R.color.white));
            speed15.setTextColor(getResources().getColor(R.color.white));
            speed125.setTextColor(getResources().getColor(R.color.white));
            speed1.setTextColor(getResources().getColor(R.color.movie_filter_select));
            speed075.setTextColor(getResources().getColor(R.color.white));
        });
        speed075.setOnClickListener(view -> {
            speed = 0.75f;
            videoPlayer.setSpeedPlaying(0.75f,true);
            speed3.setTextColor(getResources().getColor(R.color.white));
            speed2.setTextColor(getResources().getColor(R.color.white));
            speed15.setTextColor(getResources().getColor(R.color.white));
            speed125.setTextColor(getResources().getColor(R.color.white));
            speed1.setTextColor(getResources().getColor(R.color.white));
            speed075.setTextColor(getResources().getColor(R.color.movie_filter_select));
        });

        // A background drawable plus outside-touchable lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.RIGHT, 0, 0);
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar black with a statusBarAlpha of 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
    }

}
