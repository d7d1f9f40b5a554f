/*
 * Application class that sets up process-wide state in static fields. Loading the class installs
 * SmartRefreshLayout's default classic footer and loads the native library "main". onCreate
 * installs the crash handler and then configures the video downloader, the device id and phone
 * model, the DAO database, ARouter and Glide's OkHttp loader. When isShelves is true, that setup
 * runs only if the "isFirstIn" preference is false, so a first run leaves mDaoSession null.
 * Finally, appId is chosen by matching BuildConfig.APPLICATION_ID against the package constants in
 * Constant.
 */
package com.galbevio.app.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.entity.DaoMaster;
import com.galbevio.app.entity.DaoSession;
import com.galbevio.app.utils.CrashHandler;
import com.galbevio.app.utils.MyOpenHelper;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.UniqueIDUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so after startup getInstance returns the running application.
     */
    public static BaseApplication mInstance;
    public static DaoMaster mDaoMaster;
    public static DaoSession mDaoSession;
    public static Context context;

    public static boolean isAd;

    /**
     * Chooses the branch in onCreate: true gates setup on the first-run flag, while false runs it
     * unconditionally.
     */
    public static boolean isShelves = true;

    public static boolean isWifiProxy = true;

    public static String city = "";
    private static final String DATABASE_NAME = "GalbeVio.db";
    /**
     * Created once by getHelperInstance and shared through the static field with setupDatabase and
     * getDb.
     */
    private static MyOpenHelper mDbHelper;

    public static String appId;

    public static String MOBILE_PHONE_MODEL;

    public static String deviceId;

    private static SQLiteDatabase db;

    public static synchronized BaseApplication getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApplication();
        }
        return mInstance;
    }

    /**
     * Returns null until setupDatabase has run.
     */
    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    static {
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20);
        });
        // Runs once when the class is loaded, before onCreate; a missing library throws
        // UnsatisfiedLinkError and stops startup.
        System.loadLibrary("main");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //捕获异常
        CrashHandler.getInstance().init(getApplicationContext());
        mInstance = this;
        context = getApplicationContext();



        if (isShelves) {
            // "isFirstIn" defaults to true, so a device with no stored value counts as a first run
            // and none of the setup below takes place.
            boolean isFirstRun = PreferencesUtil.getBoolean("isFirstIn", true);
            if (isFirstRun) {


            } else {
                File cacheDir = VideoStorageUtils.getVideoCacheDir(this);//这里请务必确认存在
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                // Both timeouts are 1000 * 120 = 120000 ms, or two minutes. At most three
                // downloads run at once, and certificate errors are not ignored.
                VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                        .setCacheRoot(cacheDir.getAbsolutePath())//设置视频下载的存储地址
                        .setTimeOut(1000 * 120, 1000 * 120)//设置连接超时和读取超时
                        .setConcurrentCount(3)//设置最大同时下载数
                        .setIgnoreCertErrors(false)//不忽略证书错误
                        .setShouldM3U8Merged(false)//M3U8视频下载结束时是否需要合并
                        .buildConfig();
                VideoDownloadManager.getInstance().initConfig(config);
                VideoDownloadManager.getInstance().setConcurrentCount(3);

                //获取唯一的设备标识码
                deviceId = UniqueIDUtils.getUniqueID(context);
                //手机型号
                MOBILE_PHONE_MODEL = Build.MODEL;

                // 创建数据库
                setupDatabase();


                // openLog and openDebug are called before ARouter.init, so they apply to this
                // initialisation.
                if (Constant.IS_DEBUG) {
                    ARouter.openLog();     // 打印日志
                    ARouter.openDebug();   // 开启调试模式
                }

                //初始化路由
                ARouter.init(this);

                try {
                    // Swaps Glide's loader for GlideUrl so that images load through the OkHttp
                    // client below. If building that client throws, the trace is printed and Glide
                    // keeps its default loader.
                    Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                            new OkHttpUrlLoader.Factory(getSSLOkHttpClient()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            File cacheDir = VideoStorageUtils.getVideoCacheDir(this);//这里请务必确认存在
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                    .setCacheRoot(cacheDir.getAbsolutePath())//设置视频下载的存储地址
                    .setTimeOut(1000 * 120, 1000 * 120)//设置连接超时和读取超时
                    .setConcurrentCount(3)//设置最大同时下载数
                    .setIgnoreCertErrors(false)//不忽略证书错误
                    .setShouldM3U8Merged(false)//M3U8视频下载结束时是否需要合并
                    .buildConfig();
            VideoDownloadManager.getInstance().initConfig(config);
            VideoDownloadManager.getInstance().setConcurrentCount(3);

            //获取唯一的设备标识码
            deviceId = UniqueIDUtils.getUniqueID(context);
            //手机型号
            MOBILE_PHONE_MODEL = Build.MODEL;

            // 创建数据库
            setupDatabase();


            if (Constant.IS_DEBUG) {
                ARouter.openLog();     // 打印日志
                ARouter.openDebug();   // 开启调试模式
            }

            //初始化路由
            ARouter.init(this);

            try {
                Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(getSSLOkHttpClient()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // Stops at the first match. A package matching no constant leaves appId null, and two
        // packages share "10000".
        if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPINVOD_PACKAGE)) {
            appId = "10017";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.SHIPIN293_PACKAGE)) {
            appId = "10000";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.LOBSTER_PACKAGE)) {
            appId = "10001";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.BIHU_PACKAGE)) {
            appId = "10002";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.WATER_POLO_PACKAGE)) {
            appId = "10003";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.FIVE_ONE_PACKAGE)) {
            appId = "10004";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            appId = "10005";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.YING_SHU_GONG_SHE_PACKAGE)) {
            appId = "10007";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            appId = "10008";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            appId = "10009";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.HQST_PACKAGE)) {
            appId = "10000";
        }
    }


    /**
     * Repeated calls reuse the existing helper, DaoMaster and DaoSession, because each is created
     * only while its field is still null; db is refreshed from getWritableDatabase each time.
     */
    public void setupDatabase() {
        //创建数据库
        mDbHelper = getHelperInstance(this);
        //获取可读写数据库
        db = mDbHelper.getWritableDatabase();
        //获取数据库对象
        if (mDaoMaster == null) {
            mDaoMaster = new DaoMaster(db);
        }
        //获取Dao对象管理者
        if (mDaoSession == null) {
            mDaoSession = mDaoMaster.newSession();
        }
    }

    /**
     * 获取SQLiteOpenHelper对象
     */
    public synchronized MyOpenHelper getHelperInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new MyOpenHelper(context, DATABASE_NAME, null);
        }
        return mDbHelper;
    }

    /**
     * 获取数据库对象
     */
    public SQLiteDatabase getDb() {
        // Opens the database on first use if onCreate did not.
        if (db == null) {
            setupDatabase();
        }
        return db;
    }

    /**
     * Passing a null KeyStore makes the factory use the system's trusted CA certificates. The
     * first trust manager is cast to X509TrustManager and handed to both the SSL context and
     * OkHttp. The null key-manager argument means no client certificate is sent.
     */
    public OkHttpClient getSSLOkHttpClient() throws Exception {

        // 使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager x509m = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(null, new TrustManager[]{x509m},
                new SecureRandom());
        SSLSocketFactory sslSocketFactory = ctx.getSocketFactory();
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, x509m)
                .build();
    }

}
