package com.galbevio.app.entity;

import java.util.List;

/**
 * A video's detail. Its play sources come in the answer beside it (VideoDetailCallback); time is
 * how many seconds a resolved address may take to start playing.
 */
public class VideoDetail {

    /**
     * An Integer rather than an int, so getCode can return null when no code was set; callers
     * comparing it to a number must check for null first.
     */
    private Integer code;
    /**
     * Seconds; an int, so it reads 0 when never set.
     */
    private int time;
    private String copyright_tips;
    /**
     * Can be null, and getVod_info returns it unchecked.
     */
    private VodInfoBean vod_info;

    public Integer getCode() {
        return code;
    }

    public int getTime() {
        return time;
    }

    public String getCopyright_tips() {
        return copyright_tips;
    }

    public VodInfoBean getVod_info() {
        return vod_info;
    }

    /**
     * The video's metadata; year, score, duration and the other descriptive values are kept as
     * strings, while the ids and vod_time_add are ints.
     */
    public static class VodInfoBean {

        private int vod_id;
        private String vod_name;
        private int type_id;
        private int type_id_1;
        private String vod_year;
        private String vod_area;
        private String vod_class;
        private String vod_remarks;
        private String vod_pic;
        private String player_core;
        private String vod_duration;
        private String vod_director;
        private String vod_actor;
        private String vod_content;
        private String vod_score;
        private int vod_time_add;
        /**
         * getVod_url_with_player returns this list itself, not a copy, so changes made through it,
         * including to its elements, show here too.
         */
        private List<VodUrlWithPlayerBean> vod_url_with_player;

        public int getVod_id() {
            return vod_id;
        }

        public String getVod_name() {
            return vod_name;
        }

        public int getType_id() {
            return type_id;
        }

        public int getType_id_1() {
            return type_id_1;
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

        public String getVod_remarks() {
            return vod_remarks;
        }

        public String getVod_pic() {
            return vod_pic;
        }

        public String getPlayer_core() {
            return player_core;
        }

        public String getVod_duration() {
            return vod_duration;
        }

        public String getVod_director() {
            return vod_director;
        }

        public String getVod_actor() {
            return vod_actor;
        }

        public String getVod_content() {
            return vod_content;
        }

        public String getVod_score() {
            return vod_score;
        }

        public int getVod_time_add() {
            return vod_time_add;
        }

        public List<VodUrlWithPlayerBean> getVod_url_with_player() {
            return vod_url_with_player;
        }

        /**
         * A play source: url lists its episodes as "label$address#label$address...", parse_api the
         * parse services (prefixes the address is appended to). urlList and urlSize are filled by
         * the app.
         */
        public static class VodUrlWithPlayerBean {

            private String name;
            private String player_icon;
            private String code;
            private String url;
            private String nid;
            private String intro;
            /**
             * Held and returned as is; nothing here checks it for null or empty.
             */
            private List<String> parse_api;
            private String download;
            /**
             * An int, whereas projection_switch is kept as a String.
             */
            private int impose_switch;
            private String un_link_features;
            private String user_agent;
            private String player_core;
            private String projection;
            private String projection_switch;
            private String projection_parse;
            private String duration;
            /**
             * Written by setUrlList; this class offers no getter for it.
             */
            private List<String> urlList;
            /**
             * Stays 0 until setUrlSize is called, and nothing ties it to urlList, so the caller
             * keeps the two in step: a url of "A$1#B$2" split on '#' gives two episodes and so
             * urlSize 2.
             */
            private int urlSize;

            public String getName() {
                return name;
            }

            public String getPlayer_icon() {
                return player_icon;
            }

            public String getCode() {
                return code;
            }

            public String getUrl() {
                return url;
            }

            public String getNid() {
                return nid;
            }

            public String getIntro() {
                return intro;
            }

            public List<String> getParse_api() {
                return parse_api;
            }

            public String getDownload() {
                return download;
            }

            public int getImpose_switch() {
                return impose_switch;
            }

            public String getUn_link_features() {
                return un_link_features;
            }

            public String getUser_agent() {
                return user_agent;
            }

            public String getPlayer_core() {
                return player_core;
            }

            public String getProjection() {
                return projection;
            }

            public String getProjection_switch() {
                return projection_switch;
            }

            public String getProjection_parse() {
                return projection_parse;
            }

            public String getDuration() {
                return duration;
            }

            /**
             * Keeps the given list reference, not a copy, so the caller's later edits to it show
             * here.
             */
            public void setUrlList(List<String> urlList) {
                this.urlList = urlList;
            }

            public void setUrlSize(int urlSize) {
                this.urlSize = urlSize;
            }

            /**
             * Returns whatever setUrlSize last stored, or 0 before any call.
             */
            public int getUrlSize() {
                return urlSize;
            }
        }
    }
}
