/*
 * Connects MeasureActivity to its top bar, pull-to-refresh container and list: the constructor
 * finds the three views by id in the given tree and assigns them to the activity's fields, and
 * unbind sets all three back to null.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class MeasureActivity_ViewBinding implements Unbinder {
  private MeasureActivity target;

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.measure_topBar, "field 'mTopBar'", TopBar.class);
    // The lookups run in order, and the first missing or mistyped view throws, leaving the fields
    // after it unassigned.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.measure_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.measure_rl, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureActivity target = this.target;
    // Only one unbind per binding: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
