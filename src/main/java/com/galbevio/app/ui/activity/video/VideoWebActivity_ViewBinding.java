/*
 * ButterKnife binding for VideoWebActivity. The constructors call the base binding and then look
 * up the web view in the source view. unbind throws if called twice, nulls the field and then
 * calls the base unbind.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds VideoWebActivity's page view after the base class binds the title bar.
 */
public class VideoWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoWebActivity target;

  @UiThread
  public VideoWebActivity_ViewBinding(VideoWebActivity target) {
    // With no source view given, the decor view of the activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWebActivity_ViewBinding(VideoWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VideoWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws above.
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
