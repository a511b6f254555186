/*
 * Connects HistoryTrainActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each view by id as required, stores it in the activity's fields and
 * gives the two arrow images listeners that call onClickLeft and onClickRight. unbind reverses
 * this by nulling the fields and removing both listeners, and it may run only once.
 */
package com.norrinia.sdxpro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class HistoryTrainActivity_ViewBinding implements Unbinder {
  private HistoryTrainActivity target;

  private View leftView;
  private View rightView;

  @UiThread
  public HistoryTrainActivity_ViewBinding(HistoryTrainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryTrainActivity_ViewBinding(final HistoryTrainActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.history_tv_timeLength, "field 'mTvDurationTime'", TextView.class);
    target.mTvConsumeCal = Utils.findRequiredViewAsType(source, R.id.history_tv_center_cal, "field 'mTvConsumeCal'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.history_tv_score, "field 'mTvScore'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.history_chart, "field 'mLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.history_iv_left, "field 'mIvLeft' and method 'onClickLeft'");
    target.mIvLeft = Utils.castView(view, R.id.history_iv_left, "field 'mIvLeft'", ImageView.class);
    // Kept so that unbind can remove this listener later.
    leftView = view;
    // The debouncing listener adds a short guard against repeat clicks on top of the activity's
    // own 1000 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_iv_right, "field 'mIvRight' and method 'onClickRight'");
    target.mIvRight = Utils.castView(view, R.id.history_iv_right, "field 'mIvRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTrainActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvDurationTime = null;
    target.mTvConsumeCal = null;
    target.mTvScore = null;
    target.mLineChart = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTopBar = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
