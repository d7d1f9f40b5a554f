/*
 * Binds and unbinds DownLoadVideoPlayActivity's videoPlayer field to the R.id.video_player view;
 * the one-argument constructor searches from the window's decor view, and the required lookup
 * throws if the view is absent or of another type.
 */
package com.galbevio.app.ui.activity.my.download;

import android.view.View;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;
import com.galbevio.app.view.DownLoadVideoPlayView;

public class DownLoadVideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownLoadVideoPlayActivity target;

  public DownLoadVideoPlayActivity_ViewBinding(DownLoadVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadVideoPlayActivity_ViewBinding(DownLoadVideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", DownLoadVideoPlayView.class);
  }

  @Override
  public void unbind() {
    DownLoadVideoPlayActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    super.unbind();
  }
}
