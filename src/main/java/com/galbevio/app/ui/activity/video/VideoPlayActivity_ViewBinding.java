/*
 * Connects the views of a VideoPlayActivity layout to that activity's fields, and later
 * disconnects them. The constructor searches a root view for each resource id, checks the view's
 * type and stores it in the matching activity field. unbind sets those fields back to null and
 * then passes control to the base binding. The base binding is built first and cleared last. An
 * instance can be unbound only once, because it drops its target when it unbinds.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binding for VideoPlayActivity that builds on BaseActivity_ViewBinding, so fields declared higher
 * in the activity hierarchy are bound by the parent class and not repeated here.
 */
public class VideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind. Setting it to null is how a repeated unbind
   * is detected.
   */
  private VideoPlayActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The layout must already be inflated, or the first required lookup fails.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required, so source must contain all ids listed below with compatible types. If
   * one is missing, construction stops with an exception.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    // Called first so the base fields are assigned before this class's fields. This ordering is
    // also a Java rule for super calls.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class. The quoted text only names the field in that message. For example, a layout without
    // tv_no_wifi fails on the next line with a message naming field 'tvNoWifi', and llVideoPlayer
    // stays assigned.
    target.llVideoPlayer = Utils.findRequiredViewAsType(source, R.id.ll_video_player, "field 'llVideoPlayer'", LinearLayout.class);
    target.tvNoWifi = Utils.findRequiredViewAsType(source, R.id.tv_no_wifi, "field 'tvNoWifi'", TextView.class);
    target.llForScreen = Utils.findRequiredViewAsType(source, R.id.ll_for_screen, "field 'llForScreen'", LinearLayout.class);
    target.ivScreenBack = Utils.findRequiredViewAsType(source, R.id.iv_screen_back, "field 'ivScreenBack'", ImageView.class);
    target.tvScreenDevice = Utils.findRequiredViewAsType(source, R.id.tv_screen_device, "field 'tvScreenDevice'", TextView.class);
    target.tvSwapDevice = Utils.findRequiredViewAsType(source, R.id.tv_swap_device, "field 'tvSwapDevice'", TextView.class);
    target.tvExitScreen = Utils.findRequiredViewAsType(source, R.id.tv_exit_screen, "field 'tvExitScreen'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.ivErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_error_back, "field 'ivErrorBack'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // tvSource is bound to id tv_source. The similarly named tvPlaySourceDetail further down is
    // bound to a different id, tv_play_source.
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    target.ivPlaySourceIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_source_icon, "field 'ivPlaySourceIcon'", ImageView.class);
    // Field name and id differ here, so renaming either one means editing this line and the layout
    // separately.
    target.tvPlaySourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_play_source, "field 'tvPlaySourceDetail'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvPushUpdate = Utils.findRequiredViewAsType(source, R.id.tv_push_update, "field 'tvPushUpdate'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tvShape'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvUpdateSelection = Utils.findRequiredViewAsType(source, R.id.tv_update_selection, "field 'tvUpdateSelection'", TextView.class);
    // Only the RecyclerView widgets are bound here. Their adapters and layout managers are not set
    // by this class.
    target.selectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerView, "field 'selectionRecyclerView'", RecyclerView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
    target.llVideoError = Utils.findRequiredViewAsType(source, R.id.ll_video_error, "field 'llVideoError'", LinearLayout.class);
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'tvVideoContent'", TextView.class);
    target.llVideoPlayError = Utils.findRequiredViewAsType(source, R.id.ll_video_play_error, "field 'llVideoPlayError'", LinearLayout.class);
    target.ivVideoErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_video_error_back, "field 'ivVideoErrorBack'", ImageView.class);
    target.tvVideoErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_video_error_tip, "field 'tvVideoErrorTip'", TextView.class);
    target.tvVideoError = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tvVideoError'", TextView.class);
    target.tvVideoRetry = Utils.findRequiredViewAsType(source, R.id.tv_video_retry, "field 'tvVideoRetry'", TextView.class);
    // Bound as a FrameLayout, so the layout element with this id must be a FrameLayout or a
    // subclass of it.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.ivAdBack = Utils.findRequiredViewAsType(source, R.id.iv_ad_back, "field 'ivAdBack'", ImageView.class);
    target.llVideoAd = Utils.findRequiredViewAsType(source, R.id.ll_video_ad, "field 'llVideoAd'", LinearLayout.class);
    target.tvLookAd = Utils.findRequiredViewAsType(source, R.id.tv_look_ad, "field 'tvLookAd'", TextView.class);
    target.tvLastEpisode = Utils.findRequiredViewAsType(source, R.id.tv_last_episode, "field 'tvLastEpisode'", TextView.class);
    target.tvMovieNotice = Utils.findRequiredViewAsType(source, R.id.tv_movie_notice, "field 'tvMovieNotice'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llIncentiveAd = Utils.findRequiredViewAsType(source, R.id.ll_incentive_ad, "field 'llIncentiveAd'", LinearLayout.class);
    target.ivIncentiveBack = Utils.findRequiredViewAsType(source, R.id.iv_incentive_back, "field 'ivIncentiveBack'", ImageView.class);
    target.tvIncentiveTip = Utils.findRequiredViewAsType(source, R.id.tv_incentive_tip, "field 'tvIncentiveTip'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    // Final lookup. Once the constructor returns, every listed field is non-null.
    target.tvLookIncentive = Utils.findRequiredViewAsType(source, R.id.tv_look_incentive, "field 'tvLookIncentive'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the rest of the method can still reach
    // the activity.
    VideoPlayActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, ends here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding no longer holds a reference to the activity.
    this.target = null;

    // Each field set in the constructor is reset to null in the same order, so the activity stops
    // referencing views after unbinding. Any field added above needs a matching line here.
    target.llVideoPlayer = null;
    target.tvNoWifi = null;
    target.llForScreen = null;
    target.ivScreenBack = null;
    target.tvScreenDevice = null;
    target.tvSwapDevice = null;
    target.tvExitScreen = null;
    target.llError = null;
    target.ivErrorBack = null;
    target.tvError = null;
    target.tvSource = null;
    target.tvRetry = null;
    target.nestedScrollView = null;
    target.tvVideoName = null;
    target.tvVideoType = null;
    target.ivPlaySourceIcon = null;
    target.tvPlaySourceDetail = null;
    target.tvIntroduction = null;
    target.tvDownload = null;
    target.tvPushUpdate = null;
    target.tvCollection = null;
    target.tvShape = null;
    target.tvFeedback = null;
    target.tvUpdateSelection = null;
    target.selectionRecyclerView = null;
    target.likeRecyclerView = null;
    target.llVideoError = null;
    target.tvVideoContent = null;
    target.llVideoPlayError = null;
    target.ivVideoErrorBack = null;
    target.tvVideoErrorTip = null;
    target.tvVideoError = null;
    target.tvVideoRetry = null;
    target.adContainer = null;
    target.ivAdBack = null;
    target.llVideoAd = null;
    target.tvLookAd = null;
    target.tvLastEpisode = null;
    target.tvMovieNotice = null;
    target.tvNotice = null;
    target.llIncentiveAd = null;
    target.ivIncentiveBack = null;
    target.tvIncentiveTip = null;
    target.tvAd = null;
    target.tvLookIncentive = null;

    // Runs last, mirroring construction, so the base binding clears its own fields only after this
    // class's fields are released.
    super.unbind();
  }
}
