/*
 * Read-only search-result data; no setter or constructor assigns the fields, so strings stay null
 * and ints 0 unless filled through field access.
 */
package com.galbevio.app.entity;

/**
 * A search result; vod_player_icon and vod_player_name name its first play source.
 */
public class SearchVideo {

    /**
     * vod_id and type_id are primitive ints, so an absent value reads as 0, never null.
     */
    private int vod_id;
    private int type_id;
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;
    /**
     * vod_year is held as a String, not a number, so it is kept exactly as supplied.
     */
    private String vod_year;
    private String vod_area;
    private String vod_class;
    private String vod_director;
    private String vod_actor;
    private String vod_player_icon;
    private String vod_player_name;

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

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_class() {
        return vod_class;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_player_icon() {
        return vod_player_icon;
    }

    public String getVod_player_name() {
        return vod_player_name;
    }
}
