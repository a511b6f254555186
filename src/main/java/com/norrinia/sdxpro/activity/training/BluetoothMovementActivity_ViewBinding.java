/*
 * Looks up every view BluetoothMovementActivity uses from a root view, casts each to its expected
 * widget type and stores it in the activity's fields. The close, music, download and bottom-layout
 * views also get debounced click listeners that all call the activity's onViewClicked. Those four
 * clickable views are also kept in private fields, so that unbind can detach their listeners after
 * it has nulled the activity's fields. The constructor must run once the activity's layout is in
 * place, and unbind may run only once.
 */
package com.norrinia.sdxpro.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.DashboardView;

public class BluetoothMovementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null here marks the bindings as already cleared.
   */
  private BluetoothMovementActivity target;

  /**
   * Each of these four fields keeps one clickable view found in the constructor. Unbind can then
   * remove its listener after the activity's own field for that view is nulled.
   */
  private View view7f0900a2;

  private View view7f090200;

  private View view7f090161;

  private View view7f0900be;

  @UiThread
  public BluetoothMovementActivity_ViewBinding(BluetoothMovementActivity target) {
    // Searches from the window's decor view, so every id must exist in the activity's current
    // content; call this only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothMovementActivity_ViewBinding(final BluetoothMovementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message. A layout change that drops or retypes a view therefore fails
    // here at bind time, not later as a null field.
    target.mDashboard = Utils.findRequiredViewAsType(source, R.id.dashboard, "field 'mDashboard'", DashboardView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_rate_progress, "field 'mTvProgress'", TextView.class);
    target.mTvProgressUntil = Utils.findRequiredViewAsType(source, R.id.tv_task_rate_progress_until, "field 'mTvProgressUntil'", TextView.class);
    target.mTvCurrentSpeedOrKgUntil = Utils.findRequiredViewAsType(source, R.id.tv_current_speed_or_kg_until, "field 'mTvCurrentSpeedOrKgUntil'", TextView.class);
    target.mTvCurrentRateOrKg = Utils.findRequiredViewAsType(source, R.id.tv_current_km_Or_kg, "field 'mTvCurrentRateOrKg'", TextView.class);
    target.mCurrentDistanceOrNumberUntil = Utils.findRequiredViewAsType(source, R.id.tv_current_km_number_until, "field 'mCurrentDistanceOrNumberUntil'", TextView.class);
    target.mCurrentDistanceOrNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_km_number, "field 'mCurrentDistanceOrNumber'", TextView.class);
    target.mChronometerCurrentTime = Utils.findRequiredViewAsType(source, R.id.chronometer_current_time, "field 'mChronometerCurrentTime'", Chronometer.class);
    target.mTvCurrentCalorie = Utils.findRequiredViewAsType(source, R.id.tv_current_calorie, "field 'mTvCurrentCalorie'", TextView.class);
    target.mTaskDistanceOrKgUntil = Utils.findRequiredViewAsType(source, R.id.tv_kmTime_or_kg_until, "field 'mTaskDistanceOrKgUntil'", TextView.class);
    target.mTaskTimeOrNumberUntil = Utils.findRequiredViewAsType(source, R.id.tv_time_or_number_until, "field 'mTaskTimeOrNumberUntil'", TextView.class);
    target.mTaskGroupOrDistanceUntil = Utils.findRequiredViewAsType(source, R.id.tv_group_number_km_until, "field 'mTaskGroupOrDistanceUntil'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_details_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_train_content, "field 'mTvContent'", TextView.class);
    // A clickable view is looked up once and then used three ways: cast into the activity field,
    // kept in a private field for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_train_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_train_close, "field 'mIvClose'", ImageView.class);
    view7f0900a2 = view;
    // All four listeners call the same onViewClicked and pass the clicked view, so the handler
    // must tell the close, music, download and bottom views apart from the view it receives. The
    // debouncing base class drops a second click that arrives before the first has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_music, "field 'mIvRightMusic' and method 'onViewClicked'");
    target.mIvRightMusic = Utils.castView(view, R.id.iv_right_music, "field 'mIvRightMusic'", ImageView.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTodayTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tv_today_total_calorie, "field 'mTodayTotalCalorie'", TextView.class);
    target.mTvInstrumentName = Utils.findRequiredViewAsType(source, R.id.bl_tv_instrument_name, "field 'mTvInstrumentName'", TextView.class);
    target.mTvTaskActualDistance = Utils.findRequiredViewAsType(source, R.id.tv_task_actual_distance, "field 'mTvTaskActualDistance'", TextView.class);
    target.mTvTaskTargetDistance = Utils.findRequiredViewAsType(source, R.id.tv_task_target_distance, "field 'mTvTaskTargetDistance'", TextView.class);
    target.mTvHintDownload = Utils.findRequiredViewAsType(source, R.id.tv_hint_download, "field 'mTvHintDownload'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bl_progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownload' and method 'onViewClicked'");
    target.mIvDownload = Utils.castView(view, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_start_video, "field 'mBottomLayout' and method 'onViewClicked'");
    // Bound as a RelativeLayout, so the click target is the whole container rather than a single
    // image.
    target.mBottomLayout = Utils.castView(view, R.id.rl_bottom_start_video, "field 'mBottomLayout'", RelativeLayout.class);
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progressBar, "field 'mDownloadProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothMovementActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so activity code that runs
    // after unbind sees null rather than a detached view.
    target.mDashboard = null;
    target.mTvProgress = null;
    target.mTvProgressUntil = null;
    target.mTvCurrentSpeedOrKgUntil = null;
    target.mTvCurrentRateOrKg = null;
    target.mCurrentDistanceOrNumberUntil = null;
    target.mCurrentDistanceOrNumber = null;
    target.mChronometerCurrentTime = null;
    target.mTvCurrentCalorie = null;
    target.mTaskDistanceOrKgUntil = null;
    target.mTaskTimeOrNumberUntil = null;
    target.mTaskGroupOrDistanceUntil = null;
    target.mRecyclerView = null;
    target.mTvContent = null;
    target.mIvClose = null;
    target.mTvTitleContent = null;
    target.mIvRightMusic = null;
    target.mTodayTotalCalorie = null;
    target.mTvInstrumentName = null;
    target.mTvTaskActualDistance = null;
    target.mTvTaskTargetDistance = null;
    target.mTvHintDownload = null;
    target.mProgressBar = null;
    target.mIvDownload = null;
    target.mBottomLayout = null;
    target.mDownloadProgressBar = null;

    // The activity fields are already null by this point, so the listeners are removed through the
    // kept views. Otherwise the views would keep anonymous listeners that reference the activity.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
  }
}
