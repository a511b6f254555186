/*
 * Connects ApparatusDetailsActivity's view fields to the views in its layout through ButterKnife,
 * and wires the close and music icons to the activity's click handlers. The constructor looks up
 * each view by resource id under a root view and stores it on the target. For the two clickable
 * icons it also keeps the view in a field, so that their listeners can be removed later. unbind
 * reverses this: it drops the target, nulls every field it set and detaches both click listeners.
 * Binding and unbind each happen once, in that order, on the UI thread.
 */
package com.norrinia.sdxpro.fragment.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.DashboardView;

public class ApparatusDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards marks the bindings as
   * cleared, and unbind checks for that to reject a second call.
   */
  private ApparatusDetailsActivity target;

  /**
   * Kept only so that unbind can remove the close icon's click listener, whose anonymous class
   * references the target.
   */
  private View view2131755195;

  /**
   * Plays the same role for the music icon's listener.
   */
  private View view2131755197;

  @UiThread
  public ApparatusDetailsActivity_ViewBinding(ApparatusDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApparatusDetailsActivity_ViewBinding(final ApparatusDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // and the quoted text names the field in that error.
    target.mDashboard = Utils.findRequiredViewAsType(source, R.id.dashboard, "field 'mDashboard'", DashboardView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_rate_progress, "field 'mTvProgress'", TextView.class);
    target.mTvCurrentSpeedOrKgUntil = Utils.findRequiredViewAsType(source, R.id.tv_current_speed_or_kg_until, "field 'mTvCurrentSpeedOrKgUntil'", TextView.class);
    target.mTvCurrentRateOrKg = Utils.findRequiredViewAsType(source, R.id.tv_current_km_Or_kg, "field 'mTvCurrentRateOrKg'", TextView.class);
    target.mCurrentDistanceOrNumberUntil = Utils.findRequiredViewAsType(source, R.id.tv_current_km_number_until, "field 'mCurrentDistanceOrNumberUntil'", TextView.class);
    target.mCurrentDistanceOrNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_km_number, "field 'mCurrentDistanceOrNumber'", TextView.class);
    target.mChronometerCurrentTime = Utils.findRequiredViewAsType(source, R.id.chronometer_current_time, "field 'mChronometerCurrentTime'", Chronometer.class);
    target.mTvCurrentCalorie = Utils.findRequiredViewAsType(source, R.id.tv_current_calorie, "field 'mTvCurrentCalorie'", TextView.class);
    target.mTvCountdownCount = Utils.findRequiredViewAsType(source, R.id.tv_countdown_count, "field 'mTvCountdownCount'", TextView.class);
    target.mTaskDistanceOrKgUntil = Utils.findRequiredViewAsType(source, R.id.tv_kmTime_or_kg_until, "field 'mTaskDistanceOrKgUntil'", TextView.class);
    target.mTaskTimeOrNumberUntil = Utils.findRequiredViewAsType(source, R.id.tv_time_or_number_until, "field 'mTaskTimeOrNumberUntil'", TextView.class);
    target.mTaskGroupOrDistanceUntil = Utils.findRequiredViewAsType(source, R.id.tv_group_number_km_until, "field 'mTaskGroupOrDistanceUntil'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_details_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_train_content, "field 'mTvContent'", TextView.class);
    // The two clickable views use findRequiredView and then castView, so a single lookup serves
    // both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_train_close, "field 'mIvClose' and method 'onClickClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_train_close, "field 'mIvClose'", ImageView.class);
    view2131755195 = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mTvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_music, "field 'mIvRightMusic' and method 'onClickMusic'");
    target.mIvRightMusic = Utils.castView(view, R.id.iv_right_music, "field 'mIvRightMusic'", ImageView.class);
    view2131755197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusic();
      }
    });
    target.mTodayTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tv_today_total_calorie, "field 'mTodayTotalCalorie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApparatusDetailsActivity target = this.target;
    // this.target is cleared before any field is touched, so this check rejects every later call,
    // even if a step below throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the views can be released while the activity object lives on;
    // activity code that reads these fields after unbind sees null.
    target.mDashboard = null;
    target.mTvProgress = null;
    target.mTvCurrentSpeedOrKgUntil = null;
    target.mTvCurrentRateOrKg = null;
    target.mCurrentDistanceOrNumberUntil = null;
    target.mCurrentDistanceOrNumber = null;
    target.mChronometerCurrentTime = null;
    target.mTvCurrentCalorie = null;
    target.mTvCountdownCount = null;
    target.mTaskDistanceOrKgUntil = null;
    target.mTaskTimeOrNumberUntil = null;
    target.mTaskGroupOrDistanceUntil = null;
    target.mRecyclerView = null;
    target.mTvContent = null;
    target.mIvClose = null;
    target.mTvTitleContent = null;
    target.mIvRightMusic = null;
    target.mTodayTotalCalorie = null;

    // Removing each listener drops the reference its anonymous class holds to the activity, and
    // the saved view is then released too.
    view2131755195.setOnClickListener(null);
    view2131755195 = null;
    view2131755197.setOnClickListener(null);
    view2131755197 = null;
  }
}
