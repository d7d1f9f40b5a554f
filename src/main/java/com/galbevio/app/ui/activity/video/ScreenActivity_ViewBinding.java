/*
 * ButterKnife binding for ScreenActivity. The constructors run the base binding and then look up
 * the refresh layout and the list view in the source view, failing if either is missing or of
 * another type. unbind throws on a second call, nulls both fields and then calls the base unbind.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds the device list of ScreenActivity after the base class binds the title bar.
 */
public class ScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenActivity target;

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what turns a repeated unbind into the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;

    super.unbind();
  }
}
