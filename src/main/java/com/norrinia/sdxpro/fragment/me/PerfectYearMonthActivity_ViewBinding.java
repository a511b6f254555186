/*
 * Binds PerfectYearMonthActivity's year and month texts, both rulers and the bottom button by id,
 * and routes the button's clicks to onClickBottom(). The button is the only view with a listener,
 * so it alone is stored for unbind().
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

import yanzhikai.ruler.BooheeRuler;

public class PerfectYearMonthActivity_ViewBinding implements Unbinder {
  private PerfectYearMonthActivity target;

  private View view2131755282;

  @UiThread
  public PerfectYearMonthActivity_ViewBinding(PerfectYearMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectYearMonthActivity_ViewBinding(final PerfectYearMonthActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type, so a layout mismatch shows up here rather than on first use.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.birth_tv_year, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.birth_tv_month, "field 'mTvMonth'", TextView.class);
    target.mRulerYear = Utils.findRequiredViewAsType(source, R.id.birth_ruler_year, "field 'mRulerYear'", BooheeRuler.class);
    target.mRulerMonth = Utils.findRequiredViewAsType(source, R.id.birth_ruler_month, "field 'mRulerMonth'", BooheeRuler.class);
    view = Utils.findRequiredView(source, R.id.year_month_stature_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.year_month_stature_bottom, "field 'mTvBottom'", TextView.class);
    view2131755282 = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce has
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectYearMonthActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
    target.mTvMonth = null;
    target.mRulerYear = null;
    target.mRulerMonth = null;
    target.mTvBottom = null;

    // Detaching the listener stops the button from reaching the activity through the captured
    // target.
    view2131755282.setOnClickListener(null);
    view2131755282 = null;
  }
}
