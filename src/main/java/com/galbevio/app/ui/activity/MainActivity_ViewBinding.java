/*
 * Finds the navigation bar by id in the given view and stores it in MainActivity's field after the
 * base binding runs; unbind clears it before the base does.
 */
package com.galbevio.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;
import com.next.easynavigation.view.EasyNavigationBar;

/**
 * Binds the MainActivity navigation bar after the base class binds the title bar.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no view given, the search covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.easyNavigationBar = Utils.findRequiredViewAsType(source, R.id.easy_navigation_bar, "field 'easyNavigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyNavigationBar = null;

    super.unbind();
  }
}
