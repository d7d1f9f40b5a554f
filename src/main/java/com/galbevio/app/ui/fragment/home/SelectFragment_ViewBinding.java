/*
 * Wires the home selection fragment's fields to the views of an inflated layout and releases them
 * again. The fields are the refresh layout, the banner, the recent-play row and the video list.
 * The constructor fills every field from the root view it is given, and unbind nulls the same
 * fields. Each field set here has a matching reset below, so adding a binding means adding both
 * lines.
 */
package com.galbevio.app.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.stx.xhb.androidx.XBanner;

/**
 * Binds the SelectFragment views in its inflated layout.
 */
public class SelectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SelectFragment target;

  @UiThread
  public SelectFragment_ViewBinding(SelectFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // XBanner comes from a third-party banner library. The lookup checks the view's class just as
    // for the platform widgets, so a mismatch in the layout fails at bind time rather than later.
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.x_banner, "field 'xbanner'", XBanner.class);
    target.recentPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_play_recyclerView, "field 'recentPlayRecyclerView'", RecyclerView.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'videoRecyclerView'", RecyclerView.class);
    target.tvRecentPlayLookAll = Utils.findRequiredViewAsType(source, R.id.tv_recent_play_look_all, "field 'tvRecentPlayLookAll'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.llRecentPlay = Utils.findRequiredViewAsType(source, R.id.ll_recent_play, "field 'llRecentPlay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the binding counts as released. The target's fields are
    // then reset through the local copy.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.xbanner = null;
    target.recentPlayRecyclerView = null;
    target.videoRecyclerView = null;
    target.tvRecentPlayLookAll = null;
    target.emptyView = null;
    target.llRecentPlay = null;
  }
}
