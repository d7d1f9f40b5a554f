/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which cannot be had
 * here. It holds the one media the process plays: the player view that started last holds it (the
 * one before is released), and the view shown full screen, if any.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoPlayer player;
    private GSYVideoPlayer fullscreenPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> list) {
        optionModelList = list;
    }

    /** The media moves to this player; the one that held it before is released. */
    public void setPlayer(GSYVideoPlayer next) {
        GSYVideoPlayer previous = player;
        player = next;
        if (previous != null && previous != next) {
            previous.release();
        }
    }

    /** Called by a player that releases its media. */
    public void clearPlayer(GSYVideoPlayer released) {
        if (player == released) {
            player = null;
        }
    }

    public void setFullscreenPlayer(GSYVideoPlayer fullscreen) {
        fullscreenPlayer = fullscreen;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.player != null) {
            INSTANCE.player.release();
        }
    }

    /** Leaves full screen if a player of this context is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer fullscreen = INSTANCE.fullscreenPlayer;
        if (fullscreen == null || fullscreen.getContext() != context) {
            return false;
        }
        INSTANCE.fullscreenPlayer = null;
        fullscreen.quitFullscreen();
        return true;
    }
}
