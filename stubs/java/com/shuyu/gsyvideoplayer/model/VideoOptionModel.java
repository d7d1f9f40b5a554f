/*
 * Stand-in for GSYVideoPlayer's VideoOptionModel (com.shuyu.gsyvideoplayer.model), which cannot be
 * had here: one option for the ijk media engine (category, name, value).
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final Object value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
