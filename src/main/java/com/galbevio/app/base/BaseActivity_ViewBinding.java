/*
 * Looks up the title-bar views by id under a root view, stores them in the BaseActivity's fields,
 * and clears those fields again on unbind. Each binding object serves one target and can be
 * unbound only once.
 */
package com.galbevio.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

/**
 * Binds the title-bar views of layout_title_bar, which every BaseActivity layout includes.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private BaseActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are found under source rather than the whole window, so any root that contains the title
   * bar works.
   */
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitleTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_right_two, "field 'tvTitleRightTwo'", TextView.class);
    target.ivTitleRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_title_right_two, "field 'ivTitleRightTwo'", ImageView.class);
    target.rlTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_title_right, "field 'rlTitleRight'", RelativeLayout.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.llRightText = Utils.findRequiredViewAsType(source, R.id.ll_right_text, "field 'llRightText'", LinearLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.rlTitleLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_left, "field 'rlTitleLeft'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, which makes this binding the marker of the cleared
    // state.
    this.target = null;

    target.ivTitleLeft = null;
    target.tvTitleTitle = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.tvTitleRightTwo = null;
    target.ivTitleRightTwo = null;
    target.rlTitleRight = null;
    target.llRightImage = null;
    target.llRightText = null;
    target.rlBar = null;
    target.rlTitleLeft = null;
  }
}
