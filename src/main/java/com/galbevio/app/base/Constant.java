/*
 * Holds app-wide static settings: a debug flag, eleven pairs of an application package name and a
 * config URL, route path strings for screens, and native methods that return key and version
 * strings. The package and URL fields are not final, so any code can reassign them at runtime,
 * while the route paths are final constants.
 */
package com.galbevio.app.base;

public class Constant {
    //isDebug
    public static boolean IS_DEBUG = true;

    /**
     * Each *_PACKAGE field is paired with the *_URL field on the next line; all eleven URL fields
     * hold the same string, so pairs differ only by package name.
     */
    public static String JIU_JIU_PACKAGE="com.jiujiuyingshi.pvod";
    public static String JIU_JIU_URL="https://config.example/iphones.json";

    public static String BIHU_PACKAGE = "com.bihushipinsjkj.app";
    public static String BIHU_URL = "https://config.example/iphones.json";

    public static String JIU_DU_PACKAGE = "com.jiuduyingshisjkj.pvod";
    public static String JIU_DU_URL = "https://config.example/iphones.json";

    public static String FIVE_ONE_PACKAGE = "com.w51shipin.pvod";
    public static String FIVE_ONE_URL = "https://config.example/iphones.json";

    public static String SHIPINVOD_PACKAGE = "com.shipinvod.lrkj";
    public static String SHIPINVOD_URL = "https://config.example/iphones.json";

    public static String DUO_DUO_PACKAGE = "com.duoduoyingshivod.pvod";
    public static String DUO_DUO_URL = "https://config.example/iphones.json";

    public static String SHIPIN293_PACKAGE = "com.shipin293.app";
    public static String SHIPIN293_URL = "https://config.example/iphones.json";

    public static String LOBSTER_PACKAGE = "com.jibaoge.jibaogeapp";
    public static String LOBSTER_URL = "https://config.example/iphones.json";

    public static String WATER_POLO_PACKAGE = "com.shuiqiuyingshi.pvod";
    public static String WATER_POLO_URL = "https://config.example/iphones.json";

    public static String HQST_PACKAGE = "com.hqst.app";
    public static String HQST_URL = "https://config.example/iphones.json";

    public static String YING_SHU_GONG_SHE_PACKAGE ="com.ysgsshipinapp.galbevio";
    public static String YING_SHU_GONG_SHE_URL ="https://config.example/iphones.json";



    /**
     * Final String literals are compile-time constants that Java copies into each class using
     * them, so after editing one, every user must be recompiled or it keeps the old path; each
     * path starts with /app/.
     */
    public static final String ACTIVITY_URL_MAIN = "/app/main";
    public static final String ACTIVITY_URL_SEARCH = "/app/search";
    public static final String ACTIVITY_URL_COLLECTION = "/app/collection";
    public static final String ACTIVITY_URL_HISTORICAL_RECORD = "/app/historical_record";
    public static final String ACTIVITY_URL_CONTACT_US = "/app/contact_us";
    public static final String ACTIVITY_URL_DOWNLOAD = "/app/download";
    public static final String ACTIVITY_URL_MESSAGE = "/app/message";
    public static final String ACTIVITY_URL_ABOUT_US = "/app/about_us";
    public static final String ACTIVITY_URL_SETTING = "/app/setting";
    public static final String ACTIVITY_URL_VIDEO = "/app/video";
    public static final String ACTIVITY_URL_DOWNLOAD_VIDEO_PLAY = "/app/download_video_play";
    public static final String ACTIVITY_URL_MESSAGE_FORUM = "/app/message_forum";
    public static final String ACTIVITY_URL_MESSAGE_DETAIL = "/app/message_detail";
    public static final String ACTIVITY_URL_SCREEN = "/app/screen";
    public static final String ACTIVITY_URL_SEARCH_RESULT = "/app/search_result";
    public static final String ACTIVITY_URL_VIDEO_WEB = "/app/video_web";



    /**
     * These bodies live in native code, so the native library must be loaded before the first call
     * to any of them, or that call throws UnsatisfiedLinkError.
     */
    public static native String getRsaDomainPrivateKey();
    //解析所用rsa私钥
    public static native String getRsaParsingPrivateKey();
    //rsa加密所用公钥
    public static native String getRsaPublicKey();
    public static native String getRsaPrivateKey();
    public static native String getVersionConfirm();
    public static native String getVersionCancel();
}
