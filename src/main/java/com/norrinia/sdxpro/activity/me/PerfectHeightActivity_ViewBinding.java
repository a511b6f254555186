/*
 * Wires a PerfectHeightActivity to its views. The constructor finds the height text, the
 * BooheeRuler, the bottom TextView, the head ImageView and the TopBar by id under a root view and
 * stores them in the activity's fields. It also sends clicks on the bottom view to onClickBottom.
 * unbind later clears those fields and that listener, and it can succeed only once per binding
 * object.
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

import yanzhikai.ruler.BooheeRuler;

public class PerfectHeightActivity_ViewBinding implements Unbinder {
  private PerfectHeightActivity target;

  /**
   * Keeps the bottom view so unbind can still reach it to remove its click listener after the
   * activity's field is set to null.
   */
  private View view2131689958;

  @UiThread
  public PerfectHeightActivity_ViewBinding(PerfectHeightActivity target) {
    // The window's decor view is the search root, so every id must already be in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectHeightActivity_ViewBinding(final PerfectHeightActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.stature_number, "field 'mTvHeight'", TextView.class);
    target.mBooheeRuler = Utils.findRequiredViewAsType(source, R.id.stature_ruler, "field 'mBooheeRuler'", BooheeRuler.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.stature_bottom, "field 'mBottom' and method 'onClickBottom'");
    target.mBottom = Utils.castView(view, R.id.stature_bottom, "field 'mBottom'", TextView.class);
    view2131689958 = view;
    // The debouncing listener ignores a second click that comes right after the first, so one tap
    // runs onClickBottom once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.stature_iv_heand, "field 'mIvHead'", ImageView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.perfect_height_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectHeightActivity target = this.target;
    // target is cleared first, so a second call to unbind fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeight = null;
    target.mBooheeRuler = null;
    target.mBottom = null;
    target.mIvHead = null;
    target.mTopBar = null;

    view2131689958.setOnClickListener(null);
    view2131689958 = null;
  }
}
