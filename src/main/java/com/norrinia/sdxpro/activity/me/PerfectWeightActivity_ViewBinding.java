/*
 * Binds PerfectWeightActivity's two BooheeRulers, its two value TextViews, the bottom TextView and
 * the TopBar from a root view. It sends clicks on the bottom view to onClickBottom through a
 * debouncing listener. unbind clears every bound field and that single listener, and throws if it
 * has already run.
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

public class PerfectWeightActivity_ViewBinding implements Unbinder {
  private PerfectWeightActivity target;

  /**
   * The bottom view, kept so unbind can remove its click listener.
   */
  private View view2131689983;

  @UiThread
  public PerfectWeightActivity_ViewBinding(PerfectWeightActivity target) {
    // The decor view is the root, so every id must already be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectWeightActivity_ViewBinding(final PerfectWeightActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has a different type.
    target.mRulerInt = Utils.findRequiredViewAsType(source, R.id.birth_ruler_weight_int, "field 'mRulerInt'", BooheeRuler.class);
    target.mRulerFloat = Utils.findRequiredViewAsType(source, R.id.birth_ruler_weight, "field 'mRulerFloat'", BooheeRuler.class);
    target.mTvWeightInt = Utils.findRequiredViewAsType(source, R.id.birth_tv_weight_int, "field 'mTvWeightInt'", TextView.class);
    target.mTvFloatMantissa = Utils.findRequiredViewAsType(source, R.id.birth_tv_float_mantissa, "field 'mTvFloatMantissa'", TextView.class);
    // The bottom view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.year_weight_stature_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.year_weight_stature_bottom, "field 'mTvBottom'", TextView.class);
    view2131689983 = view;
    // Debouncing ignores an immediate second click, so one tap sends one weight request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.perfect_weight_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectWeightActivity target = this.target;
    // A null target shows that unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulerInt = null;
    target.mRulerFloat = null;
    target.mTvWeightInt = null;
    target.mTvFloatMantissa = null;
    target.mTvBottom = null;
    target.mTopBar = null;

    // The listener is removed last, after the activity fields are cleared, so the view no longer
    // calls into the activity.
    view2131689983.setOnClickListener(null);
    view2131689983 = null;
  }
}
