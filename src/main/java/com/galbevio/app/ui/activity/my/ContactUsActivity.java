/*
 * Reads the saved version JSON, parses it as Version.DataBean and shows its contact_us text; the
 * other fields of that data are not used here.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.entity.Version;
import com.galbevio.app.utils.PreferencesUtil;

/**
 * Shows the contact that the version data, saved under "version" by the main screen, carries.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.contact_us_title));
        // With no saved version data the text stays empty.
        String version = PreferencesUtil.getString("version");
        // TextUtils.isEmpty covers null as well as an empty string, so no parse is tried in either
        // case.
        if (!TextUtils.isEmpty(version)) {
            // Keys missing from the saved JSON leave the matching fields null, so setText may
            // receive null, which a TextView shows as empty text.
            Version.DataBean dataBean = new Gson().fromJson(version, Version.DataBean.class);
            ((TextView) findViewById(R.id.tv_contact_us)).setText(dataBean.getContact_us());
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
