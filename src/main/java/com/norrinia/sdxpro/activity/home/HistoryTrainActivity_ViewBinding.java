/*
 * Connects HistoryTrainActivity's fields to the views in its layout by resource id and routes taps
 * on the two arrow images to onClickLeft and onClickRight. A binding is made against the
 * activity's decor view, or against any given root view, and unbind reverses it by nulling every
 * field and detaching both click listeners. unbind may be called only once per binding.
 */
package com.norrinia.sdxpro.activity.home;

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
import com.norrinia.sdxpro.widget.LineChart;
import com.norrinia.sdxpro.widget.TopBar;

public class HistoryTrainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private HistoryTrainActivity target;

  /**
   * Kept only so unbind can detach the left arrow's listener.
   */
  private View mLeftClickView;
  /**
   * Kept only so unbind can detach the right arrow's listener.
   */
  private View mRightClickView;

  @UiThread
  public HistoryTrainActivity_ViewBinding(HistoryTrainActivity target) {
    // Binds against the whole window, so every id is looked up in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryTrainActivity_ViewBinding(final HistoryTrainActivity target, View source) {
    this.target = target;

    // Reused for each view that carries both a field and a click handler.
    View view;
    // A required lookup throws with the quoted description when the id is missing or has the wrong
    // type, so a layout change shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.history_tv_day_time, "field 'mTvDurationTime'", TextView.class);
    target.mTvConsumeCal = Utils.findRequiredViewAsType(source, R.id.history_tv_day_calorie, "field 'mTvConsumeCal'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.history_day_score, "field 'mTvScore'", TextView.class);
    target.mTvLevelMsg = Utils.findRequiredViewAsType(source, R.id.history_tv_levelMsg, "field 'mTvLevelMsg'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.history_chart, "field 'mLineChart'", LineChart.class);
    // The description names both the field and the method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.history_iv_left, "field 'mIvLeft' and method 'onClickLeft'");
    target.mIvLeft = Utils.castView(view, R.id.history_iv_left, "field 'mIvLeft'", ImageView.class);
    mLeftClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of clicks starts a
    // single chart request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_iv_right, "field 'mIvRight' and method 'onClickRight'");
    target.mIvRight = Utils.castView(view, R.id.history_iv_right, "field 'mIvRight'", ImageView.class);
    mRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mTopBar'", TopBar.class);
    target.mTvLineCharDate = Utils.findRequiredViewAsType(source, R.id.history_tv_lineChat_date, "field 'mTvLineCharDate'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.history_tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.history_tv_total_calorie, "field 'mTvTotalCalorie'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.history_tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvTopTimeRatio = Utils.findRequiredViewAsType(source, R.id.history_top_time_ratio, "field 'mTvTopTimeRatio'", TextView.class);
    target.mTvTopConsumeRatio = Utils.findRequiredViewAsType(source, R.id.history_top_consume_ratio, "field 'mTvTopConsumeRatio'", TextView.class);
    target.mTvTopScoreRatio = Utils.findRequiredViewAsType(source, R.id.history_top_score_ratio, "field 'mTvTopScoreRatio'", TextView.class);
    target.mTvFitnessDays = Utils.findRequiredViewAsType(source, R.id.history_tv_fitness_days, "field 'mTvFitnessDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTrainActivity target = this.target;
    // A second call fails here instead of nulling fields on an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvDurationTime = null;
    target.mTvConsumeCal = null;
    target.mTvScore = null;
    target.mTvLevelMsg = null;
    target.mLineChart = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTopBar = null;
    target.mTvLineCharDate = null;
    target.mTvTotalTime = null;
    target.mTvTotalCalorie = null;
    target.mTvTotalScore = null;
    target.mTvTopTimeRatio = null;
    target.mTvTopConsumeRatio = null;
    target.mTvTopScoreRatio = null;
    target.mTvFitnessDays = null;

    // Detaching the listeners drops their references to the activity held through the views.
    mLeftClickView.setOnClickListener(null);
    mLeftClickView = null;
    mRightClickView.setOnClickListener(null);
    mRightClickView = null;
  }
}
