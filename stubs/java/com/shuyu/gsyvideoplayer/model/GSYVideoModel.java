/*
 * Stand-in for GSYVideoPlayer's GSYVideoModel (com.shuyu.gsyvideoplayer.model), which cannot be
 * had here: one entry of a player's list, a media address and its title.
 */
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel {

    private final String url;
    private final String title;

    public GSYVideoModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
