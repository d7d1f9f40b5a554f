/*
 * ButterKnife binding for messageForumActivity. The constructors run the base binding and then
 * fetch the message box and the submit button from the source view, failing if either id is
 * missing or has another type. unbind throws if it was already called, clears both fields and then
 * calls the base unbind.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds the message box and the submit button after the base class binds its own views.
 */
public class messageForumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private messageForumActivity target;

  @UiThread
  public messageForumActivity_ViewBinding(messageForumActivity target) {
    // With no source view given, the whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public messageForumActivity_ViewBinding(messageForumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'etLeaveMessage'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    messageForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.etLeaveMessage = null;
    target.tvSubmit = null;

    super.unbind();
  }
}
