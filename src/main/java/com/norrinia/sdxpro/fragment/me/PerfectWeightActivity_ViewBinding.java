/*
 * Binds PerfectWeightActivity's two rulers, two value TextViews and bottom button by id, and
 * routes the button's clicks to onClickBottom(). Only that button gets a listener, so it alone is
 * stored for unbind().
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

public class PerfectWeightActivity_ViewBinding implements Unbinder {
  private PerfectWeightActivity target;

  private View view2131755462;

  @UiThread
  public PerfectWeightActivity_ViewBinding(PerfectWeightActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectWeightActivity_ViewBinding(final PerfectWeightActivity target, View source) {
    this.target = target;

    View view;
    target.mRulerInt = Utils.findRequiredViewAsType(source, R.id.birth_ruler_weight_int, "field 'mRulerInt'", BooheeRuler.class);
    target.mRulerFloat = Utils.findRequiredViewAsType(source, R.id.birth_ruler_weight, "field 'mRulerFloat'", BooheeRuler.class);
    target.mTvWeightInt = Utils.findRequiredViewAsType(source, R.id.birth_tv_weight_int, "field 'mTvWeightInt'", TextView.class);
    target.mTvFloatMantissa = Utils.findRequiredViewAsType(source, R.id.birth_tv_float_mantissa, "field 'mTvFloatMantissa'", TextView.class);
    // The description names both the field and the method, so the exception for a missing view
    // shows what the view was bound for.
    view = Utils.findRequiredView(source, R.id.year_weight_stature_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.year_weight_stature_bottom, "field 'mTvBottom'", TextView.class);
    view2131755462 = view;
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
    PerfectWeightActivity target = this.target;
    // Nulling target first makes any later unbind() throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulerInt = null;
    target.mRulerFloat = null;
    target.mTvWeightInt = null;
    target.mTvFloatMantissa = null;
    target.mTvBottom = null;

    // Detaching the listener stops the button from reaching the activity through the captured
    // target after unbinding.
    view2131755462.setOnClickListener(null);
    view2131755462 = null;
  }
}
