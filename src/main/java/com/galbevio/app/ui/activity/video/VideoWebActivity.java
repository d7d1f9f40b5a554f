package com.galbevio.app.ui.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;

/**
 * The source page of an episode (route /app/video_web, extra "url"), opened from the video screen
 * when the episode is to be watched on its source site. Links open inside the page.
 */
public class VideoWebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.video_web_title));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
