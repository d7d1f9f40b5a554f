/*
 * ButterKnife binding for DownLoadActivity. The constructors first let BaseActivity_ViewBinding
 * bind its views and then look up the list view in the source view. unbind nulls the field and
 * then hands back to the base class.
 */
package com.galbevio.app.ui.activity.my.download;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds the download list after the base class binds the title bar.
 */
public class DownLoadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownLoadActivity target;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // With no source view given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLoadActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
