/*
 * Fills the about screen from the installed package: icon and label through the package manager,
 * and the version name prefixed with "v", so a version name of 1.4 shows as v1.4.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.utils.AppUtils;

/**
 * Shows the app's icon and name, as the manifest gives them, and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, since it looks up views in the layout just set.
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.about_us_title));
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getVersionName(this));
    }

    /**
     * Paints the status bar white with alpha 0, so no darkening is laid over it.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
