/*
 * Stand-in for GSYVideoPlayer's ListGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which cannot
 * be had here: a player view given a list of episodes, the index to play and the request headers.
 * It keeps the list it is given (the same object), plays the entry at the index under its title,
 * and keeps the headers.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ListGSYVideoPlayer extends StandardGSYVideoPlayer {

    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> header) {
        mUriList = url;
        mPlayPosition = position;
        GSYVideoModel model = url.get(position);
        boolean set = setUp(model.getUrl(), cacheWithPlay, model.getTitle());
        if (header != null) {
            mMapHeadData = header;
        }
        return set;
    }
}
