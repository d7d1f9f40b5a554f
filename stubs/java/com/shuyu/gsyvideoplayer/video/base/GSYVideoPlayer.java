/*
 * Stand-in for GSYVideoPlayer's base player view (com.shuyu.gsyvideoplayer.video.base), which
 * cannot be had here. A renderer is not rebuilt: nothing is decoded or drawn. The view keeps the
 * address, title and request headers it is given; startPlayLogic() moves it to preparing and then,
 * on the main thread once the media has taken openingTime ms to open, to playing and reports
 * onPrepared to its VideoAllCallBack, as a player does (an empty address reports onPlayError
 * instead). Every media lasts mediaDuration ms, and the position runs with the clock at the set
 * speed while playing; the view reports the last media's duration and the position where it
 * stopped (also after a release) until the next start.
 * The media's end and a failure come in through the entries the media engine calls, and a test
 * calls them the same way: onAutoCompletion() (reports onAutoComplete) and onError(what, extra)
 * (reports onPlayError). Full screen is a state of the same view: getCurrentPlayer() is the view
 * itself, entering and leaving post onEnterFullscreen / onQuitFullscreen.
 *
 * The layout of getLayoutId() (the app's sample_video and downlond_custom_video) must hold, besides
 * the app's own ids its subclass looks up, these ids of com.shuyu.gsyvideoplayer.R:
 * title (TextView), back (ImageView), fullscreen (ImageView).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class GSYVideoPlayer extends FrameLayout implements View.OnTouchListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Length of every media, in ms. */
    public static int mediaDuration = 2 * 60 * 60 * 1000;
    /** Time every media takes to open, in ms. */
    public static int openingTime = 0;

    protected Context mContext;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    /** No surface is made, so this stays null. */
    protected View mTextureView;
    protected VideoAllCallBack mVideoAllCallBack;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected boolean mHadPlay;
    protected boolean mIfCurrentIsFullscreen;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable opening = () -> {
        if (TextUtils.isEmpty(mUrl)) {
            onError(-1, 0);
        } else {
            onPrepared();
        }
    };
    private GestureDetector gestureDetector;
    private long seekOnStart;
    private int duration;
    private int position;
    private long playingSince;
    private float speed = 1;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchLongPress(e);
            }
        });
        setOnTouchListener(this);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        mTitle = title;
        mMapHeadData = new HashMap<>();
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return true;
    }

    public void startPlayLogic() {
        mainHandler.removeCallbacks(opening);
        GSYVideoManager.instance().setPlayer(this);
        mCurrentState = CURRENT_STATE_PREPARING;
        duration = 0;
        position = 0;
        mainHandler.postDelayed(opening, openingTime);
    }

    /** The media has opened: playing from the start position. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPARING) {
            return;
        }
        mHadPlay = true;
        duration = mediaDuration;
        position = (int) Math.min(seekOnStart, duration);
        seekOnStart = 0;
        play();
        report(callBack -> callBack.onPrepared(mUrl, mTitle, this));
    }

    /** The media has played to its end. */
    public void onAutoCompletion() {
        mainHandler.removeCallbacks(opening);
        position = duration;
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        report(callBack -> callBack.onAutoComplete(mUrl, mTitle, this));
    }

    /** The media failed to open or to play. */
    public void onError(int what, int extra) {
        mainHandler.removeCallbacks(opening);
        position = getCurrentPositionWhenPlaying();
        mCurrentState = CURRENT_STATE_ERROR;
        report(callBack -> callBack.onPlayError(mUrl, mTitle, this));
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position = getCurrentPositionWhenPlaying();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void release() {
        mainHandler.removeCallbacks(opening);
        position = getCurrentPositionWhenPlaying();
        mCurrentState = CURRENT_STATE_NORMAL;
        GSYVideoManager.instance().clearPlayer(this);
    }

    public void onVideoReset() {
        release();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return position;
        }
        return (int) Math.min(duration, position + (SystemClock.uptimeMillis() - playingSince) * speed);
    }

    public void seekTo(long to) {
        position = (int) Math.max(0, Math.min(to, duration));
        playingSince = SystemClock.uptimeMillis();
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        position = getCurrentPositionWhenPlaying();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getMapHeadData() {
        return mMapHeadData;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Play or pause, as the start button does. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            report(callBack -> {
                if (mIfCurrentIsFullscreen) {
                    callBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    callBack.onClickStop(mUrl, mTitle, this);
                }
            });
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            report(callBack -> {
                if (mIfCurrentIsFullscreen) {
                    callBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    callBack.onClickResume(mUrl, mTitle, this);
                }
            });
        } else if (mCurrentState != CURRENT_STATE_PREPARING) {
            startPlayLogic();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    protected void touchLongPress(MotionEvent e) {
    }

    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = true;
            GSYVideoManager.instance().setFullscreenPlayer(this);
            mainHandler.post(() -> report(callBack -> callBack.onEnterFullscreen(mUrl, mTitle, this)));
        }
        return this;
    }

    /** Called by GSYVideoManager.backFromWindowFull. */
    public void quitFullscreen() {
        mIfCurrentIsFullscreen = false;
        mainHandler.post(() -> report(callBack -> callBack.onQuitFullscreen(mUrl, mTitle, this)));
    }

    protected boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** No video size is known. */
    public boolean isVerticalFullByVideoSize() {
        return false;
    }

    public boolean isRotateWithSystem() {
        return true;
    }

    // Display and gesture options of the controls, which the stand-in does not draw: no effect.

    public void setDismissControlTime(int dismissControlTime) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
    }

    public void setShowPauseCover(boolean showPauseCover) {
    }

    public void setSeekRatio(float seekRatio) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    protected void changeTextureViewShowType() {
    }

    private void play() {
        playingSince = SystemClock.uptimeMillis();
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    private void report(Consumer<VideoAllCallBack> event) {
        if (mVideoAllCallBack != null) {
            event.accept(mVideoAllCallBack);
        }
    }
}
