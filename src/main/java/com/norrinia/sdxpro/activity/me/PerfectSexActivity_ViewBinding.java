/*
 * Binds PerfectSexActivity's bottom TextView, its man and woman ImageViews and its TopBar from a
 * root view. It attaches debouncing click listeners that call OnClickBottom, onClickMan and
 * onClickWoman. Each of the three clickable views is also kept in a field here, so unbind can
 * remove its listener after clearing the activity's fields. Calling unbind a second time throws.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class PerfectSexActivity_ViewBinding implements Unbinder {
  private PerfectSexActivity target;

  /**
   * The bottom view, kept so unbind can remove its listener.
   */
  private View view2131689931;

  /**
   * The man image view, kept so unbind can remove its listener.
   */
  private View view2131689929;

  /**
   * The woman image view, kept so unbind can remove its listener.
   */
  private View view2131689930;

  @UiThread
  public PerfectSexActivity_ViewBinding(PerfectSexActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectSexActivity_ViewBinding(final PerfectSexActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The string names both the field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.sex_tv_bottom, "field 'mBottom' and method 'OnClickBottom'");
    target.mBottom = Utils.castView(view, R.id.sex_tv_bottom, "field 'mBottom'", TextView.class);
    view2131689931 = view;
    // Debouncing drops a click that follows another one immediately, so one tap sends at most one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_iv_man, "field 'mIvMan' and method 'onClickMan'");
    target.mIvMan = Utils.castView(view, R.id.sex_iv_man, "field 'mIvMan'", ImageView.class);
    view2131689929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_iv_woman, "field 'mIvWoman' and method 'onClickWoman'");
    target.mIvWoman = Utils.castView(view, R.id.sex_iv_woman, "field 'mIvWoman'", ImageView.class);
    view2131689930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWoman();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.perfect_sex_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectSexActivity target = this.target;
    // A null target means unbind already ran, so the second call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottom = null;
    target.mIvMan = null;
    target.mIvWoman = null;
    target.mTopBar = null;

    // Removing each listener stops the views from calling into the activity after it has been
    // unbound.
    view2131689931.setOnClickListener(null);
    view2131689931 = null;
    view2131689929.setOnClickListener(null);
    view2131689929 = null;
    view2131689930.setOnClickListener(null);
    view2131689930 = null;
  }
}
