/*
 * Holds one home-page section and its list of VlistBean entries; no setter or constructor assigns
 * fields, so they stay null or 0 unless filled through field access.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * A section of the home page with its videos.
 */
public class IndexVideo {

    private String name;
    private String more_text;
    private int type_id;
    /**
     * Null, not empty, when nothing filled it, so callers iterating it must check first.
     */
    private List<VlistBean> vlist;

    public String getName() {
        return name;
    }

    public String getMore_text() {
        return more_text;
    }

    public int getType_id() {
        return type_id;
    }

    public List<VlistBean> getVlist() {
        return vlist;
    }

    /**
     * Static nested, so it can be created without an IndexVideo; like the outer class it has only
     * getters.
     */
    public static class VlistBean {
        private int vod_id;
        private String vod_name;
        private String vod_pic;
        private String vod_remarks;
        private int type_id;

        public int getVod_id() {
            return vod_id;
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

        public int getType_id() {
            return type_id;
        }
    }
}
