/*
 * Plain data holder for an advert configuration reply: a status code, a message and a nested
 * DataBean with one int per advert slot plus a few string identifiers. Every field has a matching
 * getter and setter with no checks or conversion, so whatever a caller or a field-mapping library
 * writes is returned unchanged; a field never written stays 0 for ints and null for Strings and
 * data.
 */
package com.galbevio.app.entity;

public class AdvertInfo {
    /**
     * Stored as delivered; nothing here gives any value a special meaning, so callers decide which
     * codes count as success.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so readers must check it before calling any DataBean getter.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an enclosing AdvertInfo;
     * its snake_case field and accessor names are kept as they stand.
     */
    public static class DataBean {
        private int id;
        private int appid;
        /**
         * Each *_advert field is a plain int with no range checked here; what its values mean is
         * decided only by the code that reads them.
         */
        private int boot_page_advert;
        private int carousel_advert;

        /**
         * Identifiers are kept as text, so values with letters or leading zeros survive unchanged;
         * an unset one is null, not an empty string.
         */
        private String umeng_app_id;
        private int push_update;
        private int sdk;
        private int sdk_client_type;
        private String sdk_appid;

        private int before_play_advert;
        private int home_popup_advert;
        private int inspire_advert;
        /**
         * Free text stored without trimming or length limit, unlike the int flags around it.
         */
        private String inspire_word;
        private int search_advert;
        private int play_screen_advert;
        private int video_detail_advert;
        private int download_advert;
        private int personal_center_advert;
        private int suspend_advert;

        /**
         * The accessors below follow a different order than the fields, but together they cover
         * each of the nineteen fields exactly once.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public int getSdk() {
            return sdk;
        }

        public void setSdk(int sdk) {
            this.sdk = sdk;
        }

        public String getSdk_appid() {
            return sdk_appid;
        }

        public void setSdk_appid(String sdk_appid) {
            this.sdk_appid = sdk_appid;
        }

        public int getSdk_client_type() {
            return sdk_client_type;
        }

        public void setSdk_client_type(int sdk_client_type) {
            this.sdk_client_type = sdk_client_type;
        }

        public int getBoot_page_advert() {
            return boot_page_advert;
        }

        public void setBoot_page_advert(int boot_page_advert) {
            this.boot_page_advert = boot_page_advert;
        }

        public int getHome_popup_advert() {
            return home_popup_advert;
        }

        public void setHome_popup_advert(int home_popup_advert) {
            this.home_popup_advert = home_popup_advert;
        }

        public int getBefore_play_advert() {
            return before_play_advert;
        }

        public void setBefore_play_advert(int before_play_advert) {
            this.before_play_advert = before_play_advert;
        }

        public int getSuspend_advert() {
            return suspend_advert;
        }

        public void setSuspend_advert(int suspend_advert) {
            this.suspend_advert = suspend_advert;
        }

        public int getVideo_detail_advert() {
            return video_detail_advert;
        }

        public void setVideo_detail_advert(int video_detail_advert) {
            this.video_detail_advert = video_detail_advert;
        }

        public int getPersonal_center_advert() {
            return personal_center_advert;
        }

        public void setPersonal_center_advert(int personal_center_advert) {
            this.personal_center_advert = personal_center_advert;
        }

        public int getPlay_screen_advert() {
            return play_screen_advert;
        }

        public void setPlay_screen_advert(int play_screen_advert) {
            this.play_screen_advert = play_screen_advert;
        }

        public int getInspire_advert() {
            return inspire_advert;
        }

        public void setInspire_advert(int inspire_advert) {
            this.inspire_advert = inspire_advert;
        }

        public String getInspire_word() {
            return inspire_word;
        }

        public void setInspire_word(String inspire_word) {
            this.inspire_word = inspire_word;
        }

        public int getSearch_advert() {
            return search_advert;
        }

        public void setSearch_advert(int search_advert) {
            this.search_advert = search_advert;
        }

        public int getPush_update() {
            return push_update;
        }

        public void setPush_update(int push_update) {
            this.push_update = push_update;
        }

        public int getCarousel_advert() {
            return carousel_advert;
        }

        public void setCarousel_advert(int carousel_advert) {
            this.carousel_advert = carousel_advert;
        }

        public int getDownload_advert() {
            return download_advert;
        }

        public void setDownload_advert(int download_advert) {
            this.download_advert = download_advert;
        }

        public String getUmeng_app_id() {
            return umeng_app_id;
        }

        public void setUmeng_app_id(String umeng_app_id) {
            this.umeng_app_id = umeng_app_id;
        }
    }
}
