/*
 * Shows the app's bottom-tab screen and drives background video downloads. onCreate builds the
 * four tab fragments, then either asks for location (when isShelves is set) or for storage access,
 * sends device info, and asks the server for version data. initFragment is called only from that
 * version request's callbacks, so the tabs appear once the server answers or fails. initFragment
 * then resumes unfinished downloads from the DownLoadVideo table and registers mListener, whose
 * callbacks write each download's status back to its row. Rows whose address still contains
 * BaseApplication.appId are first resolved by getDownloadAddress, which walks the row's parsing
 * address list using the shared downloadParseIndex.
 */
package com.galbevio.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.ui.fragment.MyFragment;
import com.galbevio.app.ui.fragment.ProxyFragment;
import com.galbevio.app.ui.fragment.TopFragment;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.NoticeDialog;
import com.galbevio.app.view.UpdateAppDialog;
import com.next.easynavigation.view.EasyNavigationBar;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Status bar handling comes from the BaseActivity override setStatusBar; the back key and the
 * location client are handled here.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.easy_navigation_bar)
    EasyNavigationBar easyNavigationBar;

    /**
     * Tab titles; their order must match normalIcon, selectIcon and the four fragments
     * initFragment adds, because the navigation bar pairs them by index.
     */
    private final String[] tabText = {"首页", "排行榜", "热搜榜", "我的"};

    private final int[] normalIcon = {
            R.mipmap.tab_home, R.mipmap.tab_top, R.mipmap.tab_found, R.mipmap.tab_my};

    private final int[] selectIcon = {
            R.mipmap.tab_home_select, R.mipmap.tab_top_select, R.mipmap.tab_found_select, R.mipmap.tab_my_select};

    /**
     * Filled only in initFragment, and each call appends four more entries before the list is
     * handed to the navigation bar.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private HomeFragment homeFragment;
    private TopFragment topFragment;
    private FoundFragment foundFragment;
    private MyFragment myFragment;

    /**
     * Created by locationPermissionPopupWindow one second after the location request;
     * onRequestPermissionsResult dismisses it at once or, if it does not exist yet, one second
     * later through handlerPop.
     */
    private PopupWindow popupWindow;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long firstTime = 0;

    /**
     * Position in the current row's getParsingAddress list; one field serves every resolution, the
     * listener resets it to 0 before re-resolving, and initFragment uses whatever value it holds.
     */
    private int downloadParseIndex = 0;

    /**
     * Last time a progress line was logged; starting at 0 lets the first progress event always
     * log.
     */
    private long mLastProgressTimeStamp;

    /**
     * Last time a speed event was noted; nothing else reads it.
     */
    private long mLastSpeedTimeStamp;

    /**
     * Registered as the global download listener in initFragment. Each callback finds its row by
     * VodId = group name, VodName = title and ParsingDownloadAddress = url, mirroring how
     * VideoTaskItems are built from rows. Status values written: 2 downloading, 3 finished, 4
     * paused, 5 failed.
     */
    private final DownloadListener mListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem item) {
            LogUtils.e("onDownloadDefault: " + item);
        }
        @Override
        public void onDownloadPending(VideoTaskItem item) {
            LogUtils.e("onDownloadPending: " + item);
        }
        @Override
        public void onDownloadPrepare(VideoTaskItem item) {
            LogUtils.e("onDownloadPrepare: " + item);
        }
        @Override
        public void onDownloadStart(VideoTaskItem item) {
            LogUtils.e("onDownloadStart: " + item);
            // list() instead of unique(), so every row matching the three fields is marked as
            // downloading.
            List<DownLoadVideo> downLoadVideos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().list();
            for (int i = 0; i < downLoadVideos.size(); i++) {
                downLoadVideos.get(i).setDownLoadStatus(2);//正在下载
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideos.get(i));
            }
        }
        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            long currentTimeStamp = System.currentTimeMillis();
            // Logs at most once per second: with the last log at 1000 ms, an event at 1800 ms (gap
            // 800) is skipped and one at 2100 ms (gap 1100) is logged.
            if (currentTimeStamp - mLastProgressTimeStamp > 1000) {
                LogUtils.e("onDownloadProgress: " + item.getPercentString() + ", curTs=" + item.getCurTs() + ", totalTs=" + item.getTotalTs());
                mLastProgressTimeStamp = currentTimeStamp;
            }
        }
        @Override
        public void onDownloadSpeed(VideoTaskItem item) {
            long currentTimeStamp = System.currentTimeMillis();
            // Only the timestamp moves; no speed value is logged or stored.
            if (currentTimeStamp - mLastSpeedTimeStamp > 1000) {
                mLastSpeedTimeStamp = currentTimeStamp;
            }
        }
        @Override
        public void onDownloadPause(VideoTaskItem item) {
            LogUtils.e("onDownloadPause: " + item.getUrl());
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // unique() expects exactly one row for the three fields; that row is marked paused.
            downLoadVideo.setDownLoadStatus(4);//已暂停
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        }
        @Override
        public void onDownloadError(VideoTaskItem item) {
            LogUtils.e("onDownloadError: " + item.getUrl());
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // The row is marked failed before any re-resolution, so the status stays 5 until a new
            // download starts.
            downLoadVideo.setDownLoadStatus(5);//失败
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            //判断是否是需要重新解析的地址
            if (item.getUrl().contains(BaseApplication.appId)) {
                // Starting from the first parser address, getDownloadAddress rebuilds this row's
                // address, saves it and requests it unless another row has status 2.
                downloadParseIndex = 0;
                getDownloadAddress(downLoadVideo);
            }
        }
        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            LogUtils.e("onDownloadSuccess: " + item);
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle()),
                            DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(item.getUrl())).build().unique();
            // Local path and size are stored with the finished status so the row can be played
            // without the network.
            downLoadVideo.setDownLoadStatus(3);//已完成
            downLoadVideo.setLocalVideoPath(item.getFilePath());
            downLoadVideo.setLocalVideoSize(item.getDownloadSizeString());
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
            // After saving the finished row, all rows not yet finished are loaded in table order
            // to pick the next one.
            List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
            if (downLoadVideoList.size() == 0) {
                // Nothing is left to download, so the chain stops here.
                return;
            }
            List<VideoTaskItem> videoTaskItemList = new ArrayList<>();
            for (DownLoadVideo downLoadVideoItem : downLoadVideoList) {
                VideoTaskItem videoTaskItem = new VideoTaskItem(downLoadVideoItem.getParsingDownloadAddress(), downLoadVideoItem.getVodPic(),
                        downLoadVideoItem.getVodName(), String.valueOf(downLoadVideoItem.getVodId()));
                videoTaskItemList.add(videoTaskItem);
            }
            //判断是否是需要重新解析的地址
            if (videoTaskItemList.get(0).getUrl().contains(BaseApplication.appId)) {
                // Only the first remaining row is handled: an address still holding appId is
                // resolved first, any other address starts directly.
                downloadParseIndex = 0;
                getDownloadAddress(downLoadVideoList.get(0));
            } else {
                //让下一个排队的数据开始下载
                VideoDownloadManager.getInstance().startDownload(videoTaskItemList.get(0));
            }
        }
    };

    /**
     * The fragments are only created here; they join the navigation bar in initFragment after the
     * version request returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        homeFragment = new HomeFragment();
        topFragment = new TopFragment();
        foundFragment = new FoundFragment();
        myFragment = new MyFragment();

        // With isShelves set, storage access is requested later, from onRequestPermissionsResult,
        // so location and storage dialogs don't overlap.
        if (BaseApplication.isShelves) {
            getCity();
        } else {
            getReadAndWrite();
        }

        macDeviceSave();

        // versionUse starts at the confirm value; initAppUpdate replaces it with the cancel value
        // when the server returns code 1.
        PreferencesUtil.putString("versionUse", Constant.getVersionConfirm());
        initAppUpdate();
    }

    /**
     * The body does not call super, so the base class's state saving is skipped and nothing is
     * written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    //申请定位权限
    private void getCity() {
        // First-time case: no rationale pending and not granted. The explanation popup is
        // scheduled for one second later and permission is requested with code 200. If a rationale
        // is pending and permission is not granted, neither branch runs.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler.sendEmptyMessageDelayed(0, 1000);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //已有权限时直接定位
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            // One fix only; the client stops after delivering it to mLocationListener.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 200 is handled here; the storage requests (100, 101) return without action.
        if (requestCode == 200) {//需要和申请权限时requestCode相同
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//返回的为0 表示有权限 负责没有
                //初始化客户端
                mLocationClient = new AMapLocationClient(this);
                //设置定位回调监听
                mLocationClient.setLocationListener(mLocationListener);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //获取一次定位结果
                mLocationOption.setOnceLocation(true);
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            }
            // Storage access is requested whether location was granted or not.
            getReadAndWrite();
            // A null window means handler's one-second delay has not yet created it, so the
            // dismiss is put off by another second through handlerPop.
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else {
                handlerPop.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    //定位权限提示框
    @SuppressLint("InflateParams")
    private void locationPermissionPopupWindow() {
        // Inflated with a null parent because the view is hosted by a PopupWindow, which the lint
        // suppression covers.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_location_permission, null);
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);           // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);   // 设置PopupWindow外部不可触摸
        popupWindow.setTouchable(true);           // 设置PopupWindow可点击
        // The window spans the full width and sits at the top of the screen.
        popupWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
    }

    /**
     * Any message shows the location explanation popup; only getCity sends one.
     */
    private final Handler handler = new Handler(msg -> {
        locationPermissionPopupWindow();
        return false;
    });

    /**
     * Any message dismisses the popup; sent only from onRequestPermissionsResult when the popup
     * did not exist yet.
     */
    private final Handler handlerPop = new Handler(msg -> {
        popupWindow.dismiss();
        return false;
    });

    //检查读写权限
    private void getReadAndWrite() {
        // Write and read access are asked for in two separate requests (codes 100 and 101), each
        // only on first ask and when not yet granted.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }
    }
    //检查读写权限

    //保存设备信息
    private void macDeviceSave() {
        // csrf is the RSA-encrypted current time in seconds, sent so the server can check the
        // request.
        String csrf = null;
        // Seconds, not milliseconds: 5250 ms gives "5" before encoding.
        String timeStamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
        try {
            csrf = RSAEncrypt.encryptByPublicKey(timeStamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // city holds whatever the location listener has stored so far; that fix arrives
        // asynchronously and may come after this request is sent.
        String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "macDeviceSave" +
                "?appid=" + BaseApplication.appId + "&mac_id=" + BaseApplication.MOBILE_PHONE_MODEL + "&device_id=" + BaseApplication.deviceId +
                "&city=" + BaseApplication.city + "&public_ip=" + PreferencesUtil.getString("outIp") + "&csrf=" + URLEncoder.encode(csrf);

        LogUtils.e("macDeviceSave url = " + url);
        GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, url,
                result -> {
                    // The response body is RSA ciphertext; it is decrypted with the app's private
                    // key before JSON parsing into BaseBean.
                    String resultData = RSAEncrypt.decryptByPrivateKey(result, Constant.getRsaPrivateKey());
                    LogUtils.e("result = " + resultData);
                    BaseBean baseBean = new Gson().fromJson(resultData, BaseBean.class);
                    // Only code 1 replaces the stored impose value; other codes and network
                    // errors, ignored by the empty handler, keep the old one.
                    if (baseBean.getCode() == 1) {
                        PreferencesUtil.clearKey("impose");
                        PreferencesUtil.removeKey("impose");
                        PreferencesUtil.putString("impose", String.valueOf(baseBean.getImpose()));
                    }
                }, error -> {
        }));
    }
    //保存设备信息

    //更新app
    private void initAppUpdate() {
        // Builds the version check request; its success, error and non-1 paths all call
        // initFragment.
        String csrf = null;
        long timeStamp = System.currentTimeMillis() / 1000;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(String.valueOf(timeStamp), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty csrf only a toast is shown and initFragment is not reached on this path.
        if (!TextUtils.isEmpty(csrf)) {
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "version" +
                    "?type=android&csrf=" + URLEncoder.encode(csrf) + "&appid=" + BaseApplication.appId +
                    "&version=" + AppUtils.getVersionName(this);
            LogUtils.e("version url = " + url);
            GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, url,
                    result -> {
                        String resultData = RSAEncrypt.decryptByPrivateKey(result, Constant.getRsaPrivateKey());
                        LogUtils.e("version result = " + resultData);
                        Version version = new Gson().fromJson(resultData, Version.class);
                        // Code 1 switches versionUse to the cancel value and builds the tabs
                        // before any update or notice dialog is shown.
                        if (version.getCode() == 1) {
                            PreferencesUtil.putString("versionUse", Constant.getVersionCancel());
                            initFragment();
                            if (version.getData() != null) {
                                PreferencesUtil.clearKey("version");
                                // The whole version payload is cached as JSON under "version" for
                                // other screens to read.
                                PreferencesUtil.putString("version", new Gson().toJson(version.getData()));
                                String versionNumber = version.getData().getNumber();
                                // String.compareTo compares character by character: local "1.2"
                                // against server "1.3" gives a negative result and shows the
                                // dialog, and so does local "1.10" against server "1.9", since '1'
                                // sorts before '9'.
                                if (AppUtils.getVersionName(this).compareTo(versionNumber) < 0) {
                                    // must_update is passed to the dialog along with the title and
                                    // description.
                                    UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, version.getData().getTitle(), version.getData().getDesc(), version.getData().getMust_update());
                                    updateAppDialog.setOnConfirmClickListener(() -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // Confirm opens the server's download URL with
                                        // ACTION_VIEW, leaving the install to whatever app handles
                                        // it.
                                        intent.setData(Uri.parse(version.getData().getUrl()));
                                        startActivity(intent);
                                    });
                                    updateAppDialog.show();
                                    // Records that an update dialog was shown in this launch.
                                    PreferencesUtil.putBoolean("update", false);
                                    PreferencesUtil.putString("versionUse", Constant.getVersionCancel());
                                } else {
                                    // A notice is only considered when no update dialog was shown.
                                    if (!TextUtils.isEmpty(version.getData().getNotice())) {
                                        int noticeID = version.getData().getNotice_id();
                                        String noticeIdCache = PreferencesUtil.getString("notice_id");
                                        if (!TextUtils.isEmpty(noticeIdCache)) {
                                            // The cached id is parsed as an int; with cached "3"
                                            // and server id 4 the notice shows, and confirming
                                            // stores "4", so each notice id shows once.
                                            if (noticeID != Integer.parseInt(noticeIdCache)) {
                                                NoticeDialog noticeDialog = new NoticeDialog(this, version.getData().getNotice());
                                                noticeDialog.setOnConfirmClickListener(() -> {
                                                    PreferencesUtil.clearKey("notice_id");
                                                    PreferencesUtil.removeKey("notice_id");
                                                    PreferencesUtil.putString("notice_id", String.valueOf(noticeID));
                                                    noticeDialog.dismiss();
                                                });
                                                noticeDialog.show();
                                            }
                                        } else {
                                            // No cached id yet, so the notice is always shown and
                                            // confirming stores its id.
                                            NoticeDialog noticeDialog = new NoticeDialog(this, version.getData().getNotice());
                                            noticeDialog.setOnConfirmClickListener(() -> {
                                                PreferencesUtil.clearKey("notice_id");
                                                PreferencesUtil.removeKey("notice_id");
                                                PreferencesUtil.putString("notice_id", String.valueOf(noticeID));
                                                noticeDialog.dismiss();
                                            });
                                            noticeDialog.show();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any code other than 1 shows the server message yet still builds the
                            // tabs.
                            ToastUtil.show(version.getMsg());
                            initFragment();
                        }
                    }, error -> {
                        // On a network error the tabs are built anyway, without version data.
                        LogUtils.e(error.getMessage());
                        initFragment();
                    }));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }
    //更新app

    private void initFragment() {
        //是否开启代理页面
        List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
        // No proxy row: the four regular tabs are used.
        if (proxyList.size() == 0) {
            fragments.add(homeFragment);
            fragments.add(topFragment);
            fragments.add(foundFragment);
            fragments.add(myFragment);
        } else {
                //是否开启代理页面
                if (proxyList.get(0).getIsProxy().equals("1")) {
                    // Proxy flag "1" and the device on a Wi-Fi proxy: four ProxyFragment instances
                    // fill every tab instead of the regular pages.
                    if (AppUtils.isWifiProxy()) {
                        fragments.add(new ProxyFragment());
                        fragments.add(new ProxyFragment());
                        fragments.add(new ProxyFragment());
                        fragments.add(new ProxyFragment());
                    } else {
                        fragments.add(homeFragment);
                        fragments.add(topFragment);
                        fragments.add(foundFragment);
                        fragments.add(myFragment);
                    }
                } else {
                    fragments.add(homeFragment);
                    fragments.add(topFragment);
                    fragments.add(foundFragment);
                    fragments.add(myFragment);
                }
            }
        // Must run after fragments is filled; titles, icons and fragments are matched by index,
        // the bar is 50 tall and swiping between tabs is turned off.
        easyNavigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .navigationHeight(50)
                .normalTextColor(getResources().getColor(R.color.tab_un_select))  // 控制文本正常状态下的颜色
                .selectTextColor(getResources().getColor(R.color.tab_select))    // 控制文本选中状态下的颜色
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(getResources().getColor(R.color.white))         // 控制导航的背景色
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .canScroll(false)
                .build();
        // The interstitial ad is set up only when isShelves is not set and the cached ad config
        // has sdk and home_popup_advert both equal to 1.
        if (!BaseApplication.isShelves) {
            //判断是否需要初始化广告
            String adInfoCache = PreferencesUtil.getString("ad");
            if (!TextUtils.isEmpty(adInfoCache)) {
                AdvertInfo.DataBean adInfo = new Gson().fromJson(adInfoCache, AdvertInfo.DataBean.class);
                if (adInfo.getSdk() == 1 && adInfo.getHome_popup_advert() == 1) {
                    initPlaque();
                }
            }
        }
        // Every row not yet finished (status not 3) counts as pending, including paused and failed
        // ones.
        List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        if (downLoadVideoList.size() == 0) {
            return;
        }
        //开启监听
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
        // Items are built the same way as in mListener, so the listener's row lookup matches these
        // tasks.
        List<VideoTaskItem> videoTaskItemList = new ArrayList<>();
        for (DownLoadVideo downLoadVideoItem : downLoadVideoList) {
            VideoTaskItem videoTaskItem = new VideoTaskItem(downLoadVideoItem.getParsingDownloadAddress(), downLoadVideoItem.getVodPic(),
                    downLoadVideoItem.getVodName(), String.valueOf(downLoadVideoItem.getVodId()));
            videoTaskItemList.add(videoTaskItem);
        }
        for (int i = 0; i < downLoadVideoList.size(); i++) {
            // At most the first three rows (indices 0 to 2) start here: with five pending rows,
            // rows 3 and 4 wait for onDownloadSuccess to chain to them.
            if (i > 2) {
                return;
            }
            //判断是否是需要重新解析的地址
            if (videoTaskItemList.get(i).getUrl().contains(BaseApplication.appId)) {
                // downloadParseIndex is not reset before this call, so the parser position comes
                // from its current value.
                getDownloadAddress(downLoadVideoList.get(i));
            } else {
                //开始下载
                VideoDownloadManager.getInstance().startDownload(videoTaskItemList.get(i));
            }
        }
    }

    @Override
    protected void onResume() {
        // If the proxy row now says "1" and the device is on a Wi-Fi proxy, every activity is
        // finished and the process exits.
        super.onResume();
        //马甲版检查代理是否切换
        if (BaseApplication.isWifiProxy) {
            List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
            if (proxyList.size() == 0) {
                return;
            }
            //是否切换到了代理
            if (proxyList.get(0).getIsProxy().equals("1")) {
                if (AppUtils.isWifiProxy()) {
                    //关闭所有页面并退出程序
                    ActivityManager.getAppManager().finishAllActivity();
                    System.exit(0);
                }
            }
        }
    }

    /**
     * Builds the parser URL as parsing address at downloadParseIndex + decoded play address +
     * "&appId=" + appId + "&version=" + version name. With prefix P and play address A that is P +
     * A + "&appId=…", and the appId inside is what marks a row as still unresolved elsewhere.
     */
    private void getDownloadAddress(DownLoadVideo downLoadVideo) {
        String url = downLoadVideo.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(downLoadVideo.getPlayAddress())
                + "&" + "appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
        LogUtils.e("url = " + url);
        // Saved before any request so the listener and initFragment see the parser URL on this
        // row.
        downLoadVideo.setParsingDownloadAddress(url);
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        //判断是否有正在下载的视频，有直接return
        for (DownLoadVideo downLoadVideoItem : downLoadVideoList) {
            // If any row is downloading, the parser URL stays saved without a request; the
            // listener resolves it later when a download finishes or fails.
            if (downLoadVideoItem.getDownLoadStatus() == 2) {
                return;
            }
        }
        // Nothing pending, so no request is made.
        if (downLoadVideoList.size() > 0) {
            // Captured once so the retry URLs below use the same appId.
            String appId = BaseApplication.appId;
            GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, downLoadVideo.getParsingDownloadAddress(),
                    result -> {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Both fields are read as Integer; a missing or differently typed
                            // field throws, the catch below prints it, and this row's chain stops.
                            int encryption = (int) jsonObject.get("encryption");
                            int code = (int) jsonObject.get("code");
                            // 1 and 200 both count as success; any other code moves on to the next
                            // parser.
                            if (code == 1 || code == 200) {
                                //如果是开启了加密
                                JSONObject data = null;
                                // With encryption 1, data is RSA ciphertext decrypted with the
                                // parsing private key; otherwise data is already a JSON object.
                                if (encryption == 1) {
                                    //进行解密
                                    String str = String.valueOf(jsonObject.get("data"));
                                    String resultData = RSAEncrypt.decryptByPrivateKey(str, Constant.getRsaParsingPrivateKey());
                                    LogUtils.e("result = " + resultData);
                                    if (!TextUtils.isEmpty(resultData)) {
                                        data = new JSONObject(resultData);
                                    }
                                } else {
                                    data = (JSONObject) jsonObject.get("data");
                                }
                                String videoUrl = "";
                                // A JSON null url reads back as the string "null" and is treated
                                // as empty.
                                if (!data.get("url").toString().equals("null")) {
                                    videoUrl = (String) data.get("url");
                                }
                                if (TextUtils.isEmpty(videoUrl)) {
                                    // Empty url at the last parser deletes the row: with three
                                    // parsers, an empty result at index 2 removes it.
                                    if (downloadParseIndex == downLoadVideo.getParsingAddress().size() - 1) {
                                        BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoadVideo.getId());
                                        return;
                                    }
                                    // Otherwise the next parser is tried; the recursive call
                                    // rebuilds the URL from the advanced index, saves it and
                                    // requests again.
                                    downloadParseIndex++;
                                    if (downloadParseIndex == downLoadVideo.getParsingAddress().size()) {
                                        downloadParseIndex = downLoadVideo.getParsingAddress().size() - 1;
                                    }
                                    String nextUrl = downLoadVideo.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(downLoadVideo.getPlayAddress())
                                            + "&" + "appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                                    downLoadVideo.setParsingDownloadAddress(nextUrl);
                                    getDownloadAddress(downLoadVideo);
                                } else {
                                    // The resolved media URL replaces the parser URL, so
                                    // mListener's lookups match it and it no longer counts as
                                    // unresolved.
                                    downLoadVideo.setParsingDownloadAddress(videoUrl);
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                                    List<DownLoadVideo> queuedVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                            .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                                    //让下一个排队的数据开始下载
                                    if (queuedVideoList.size() > 0) {
                                        List<VideoTaskItem> videoTaskItemList = new ArrayList<>();
                                        for (DownLoadVideo downLoadVideoItem : queuedVideoList) {
                                            // An address still holding appId is a parser address, not resolved yet
                                            if (!downLoadVideoItem.getParsingDownloadAddress().contains(appId)) {
                                                VideoTaskItem videoTaskItem = new VideoTaskItem(downLoadVideoItem.getParsingDownloadAddress(), downLoadVideoItem.getVodPic(),
                                                        downLoadVideoItem.getVodName(), String.valueOf(downLoadVideoItem.getVodId()));
                                                videoTaskItemList.add(videoTaskItem);
                                            }
                                        }
                                        // Starts the first pending row whose address is already
                                        // resolved, in table order.
                                        VideoDownloadManager.getInstance().startDownload(videoTaskItemList.get(0));
                                    }
                                }
                            } else {
                                // A failing code tries the next parser while one is left; after
                                // the last one only a toast is shown and, unlike the empty-url
                                // case, the row is kept.
                                if (downloadParseIndex < downLoadVideo.getParsingAddress().size() - 1) {
                                    downloadParseIndex++;
                                    if (downloadParseIndex == downLoadVideo.getParsingAddress().size()) {
                                        downloadParseIndex = downLoadVideo.getParsingAddress().size() - 1;
                                    }
                                    String nextUrl = downLoadVideo.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(downLoadVideo.getPlayAddress())
                                            + "&" + "appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                                    downLoadVideo.setParsingDownloadAddress(nextUrl);
                                    getDownloadAddress(downLoadVideo);
                                } else {
                                    ToastUtil.show("解析接口请求失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                // Network errors use the same fallback as a failing code: next parser, or a toast
                // after the last one.
                if (downloadParseIndex < downLoadVideo.getParsingAddress().size() - 1) {
                    downloadParseIndex++;
                    if (downloadParseIndex == downLoadVideo.getParsingAddress().size()) {
                        downloadParseIndex = downLoadVideo.getParsingAddress().size() - 1;
                    }
                    String nextUrl = downLoadVideo.getParsingAddress().get(downloadParseIndex) + URLDecoder.decode(downLoadVideo.getPlayAddress())
                            + "&" + "appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                    downLoadVideo.setParsingDownloadAddress(nextUrl);
                    getDownloadAddress(downLoadVideo);
                } else {
                    ToastUtil.show("解析接口请求失败");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    if (!TextUtils.isEmpty(downLoadVideo.getUserAgent())) {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("User-Agent", downLoadVideo.getUserAgent());
                        return headers;
                    } else {
                        return super.getHeaders();
                    }
                }
            });
        }
    }

    //初始化插屏广告
    private void initPlaque() {
        // The ad object loads and shows on its own once constructed; of the callbacks, only
        // onAdShow does anything.
        new SuperHalfUnifiedInterstitialAD(this,
                new SuperHalfUnifiedInterstitialADListener() {
                    @Override
                    public void onAdTypeNotSupport() {
                        //广告类型错误
                    }
                    @Override
                    public void onAdLoad() {
                        //广告加载成功
                    }
                    @Override
                    public void onError(Object o) {
                        //广告加载失败
                    }
                    @Override
                    public void onRenderSuccess() {
                        //广告渲染成功
                    }
                    @Override
                    public void onRenderFail() {
                        //广告渲染失败
                    }
                    // The impression is recorded in BaseApplication.isAd for other screens to
                    // read.
                    @Override
                    public void onAdShow() {
                        //广告曝光
                        BaseApplication.isAd = true;
                    }
                    @Override
                    public void onAdClicked() {
                        //广告被点击
                    }
                    @Override
                    public void onADClosed() {
                        //广告被关闭
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent so fragment content can draw beneath it.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit: first at 10000 ms shows the toast, a second at
        // 11500 ms (gap 1500) exits, one at 12500 ms (gap 2500) shows the toast again and restarts
        // the window.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果两次连续按下的时间差小于2秒则退出程序，否则不退出程序
            if (secondTime - firstTime < 2000) {
                ActivityManager.getAppManager().finishAllActivity();
                System.exit(0);
            } else {
                Toast.makeText(this, getResources().getString(R.string.zdyctccx), Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes the back key, so the activity is never finished by the
            // default handling.
            return true;
        }
        // Keys other than back keep the default behavior.
        return super.onKeyDown(keyCode, event);
    }

    //定位
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    private final AMapLocationListener mLocationListener = aMapLocation -> {
        LogUtils.e("aMapLocation = " + aMapLocation);
        // A null fix is ignored; on success the city is stored for later requests such as
        // macDeviceSave.
        if (aMapLocation != null) {
            LogUtils.e("getErrorCode = " + aMapLocation.getErrorCode());
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {//可在其中解析amapLocation获取相应内容。
                BaseApplication.city = aMapLocation.getCity();
            } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                // Location permission error: the user is told to switch on location services.
                ToastUtil.show("定位服务没有开启，请在设置中打开定位服务开关");
            } else {
                ToastUtil.show(aMapLocation.getErrorInfo());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client only if one was created.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
