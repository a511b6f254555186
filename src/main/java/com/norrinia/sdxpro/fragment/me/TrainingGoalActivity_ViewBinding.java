/*
 * Binds TrainingGoalActivity's annotated fields to views from the layout and routes clicks on the
 * three goal rows and the bottom text to its handler methods. The constructor looks up every view
 * by id and fails with a message naming the field if a view is absent or has the wrong type.
 * unbind reverses the work by nulling the fields and detaching the four listeners. It must be
 * called at most once.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class TrainingGoalActivity_ViewBinding implements Unbinder {
  private TrainingGoalActivity target;

  /**
   * One field for each click-bound view (the shaping, reduced and muscle rows and the bottom
   * text). These are kept apart from the target's fields so unbind can still remove their
   * listeners after nulling those fields.
   */
  private View viewShaping;
  private View viewReduced;
  private View viewMuscle;
  private View viewBottom;

  @UiThread
  public TrainingGoalActivity_ViewBinding(TrainingGoalActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingGoalActivity_ViewBinding(final TrainingGoalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and its message names the field.
    target.mTrainingGoalTvTitle = Utils.findRequiredViewAsType(source, R.id.training_goal_tv_title, "field 'mTrainingGoalTvTitle'", TextView.class);
    target.mTrainingGoalTvContent = Utils.findRequiredViewAsType(source, R.id.training_goal_tv_content, "field 'mTrainingGoalTvContent'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.training_goal_ll_shaping, "field 'mTrainingGoalLlShaping' and method 'onClickShaping'");
    target.mTrainingGoalLlShaping = Utils.castView(view, R.id.training_goal_ll_shaping, "field 'mTrainingGoalLlShaping'", LinearLayout.class);
    viewShaping = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // onClickShaping only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShaping();
      }
    });
    view = Utils.findRequiredView(source, R.id.training_goal_ll_reduced, "field 'mTrainingGoalLlReduced' and method 'onClickReduced'");
    target.mTrainingGoalLlReduced = Utils.castView(view, R.id.training_goal_ll_reduced, "field 'mTrainingGoalLlReduced'", LinearLayout.class);
    viewReduced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReduced();
      }
    });
    view = Utils.findRequiredView(source, R.id.training_goal_ll_muscle, "field 'mTrainingGoalLlMuscle' and method 'onClickMuscle'");
    target.mTrainingGoalLlMuscle = Utils.castView(view, R.id.training_goal_ll_muscle, "field 'mTrainingGoalLlMuscle'", LinearLayout.class);
    viewMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMuscle();
      }
    });
    target.mCheckboxReduced = Utils.findRequiredViewAsType(source, R.id.checkbox_reduced, "field 'mCheckboxReduced'", CheckBox.class);
    target.mCheckboxMuscle = Utils.findRequiredViewAsType(source, R.id.checkbox_muscle, "field 'mCheckboxMuscle'", CheckBox.class);
    target.mCheckboxShaping = Utils.findRequiredViewAsType(source, R.id.checkbox_shaping, "field 'mCheckboxShaping'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.training_goal_tv_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.training_goal_tv_bottom, "field 'mTvBottom'", TextView.class);
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.training_goal_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingGoalActivity target = this.target;
    // A second unbind call fails here before any listener field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above catch any later call.
    this.target = null;

    target.mTrainingGoalTvTitle = null;
    target.mTrainingGoalTvContent = null;
    target.mTrainingGoalLlShaping = null;
    target.mTrainingGoalLlReduced = null;
    target.mTrainingGoalLlMuscle = null;
    target.mCheckboxReduced = null;
    target.mCheckboxMuscle = null;
    target.mCheckboxShaping = null;
    target.mTvBottom = null;
    target.mTopBar = null;

    // Removing each listener drops the click callbacks that reference the activity; nulling the
    // field releases the view.
    viewShaping.setOnClickListener(null);
    viewShaping = null;
    viewReduced.setOnClickListener(null);
    viewReduced = null;
    viewMuscle.setOnClickListener(null);
    viewMuscle = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
