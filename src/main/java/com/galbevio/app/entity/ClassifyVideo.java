/*
 * Carries one related video's id, type id, name, picture and remarks. With private fields, no
 * setters and no constructor arguments, only reflection can fill it.
 */
package com.galbevio.app.entity;

/**
 * A related video (the "related" grid of the video screen).
 */
public class ClassifyVideo {

    private int vod_id;
    private int type_id;
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;

    public int getVod_id() {
        return vod_id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }
}
