/*
 * Finds ContactActivity's three EditTexts, submit TextView and TopBar by id and assigns them to
 * its fields. The submit view gets a debounced click listener that calls onViewClicked. The submit
 * view is kept so unbind can detach that listener after nulling the fields. A second unbind
 * throws.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Held only so unbind can remove the click listener from the submit view.
   */
  private View submitView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.mContactEditName = Utils.findRequiredViewAsType(source, R.id.contact_edit_name, "field 'mContactEditName'", EditText.class);
    target.mContactEditTelephone = Utils.findRequiredViewAsType(source, R.id.contact_edit_telephone, "field 'mContactEditTelephone'", EditText.class);
    target.mContactEditCity = Utils.findRequiredViewAsType(source, R.id.contact_edit_city, "field 'mContactEditCity'", EditText.class);
    // The same lookup feeds both the field and the click listener, and the error text names both
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.contact_tv_submit, "field 'mContactTvSubmit' and method 'onViewClicked'");
    target.mContactTvSubmit = Utils.castView(view, R.id.contact_tv_submit, "field 'mContactTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup is independent, so binding the top bar after the submit listener changes
    // nothing.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.measure_topBar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mContactEditName = null;
    target.mContactEditTelephone = null;
    target.mContactEditCity = null;
    target.mContactTvSubmit = null;
    target.mTopBar = null;

    // The listener holds the activity through the final target, so clearing it releases that
    // reference.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
