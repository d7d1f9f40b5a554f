/*
 * Wraps a version answer, with code and msg at the top level and the details in DataBean; every
 * field is read through getters and nothing here assigns them.
 */
package com.galbevio.app.entity;

/**
 * The version answer; its data is also kept in the preferences under "version".
 */
public class Version {

    private int code;
    private String msg;
    /**
     * Null when no data was filled in, so getData() callers must check before reading DataBean
     * fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested type, so it can be built and stored on its own without a Version.
     */
    public static class DataBean {
        private String number;
        private String title;
        private String desc;
        /**
         * must_update, notice_id and package_switch are primitive ints that read 0 when absent;
         * the other fields are Strings that stay null.
         */
        private int must_update;
        private String url;
        private String notice;
        private int notice_id;
        private String contact_us;
        private int package_switch;
        private String detail_notice;
        private String download_url;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getMust_update() {
            return must_update;
        }

        public String getUrl() {
            return url;
        }

        public String getNotice() {
            return notice;
        }

        public int getNotice_id() {
            return notice_id;
        }

        public String getContact_us() {
            return contact_us;
        }

        public int getPackage_switch() {
            return package_switch;
        }

        public String getDetail_notice() {
            return detail_notice;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
