/*
 * Finds fourteen views of the settings layout by id and stores each in the matching
 * SettingActivity field, after the base binding has bound its own; unbind nulls the fourteen
 * fields and then calls the base unbind. Each lookup is required: a missing id or a view of
 * another class makes the constructor throw, naming the field in the message.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds the fourteen SettingActivity views after the base class binds its own.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, lookups search the activity's whole window, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The base binding runs first, so its views are bound before this class's.
    super(target, source);

    this.target = target;

    // The string argument only names the field in the exception text when the view is missing.
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tvCopyRight'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    // Rows such as this one are bound as LinearLayout and the lookup checks the view's class, so
    // changing the layout's view type means changing the class here too.
    target.llDeviceId = Utils.findRequiredViewAsType(source, R.id.ll_device_id, "field 'llDeviceId'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvClearCacheClick = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache_click, "field 'tvClearCacheClick'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    // contactUs and tvContactUs are two separate TextViews with different ids.
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    target.llAdRecommend = Utils.findRequiredViewAsType(source, R.id.ll_ad_recommend, "field 'llAdRecommend'", LinearLayout.class);
    target.ivAdRecommend = Utils.findRequiredViewAsType(source, R.id.iv_ad_recommend, "field 'ivAdRecommend'", ImageView.class);
    target.llContentRecommend = Utils.findRequiredViewAsType(source, R.id.ll_content_recommend, "field 'llContentRecommend'", LinearLayout.class);
    target.ivContentRecommend = Utils.findRequiredViewAsType(source, R.id.iv_content_recommend, "field 'ivContentRecommend'", ImageView.class);
    target.llClearDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_clear_device_info, "field 'llClearDeviceInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvCopyRight = null;
    target.tvDeviceId = null;
    target.llDeviceId = null;
    target.tvVersion = null;
    target.tvClearCacheClick = null;
    target.tvClearCache = null;
    target.contactUs = null;
    target.tvContactUs = null;
    target.llClearCache = null;
    target.llAdRecommend = null;
    target.ivAdRecommend = null;
    target.llContentRecommend = null;
    target.ivContentRecommend = null;
    target.llClearDeviceInfo = null;

    // The base is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
