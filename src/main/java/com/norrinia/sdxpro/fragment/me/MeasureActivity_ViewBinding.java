/*
 * Connects MeasureActivity's four view fields to views found by id under a root view, and sends
 * clicks on the date icon to onClickDateDialog through a debouncing listener that drops rapid
 * repeat clicks. unbind nulls those fields and removes the listener, and a second unbind throws.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class MeasureActivity_ViewBinding implements Unbinder {
  private MeasureActivity target;

  private View dateDialogView;

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureActivity_ViewBinding(final MeasureActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.measure_topBar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.measure_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.measure_tv_date, "field 'mTvDate'", TextView.class);
    // A single lookup serves both the mIvDate field and the click handler.
    view = Utils.findRequiredView(source, R.id.measure_iv_date, "field 'mIvDate' and method 'onClickDateDialog'");
    target.mIvDate = Utils.castView(view, R.id.measure_iv_date, "field 'mIvDate'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    dateDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mTvDate = null;
    target.mIvDate = null;

    dateDialogView.setOnClickListener(null);
    dateDialogView = null;
  }
}
