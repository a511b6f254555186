/*
 * Binds PerfectStatureActivity's height text, ruler, bottom button and head image by id, and
 * routes bottom-button clicks to onClickBottom(). Only the bottom button gets a listener, so it
 * alone is kept in a field for unbind() to detach.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

import yanzhikai.ruler.BooheeRuler;

public class PerfectStatureActivity_ViewBinding implements Unbinder {
  private PerfectStatureActivity target;

  private View view2131755437;

  @UiThread
  public PerfectStatureActivity_ViewBinding(PerfectStatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectStatureActivity_ViewBinding(final PerfectStatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, throwing IllegalStateException if the
    // view is missing or of another type.
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.stature_number, "field 'mTvHeight'", TextView.class);
    target.mBooheeRuler = Utils.findRequiredViewAsType(source, R.id.stature_ruler, "field 'mBooheeRuler'", BooheeRuler.class);
    view = Utils.findRequiredView(source, R.id.stature_bottom, "field 'mBottom' and method 'onClickBottom'");
    target.mBottom = Utils.castView(view, R.id.stature_bottom, "field 'mBottom'", TextView.class);
    view2131755437 = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce has
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.stature_iv_heand, "field 'mIvHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectStatureActivity target = this.target;
    // The first unbind() nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeight = null;
    target.mBooheeRuler = null;
    target.mBottom = null;
    target.mIvHead = null;

    // Removing the listener stops the button from reaching the activity through its captured
    // target.
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
  }
}
