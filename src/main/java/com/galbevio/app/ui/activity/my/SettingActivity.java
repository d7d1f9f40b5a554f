package com.galbevio.app.ui.activity.my;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.DataCleanManagerUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_copy_right)
    TextView tvCopyRight;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.ll_device_id)
    LinearLayout llDeviceId;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_clear_cache_click)
    TextView tvClearCacheClick;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.contact_us)
    TextView contactUs;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_ad_recommend)
    LinearLayout llAdRecommend;
    @BindView(R.id.iv_ad_recommend)
    ImageView ivAdRecommend;
    @BindView(R.id.ll_content_recommend)
    LinearLayout llContentRecommend;
    @BindView(R.id.iv_content_recommend)
    ImageView ivContentRecommend;
    @BindView(R.id.ll_clear_device_info)
    LinearLayout llClearDeviceInfo;

    /**
     * Set in initView from the cached version config (package_switch equal to 1); it gates the
     * proxy-toggle tap sequence.
     */
    private boolean isCaught;

    /**
     * Largest gap, in uptime milliseconds, between two taps for them to count as consecutive.
     */
    private static final long MIN_CLICK_INTERVAL = 2000;
    /**
     * Starts at 0, so the first tap after opening the screen always falls outside the window and
     * resets the counter.
     */
    private long mLastClickTime;
    private long mCopyRightLastClickTime;
    /**
     * Counts quick taps after the first one; reaching 9 means ten taps in a row, each within 2000
     * ms of the previous.
     */
    private int mSecretNumber = 0;
    /**
     * Reaching 4 means five quick taps in a row.
     */
    private int mCopyRightSecretNumber = 0;
    private String totalCacheSize = "";
    /**
     * Becomes true after the first clear on this screen, so later clears skip the success toast
     * and leave totalCacheSize unchanged.
     */
    private boolean isClearCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.setting));
        initView();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvVersion.setText("v" + AppUtils.getVersionName(this));
        totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
        tvClearCache.setText(totalCacheSize);
        // When isShelves is false the two switches and the device-info row are hidden, and nothing
        // on this screen shows them again.
        if (!BaseApplication.isShelves) {
            llAdRecommend.setVisibility(View.GONE);
            llContentRecommend.setVisibility(View.GONE);
            llClearDeviceInfo.setVisibility(View.GONE);
        }
        // The "version" preference holds a JSON Version.DataBean; when it is empty, isCaught keeps
        // its default false and the contact text stays as the layout sets it.
        String version = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(version)) {
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            tvContactUs.setText(dataBean.getContact_us());
            if (dataBean != null) {
                if (dataBean.getPackage_switch() == 1) {
                    isCaught = true;
                } else {
                    isCaught = false;
                }
            }
        }

        // Any value other than "1", including a missing one, shows the closed icon, which matches
        // how the click handler reads the same key.
        String adRecommend = PreferencesUtil.getString("ad_recommend");
        if (TextUtils.isEmpty(adRecommend)) {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);
        } else if (adRecommend.equals("1")) {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
        } else {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);
        }

        String contentRecommend = PreferencesUtil.getString("content_recommend");
        if (TextUtils.isEmpty(contentRecommend)) {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);
        } else if (contentRecommend.equals("1")) {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
        } else {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);
        }
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        tvVersion.setOnClickListener(this);
        tvCopyRight.setOnClickListener(this);
        tvClearCacheClick.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        ivAdRecommend.setOnClickListener(this);
        ivContentRecommend.setOnClickListener(this);
        llClearDeviceInfo.setOnClickListener(this);
        llDeviceId.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 连续点击显示设备ID
            case R.id.tv_copy_right:
                // uptimeMillis is monotonic, so intervals are never negative. For example, after
                // an idle period the first tap resets the count to 0, and taps two to five raise
                // it to 4 and show the ID. Further quick taps keep counting past 4 without showing
                // it again until a slow tap resets the count.
                long currentTime = SystemClock.uptimeMillis();
                long intervalTime = currentTime - mCopyRightLastClickTime;
                mCopyRightLastClickTime = currentTime;
                if (intervalTime < MIN_CLICK_INTERVAL) {
                    mCopyRightSecretNumber++;
                    if (mCopyRightSecretNumber == 4) {
                        llDeviceId.setVisibility(View.VISIBLE);
                        tvDeviceId.setText(BaseApplication.deviceId);
                    }
                } else {
                    mCopyRightSecretNumber = 0;
                }
                break;
            // 复制联系方式
            case R.id.tv_contact_us:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed displayed text with a null clip label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, tvContactUs.getText().toString().trim()));
                ToastUtil.show("复制成功");
                break;
            // 复制设备ID
            case R.id.ll_device_id:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, tvDeviceId.getText().toString().trim()));
                ToastUtil.show("复制成功");
                break;
            case R.id.tv_clear_cache:
                // Buttons and the message view exist only once the dialog is shown, so the styling
                // below must come after show().
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.sure_you_want_clear_cache)
                        .setPositiveButton(R.string.clear, (dialogInterface, which) -> {
                            try {
                                // 清除缓存
                                if (isClearCache) {
                                    DataCleanManagerUtils.clearAllCache(this);
                                    tvClearCache.setText(DataCleanManagerUtils.getTotalCacheSize(this));
                                } else {
                                    DataCleanManagerUtils.clearAllCache(this);
                                    totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
                                    tvClearCache.setText(totalCacheSize);
                                    isClearCache = true;
                                    ToastUtil.show(getString(R.string.clear_success));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .setNegativeButton(R.string.think_again, (dialogInterface, which) -> { })
                        .show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
                //利用反射设置字体颜色
                try {
                    // Reaches the private mAlert controller and its mMessageView by reflection to
                    // recolor the message text. If either field is absent on the running platform,
                    // the exception is printed and the message keeps its default color.
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(dialog); //获取mAlert对象
                    //获取最后展示消息的TextView
                    Field mMessage = Objects.requireNonNull(mAlertController).getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController); //获取mMessageView对象
                    Objects.requireNonNull(mMessageView).setTextColor(getResources().getColor(R.color.tab_select));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_clear_cache_click:
                // Returning before the tap time is recorded means the counter only advances while
                // isCaught is true.
                if (!isCaught) {
                    return;
                }
                // 连续点击切换应用代理
                currentTime = SystemClock.uptimeMillis();
                intervalTime = currentTime - mLastClickTime;
                mLastClickTime = currentTime;
                if (intervalTime < MIN_CLICK_INTERVAL){
                    mSecretNumber++;
                    if (mSecretNumber == 9) {
                        List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
                        // With one row holding "1", it is replaced by a single "2" row, and "2"
                        // becomes "1". An empty table gets a "2" row. More than one row, or a
                        // single row with any other value, is left unchanged.
                        if (proxyList.size() == 1 || proxyList.size() == 0) {
                            if (proxyList.size() == 1) {
                                if (proxyList.get(0).getIsProxy().equals("1")) {
                                    BaseApplication.getDaoSession().getProxyDao().deleteAll();
                                    Proxy proxy = new Proxy();
                                    proxy.setIsProxy("2");
                                    BaseApplication.getDaoSession().getProxyDao().save(proxy);
                                } else if (proxyList.get(0).getIsProxy().equals("2")) {
                                    BaseApplication.getDaoSession().getProxyDao().deleteAll();
                                    Proxy proxy = new Proxy();
                                    proxy.setIsProxy("1");
                                    BaseApplication.getDaoSession().getProxyDao().save(proxy);
                                }
                            } else {
                                Proxy proxy = new Proxy();
                                proxy.setIsProxy("2");
                                BaseApplication.getDaoSession().getProxyDao().save(proxy);
                            }
                        }
                        // After the switch, the flag is set, every activity tracked by
                        // ActivityManager is finished and the process exits.
                        BaseApplication.isWifiProxy = true;
                        ActivityManager.getAppManager().finishAllActivity();
                        System.exit(0);
                    }
                } else {
                    mSecretNumber = 0;
                }
                break;
            // 版本更新
            case R.id.tv_version:
                // The token is Unix seconds RSA-encrypted with the public key, URL-encoded below
                // because it is sent as a query value; if encryption throws, rsa stays null and
                // the failure toast is shown.
                long time = System.currentTimeMillis() / 1000;
                String rsa = null;
                try {
                    rsa = RSAEncrypt.encryptByPublicKey(String.valueOf(time), Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(rsa)) {
                    // The query sends type, csrf, appid and the installed version name to the
                    // version endpoint.
                    String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "version" + "?type=android&csrf=" + URLEncoder.encode(rsa) + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, url, response -> {
                        try {
                            // The body is RSA-decrypted with the private key before parsing; any
                            // decrypt or parse error is printed and the user sees nothing.
                            String decrypt = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                            Version version = new Gson().fromJson(decrypt, Version.class);
                            // With code 1, a non-empty url is opened via ACTION_VIEW, an empty url
                            // gives the up-to-date toast, and null data does nothing. Any other
                            // code shows the server's message.
                            if (version.getCode() == 1) {
                                if (version.getData() != null) {
                                    if (!TextUtils.isEmpty(version.getData().getUrl())) {
                                        Uri uri = Uri.parse(version.getData().getUrl());
                                        Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.show("您的软件是最新版本");
                                    }
                                }
                            } else {
                                ToastUtil.show(version.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> LogUtils.e(error.getMessage())));
                } else {
                    ToastUtil.show(getString(R.string.parameters_encryption_failure));
                }
                break;
            case R.id.iv_ad_recommend:
                // "1" becomes "0" with the closed icon; anything else, including a missing value,
                // becomes "1" with the open icon. Each outcome shows a confirmation toast.
                String adRecommend = PreferencesUtil.getString("ad_recommend");
                if (TextUtils.isEmpty(adRecommend)) {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("ad_recommend", "1");
                    ToastUtil.show("个性化广告推荐开启成功！");
                } else if (adRecommend.equals("1")) {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);
                    PreferencesUtil.putString("ad_recommend", "0");
                    ToastUtil.show("个性化广告推荐关闭成功！");
                } else {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("ad_recommend", "1");
                    ToastUtil.show("个性化广告推荐开启成功！");
                }
                break;
            case R.id.iv_content_recommend:
                // Same toggle rule as the ad switch, under its own preference key.
                String contentRecommend = PreferencesUtil.getString("content_recommend");
                if (TextUtils.isEmpty(contentRecommend)) {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("content_recommend", "1");
                    ToastUtil.show("个性化内容推荐开启成功！");
                } else if (contentRecommend.equals("1")) {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);
                    PreferencesUtil.putString("content_recommend", "0");
                    ToastUtil.show("个性化内容推荐关闭成功！");
                } else {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("content_recommend", "1");
                    ToastUtil.show("个性化内容推荐开启成功！");
                }
                break;
            case R.id.ll_clear_device_info:
                // The token is built the same way as in the version check, and an encryption
                // failure shows the failure toast and sends nothing.
                long now = System.currentTimeMillis() / 1000;
                String rsaTwo = null;
                try {
                    rsaTwo = RSAEncrypt.encryptByPublicKey(String.valueOf(now), Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(rsaTwo)) {
                    String clearUrl = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "version" + "?type=android&csrf=" + URLEncoder.encode(rsaTwo) + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, clearUrl, response -> ToastUtil.show("清除成功！"), error -> ToastUtil.show("清除成功！")));
                } else {
                    ToastUtil.show(getString(R.string.parameters_encryption_failure));
                }
                break;
        }
    }

}
