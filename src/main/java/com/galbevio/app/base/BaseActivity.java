/*
 * Shared base for the app's screens: onCreate registers each activity with ActivityManager, fixes
 * its orientation and sets the status-bar flags. It also offers helpers that show, hide and fill
 * the views of a common title bar. Those views come from @BindView fields, so they must be bound
 * before any helper runs. On every resume, screens other than MainActivity and
 * PrivacyAgreementActivity check the stored Proxy row and may jump to the /app/main route. The
 * back key and the left title button both close screens through ActivityManager. One
 * progress-dialog field is shared by the show, dismiss and destroy steps.
 */
package com.galbevio.app.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.ui.activity.my.download.DownLoadVideoPlayActivity;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.view.ProgressWheelDialog;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the newest dialog from showProgressDialog; null until the first call, and
     * dismissed again in onDestroy.
     */
    public ProgressWheelDialog mProgressWheelDialog;
    /**
     * Assigned at the end of onCreate, so it is null if read earlier in that method.
     */
    public Activity activity;
    //返回
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    //标题
    @BindView(R.id.tv_title_title)
    public TextView tvTitleTitle;
    //右边文字
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    //右侧图标
    @BindView(R.id.iv_title_right)
    protected ImageView ivTitleRight;

    @BindView(R.id.tv_title_right_two)
    protected TextView tvTitleRightTwo;

    //右侧图标
    @BindView(R.id.iv_title_right_two)
    protected ImageView ivTitleRightTwo;

    /**
     * Parent of both right-side groups. Each of the ...Gone methods hides this whole container, so
     * hiding one right text also hides the images and the other text.
     */
    @BindView(R.id.rl_title_right)
    RelativeLayout rlTitleRight;

    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;

    @BindView(R.id.ll_right_text)
    LinearLayout llRightText;


    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;

    @BindView(R.id.rl_title_left)
    RelativeLayout rlTitleLeft;

    /**
     * Empty hook that subclasses override. onCreate calls it after hiding the action bar and
     * before the status-bar flags are set.
     */
    protected void setStatusBar() {

    }

    //返回
    public void leftClick(View view) {
        // Hides the keyboard before closing, so an open soft keyboard does not outlive the screen.
        AppUtils.hideKeyboard(this);
        ActivityManager.getAppManager().finishActivity();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it, and the same holds for
     * rightImageView, rightImageViewTwo, rightTextView and rightTextViewTwo.
     */
    public void onClickLeft(View view) {

    }

    //设置界面最上方的背景颜色
    protected void setBackColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse; setRightTextView and
        // setRightTextViewTwo parse their colour the same way.
        rlBar.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置左边
     */
    protected void setLeftImageView(int resource) {
        rlTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(resource);
    }

    /**
     * 设置左边
     */
    protected void setLeftImage() {
        rlTitleLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边都去掉
     */
    protected void setLeftGone() {
        rlTitleLeft.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        tvTitleTitle.setText(title);
    }

    /**
     * 设置标题颜色
     */
    protected void setTitleColorWhite() {
        tvTitleTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置右侧
     */
    protected void setRightImageView(int resource) {
        // The image group is shown and the first right text is hidden, but llRightText itself
        // stays as it was.
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightImage.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(resource);
        tvTitleRight.setVisibility(View.GONE);
    }

    public void rightImageView(View view) {

    }

    protected void setRightImageViewTwo(int resource) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightImage.setVisibility(View.VISIBLE);
        ivTitleRightTwo.setVisibility(View.VISIBLE);
        ivTitleRightTwo.setImageResource(resource);
        // Showing the second icon also hides tvTitleRight, the same as setRightImageView does.
        tvTitleRight.setVisibility(View.GONE);
    }

    public void rightImageViewTwo(View view) {

    }

    /**
     * 设置右侧
     */
    protected void setRightTextView(String text, String color) {
        // Unlike the image setters, this leaves the image group visible, so text and icons can
        // show together.
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(text);
        tvTitleRight.setTextColor(Color.parseColor(color));
    }

    /**
     * 置右侧不显示
     */
    protected void setRightTextViewGone() {
        rlTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
    }

    //右侧
    public void rightTextView(View view) {

    }

    /**
     * 设置右侧
     */
    protected void setRightTextViewTwoDrawable(Drawable drawable) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
        // set to the drawable's minimum size before it is attached on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitleRightTwo.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 设置右侧
     */
    protected void setRightTextViewTwo(String text, String color) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setText(text);
        tvTitleRightTwo.setTextColor(Color.parseColor(color));
    }

    /**
     * 置右侧不显示
     */
    protected void setRightTextViewTwoGone() {
        rlTitleRight.setVisibility(View.GONE);
        tvTitleRightTwo.setVisibility(View.GONE);
    }

    //右侧
    public void rightTextViewTwo(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen joins ActivityManager here, which is what lets the back key and
        // MainActivity's finishAllActivity reach it.
        ActivityManager.getAppManager().addActivity(this);
        // PrivacyAgreementActivity is the only screen that skips ARouter field injection.
        if (!(this instanceof PrivacyAgreementActivity)) {
            ARouter.getInstance().inject(this);
        }

        // Only the downloaded-video player is landscape; every other screen is locked to portrait.
        if (this instanceof DownLoadVideoPlayActivity) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Hides the action bar, so the rl_bar title layout is the only header.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setStatusBar();

        // Both video players drop the light-status-bar flag and get light icons; all other screens
        // get dark icons.
        if (this instanceof VideoPlayActivity || this instanceof DownLoadVideoPlayActivity) {
            setAndroidNativeLightStatusBar(this, false);
        } else {
            setAndroidNativeLightStatusBar(this, true);
        }
        activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These two screens skip the proxy check; MainActivity is the target that the check
        // navigates to.
        if (this instanceof MainActivity || this instanceof PrivacyAgreementActivity) {
        } else {
            // Only the first Proxy row is read. For example, a row whose isProxy is "1" while
            // AppUtils.isWifiProxy() is true opens /app/main with no transition animation and
            // closes this screen; an empty table does nothing.
            List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
            if (proxyList.size() != 0 && proxyList.get(0).getIsProxy().equals("1") && AppUtils.isWifiProxy()) {
                ARouter.getInstance().build("/app/main").navigation();
                overridePendingTransition(0, 0);
                ActivityManager.getAppManager().finishActivity();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press of a held BACK key acts, so holding the
        // key does not close screen after screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //按下的如果是BACK，同时没有重复
            AppUtils.hideKeyboard(this);
            // BACK on MainActivity closes every registered activity; on any other screen it closes
            // just one.
            if (this instanceof MainActivity) {
                ActivityManager.getAppManager().finishAllActivity();
            } else {
                ActivityManager.getAppManager().finishActivity();
            }

            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置Android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，
     *
     *
     * @param dark     状态栏字体是否为深色
     */
    private void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Each call replaces the whole visibility flag set. LIGHT_STATUS_BAR gives dark icons, and
        // LAYOUT_FULLSCREEN lets the content draw beneath the status bar.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing, so its window is not left attached to a destroyed
        // activity.
        if (mProgressWheelDialog != null) {
            mProgressWheelDialog.dismiss();
        }
    }

    public void showProgressDialog(String text) {
        // Each call creates a new dialog; an earlier one still showing is closed first, as the
        // field then points only to the newest one.
        dismissProgressDialog();
        mProgressWheelDialog = new ProgressWheelDialog(this);
        mProgressWheelDialog.show();
        mProgressWheelDialog.setTitleText(text);
        // The back key or a tap outside the dialog can close it as well, which
        // dismissProgressDialog tolerates through its isShowing check.
        mProgressWheelDialog.setCancelable(true);
    }

    public void dismissProgressDialog() {
        if (mProgressWheelDialog != null && mProgressWheelDialog.isShowing()) {
            mProgressWheelDialog.dismiss();
        }
    }
}
