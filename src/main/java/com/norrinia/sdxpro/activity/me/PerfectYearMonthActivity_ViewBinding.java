/*
 * Binds PerfectYearMonthActivity's year and month TextViews, its two BooheeRulers, the bottom
 * TextView and the TopBar from a root view. It sends clicks on the bottom view to onClickBottom
 * through a debouncing listener. unbind clears every bound field and removes that single listener,
 * and it throws on a second call.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

import yanzhikai.ruler.BooheeRuler;

public class PerfectYearMonthActivity_ViewBinding implements Unbinder {
  private PerfectYearMonthActivity target;

  /**
   * The bottom view, kept so unbind can remove its click listener.
   */
  private View view2131689779;

  @UiThread
  public PerfectYearMonthActivity_ViewBinding(PerfectYearMonthActivity target) {
    // The decor view is the search root, so the layout must be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectYearMonthActivity_ViewBinding(final PerfectYearMonthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has a different type.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.birth_tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.birth_tv_month, "field 'mTvMonth'", TextView.class);
    target.mRulerYear = Utils.findRequiredViewAsType(source, R.id.birth_ruler_year, "field 'mRulerYear'", BooheeRuler.class);
    target.mRulerMonth = Utils.findRequiredViewAsType(source, R.id.birth_ruler_month, "field 'mRulerMonth'", BooheeRuler.class);
    // The bottom view is found once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.year_month_stature_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.year_month_stature_bottom, "field 'mTvBottom'", TextView.class);
    view2131689779 = view;
    // Debouncing ignores an immediate repeat click, so one tap sends one birthday request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.perfect_birth_year_month_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectYearMonthActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of acting on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
    target.mTvMonth = null;
    target.mRulerYear = null;
    target.mRulerMonth = null;
    target.mTvBottom = null;
    target.mTopBar = null;

    // Removing the listener stops the bottom view from calling into the activity after it has been
    // unbound.
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
  }
}
