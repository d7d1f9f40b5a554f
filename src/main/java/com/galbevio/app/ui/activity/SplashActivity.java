package com.galbevio.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.app.R;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.SimpleDialog;

/**
 * Launcher. It runs before ARouter and the database are set up, so it is not a BaseActivity. On the
 * first run it asks for consent with SimpleDialog (whose agree does the held-back setup, and whose
 * exit finishes this screen through ActivityManager); later runs go straight to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityManager.getAppManager().addActivity(this);
        if (PreferencesUtil.getBoolean("isFirstIn", true)) {
            SimpleDialog simpleDialog = new SimpleDialog(this);
            simpleDialog.setOnAgreeClickListener(this::openMain);
            simpleDialog.show();
        } else {
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        ActivityManager.getAppManager().finishActivity();
    }
}
