package com.galbevio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.ui.activity.my.download.DownLoadVideoPlayActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player for downloaded videos: a long press plays at 3x with a hint label, and lifting the finger
 * (or a cancelled gesture) drops back to 1x.
 */
public class DownLoadVideoPlayView extends StandardGSYVideoPlayer {

    private TextView changeSpeed;
    private TextView tvThreeSpeed; //长按显示
    private boolean isTouchLong;
    private DownLoadVideoPlayActivity activity;

    public DownLoadVideoPlayView(Context context) {
        super(context);
    }

    public DownLoadVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The view must be hosted directly by a DownLoadVideoPlayActivity, or this cast throws
        // ClassCastException.
        activity = (DownLoadVideoPlayActivity) getContext();
        tvThreeSpeed = findViewById(R.id.tv_three_speed);
        changeSpeed = findViewById(R.id.change_speed);
        changeSpeed.setOnClickListener(view -> activity.showSpeedPopupWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.downlond_custom_video;
    }

    @Override
    protected void touchLongPress(MotionEvent e) {
        isTouchLong = true;
        // Playback goes to 3x for as long as the press lasts.
        setSpeedPlaying(3, true);
        tvThreeSpeed.setVisibility(VISIBLE);
        super.touchLongPress(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP or ACTION_CANCEL after a long press resets the speed.
        if (isTouchLong && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isTouchLong = false;
            // The activity's speed is also set to 1, so any speed picked earlier from the popup is
            // not restored.
            activity.speed = 1;
            setSpeedPlaying(activity.speed, true);
            tvThreeSpeed.setVisibility(GONE);
        }
        return super.onTouch(v, event);
    }

}
