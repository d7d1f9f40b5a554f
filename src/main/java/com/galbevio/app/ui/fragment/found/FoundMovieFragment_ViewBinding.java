/*
 * Connects the fragment's view fields to the views of its layout and later releases them. The
 * constructor looks up each field in the given root view by id and casts it to the field's type.
 * unbind sets the same fields back to null and clears the target. The pair therefore runs once per
 * layout: bind when the view is created, unbind once when it goes away.
 */
package com.galbevio.app.ui.fragment.found;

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

/**
 * Binds the FoundMovieFragment views in its inflated layout.
 */
public class FoundMovieFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is what marks the bindings as
   * already released.
   */
  private FoundMovieFragment target;

  @UiThread
  public FoundMovieFragment_ViewBinding(FoundMovieFragment target, View source) {
    this.target = target;

    // Each lookup is required, so Butter Knife throws when the id is absent from source or the
    // view is not of the given class. The quoted field name is used in that error message.
    target.foundRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'foundRecyclerView'", RecyclerView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.regionRecyclerView = Utils.findRequiredViewAsType(source, R.id.region_recyclerView, "field 'regionRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMovieFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foundRecyclerView = null;
    target.typeRecyclerView = null;
    target.regionRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.tvEmptyContent = null;
  }
}
