/*
 * ButterKnife binding for MyFragment. Unlike the activity bindings it has no base class and only
 * one constructor, which takes the fragment's inflated view as the source. The constructor looks
 * up sixteen views by id and fails with an exception if any of them is missing or has a different
 * type, so the layout must contain all of them. unbind rejects a second call and nulls the same
 * sixteen fields. The fragment must not touch these fields after unbind.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

/**
 * Binds the MyFragment views in its inflated layout.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * The source is the root view the fragment inflated, not a window decor view, because a fragment
   * has no window of its own.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup is independent, and the first missing id stops the constructor, leaving the
    // later fields unset.
    target.llHistoricalRecord = Utils.findRequiredViewAsType(source, R.id.ll_historical_record, "field 'llHistoricalRecord'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMyCollection = Utils.findRequiredViewAsType(source, R.id.tv_my_collection, "field 'tvMyCollection'", TextView.class);
    target.tvMessageForum = Utils.findRequiredViewAsType(source, R.id.tv_message_forum, "field 'tvMessageForum'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvRedundant = Utils.findRequiredViewAsType(source, R.id.tv_redundant, "field 'tvRedundant'", TextView.class);
    target.tvRedundantTwo = Utils.findRequiredViewAsType(source, R.id.tv_redundant_two, "field 'tvRedundantTwo'", TextView.class);
    target.tvRedundantThree = Utils.findRequiredViewAsType(source, R.id.tv_redundant_three, "field 'tvRedundantThree'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // The target is set to null right after this check, so a second call on the same binding
    // throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, so the views of a destroyed
    // fragment view are not kept.
    target.llHistoricalRecord = null;
    target.recyclerView = null;
    target.tvMyCollection = null;
    target.tvMessageForum = null;
    target.tvContactUs = null;
    target.tvInviteFriends = null;
    target.tvDownload = null;
    target.tvMessage = null;
    target.tvSetting = null;
    target.tvAboutUs = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvRedundant = null;
    target.tvRedundantTwo = null;
    target.tvRedundantThree = null;
    target.adContainer = null;
  }
}
