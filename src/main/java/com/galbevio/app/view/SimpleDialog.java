/*
 * Shows a consent dialog whose text is built from seven styled segments, two of which open the
 * privacy policy or user agreement page when tapped. Tapping exit dismisses the dialog and calls
 * ActivityManager's finishActivity. Tapping agree records consent, sets up the video download
 * manager, device identity, database, ARouter and Glide's OkHttp loader, then dismisses and calls
 * the registered agree listener. That listener is called without a null check, so it must be set
 * before the agree button is tapped.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.TextViewUtil;
import com.galbevio.app.utils.UniqueIDUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleDialog extends AlertDialog {

    /**
     * Kept for starting the agreement pages and for the setup done on agree.
     */
    private Context context;
    /**
     * These three lists are read in parallel: segment n is drawn with color n and size n, so they
     * must keep the same length and order.
     */
    private final List<String> contentList = new ArrayList<>();
    private final List<Integer> colorList = new ArrayList<>();
    private final List<Float> sizeList = new ArrayList<>();
    /**
     * Both addresses stay empty unless a branch of the package check in onCreate fills them in.
     * Each is passed on as the url extra.
     */
    private String protocolUrl = "";
    private String privacyPolicyUrl = "";

    public SimpleDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Invoked as the last step of the agree handler.
     */
    private onAgreeClickListener onAgreeClickListener;

    public void setOnAgreeClickListener(onAgreeClickListener onAgreeClickListener) {
        this.onAgreeClickListener = onAgreeClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog);
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Segment order matters: indices 1 and 3 are the two titles that the click callback below
        // turns into links.
        contentList.add("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        contentList.add("《隐私政策》");
        contentList.add("和");
        contentList.add("《用户协议》");
        contentList.add("内的所有条款，尤其是:\n1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款:\n2.约定我们的限制责任 免责条款:\n3.其他以颜色或加粗进行标识的重要条款。\n");
        contentList.add("4.在使用本产品时，我们可能会前后台收集您的: IMEI、位置信息、手机存储权限等，以提供更好的服务体验。\n");
        contentList.add("如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        // Colors line up with the segments: the titles at 1 and 3 are blue, and the
        // data-collection notice at 5 is red.
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.RED);
        colorList.add(Color.BLACK);
        // All seven segments use the same size, 12.
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tv_exit = findViewById(R.id.tv_exit);
        TextView tv_agree = findViewById(R.id.tv_agree);
        // Picks the agreement and policy addresses by comparing one fixed package name against
        // each package constant in turn. The first match wins, and if none matches, both stay
        // empty.
        if ("com.jiujiuyingshi.pvod".equals(Constant.SHIPINVOD_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.SHIPIN293_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.LOBSTER_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.BIHU_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.WATER_POLO_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.FIVE_ONE_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.DUO_DUO_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.YING_SHU_GONG_SHE_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.JIU_JIU_PACKAGE)) {
            protocolUrl = "https://docs.example/user-agreement.html";
            privacyPolicyUrl = "https://docs.example/privacy-policy.html";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.JIU_DU_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if ("com.jiujiuyingshi.pvod".equals(Constant.HQST_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        }
        // TextViewUtil reports the tapped segment as i. Index 1 opens the privacy policy and index
        // 3 opens the user agreement, each in PrivacyAgreementActivity with url and title extras.
        TextViewUtil.setText(context, tvContent, contentList, colorList, sizeList, i -> {
            Intent intent = null;
            switch (i) {
                case 1:
                    intent = new Intent(context, PrivacyAgreementActivity.class);
                    intent.putExtra("url", privacyPolicyUrl);
                    intent.putExtra("title", "隐私政策");
                    break;
                case 3:
                    intent = new Intent(context, PrivacyAgreementActivity.class);
                    intent.putExtra("url", protocolUrl);
                    intent.putExtra("title", "用户协议");
                    break;
            }
            context.startActivity(intent);
        });
        // With cancelling off, back presses and outside taps cannot close the dialog, so the user
        // has to choose exit or agree.
        setCancelable(false);
        tv_exit.setOnClickListener(v -> {
            dismiss();
            ActivityManager.getAppManager().finishActivity();
        });
        tv_agree.setOnClickListener(v -> {
            // Consent is recorded before any of the setup below runs.
            PreferencesUtil.putBoolean("isFirstIn", false);
            // The download cache directory is created if it is missing. mkdir creates only the
            // last directory level, so the parent must already exist.
            File downLoadPath = VideoStorageUtils.getVideoCacheDir(context);
            if (!downLoadPath.exists()) {
                downLoadPath.mkdir();
            }
            // Both timeouts are 2 * 60000 = 120000. Up to three downloads run at once, certificate
            // errors are not ignored, and M3U8 segments are not merged.
            VideoDownloadConfig config = new VideoDownloadManager.Build(context)
                    .setCacheRoot(downLoadPath.getAbsolutePath())
                    .setTimeOut(2 * 60000, 2 * 60000)
                    .setConcurrentCount(3)
                    .setIgnoreCertErrors(false)
                    .setShouldM3U8Merged(false)
                    .buildConfig();
            VideoDownloadManager.getInstance().initConfig(config);
            // Sets the same limit of three again on the manager instance after initConfig.
            VideoDownloadManager.getInstance().setConcurrentCount(3); // 设置同时下载个数
            // The device id and model are stored in BaseApplication statics here, only after the
            // user has agreed.
            BaseApplication.deviceId = UniqueIDUtils.getUniqueID(context);
            BaseApplication.MOBILE_PHONE_MODEL = Build.MODEL;
            BaseApplication.getInstance().setupDatabase();
            // ARouter logging and debug mode have to be switched on before init to take effect.
            if (Constant.IS_DEBUG) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(BaseApplication.getInstance());
            // Routes Glide's URL loads through the app's SSL OkHttp client. A failure is only
            // printed, so agreeing still continues.
            try {
                Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(BaseApplication.getInstance().getSSLOkHttpClient()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The agree callback runs after all of the setup above has finished.
            dismiss();
            onAgreeClickListener.onClickListener();
        });
    }

    /**
     * Callback for when the user agrees, fired after setup.
     */
    public interface onAgreeClickListener {
        void onClickListener();
    }
}
