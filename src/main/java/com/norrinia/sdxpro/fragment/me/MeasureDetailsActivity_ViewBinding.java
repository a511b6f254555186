/*
 * Connects each of MeasureDetailsActivity's eighteen view fields to a view looked up by id under a
 * root view. The constructor requires every id to be present with the declared type. unbind sets
 * the same fields back to null. This screen has no click bindings, so apart from clearing the
 * target reference unbind only nulls fields, and calling it a second time throws.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.LinearLayoutView;
import com.norrinia.sdxpro.widget.SawtoothView;
import com.norrinia.sdxpro.widget.TopBar;

public class MeasureDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; it is null after unbind.
   */
  private MeasureDetailsActivity target;

  @UiThread
  public MeasureDetailsActivity_ViewBinding(MeasureDetailsActivity target) {
    // With no root given, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureDetailsActivity_ViewBinding(MeasureDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout change that drops any of these ids stops binding
    // here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.measure_details_topBar, "field 'mTopBar'", TopBar.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.measure_details_weight, "field 'mTvWeight'", TextView.class);
    target.mTvWeightStatus = Utils.findRequiredViewAsType(source, R.id.measure_details_weightStatus, "field 'mTvWeightStatus'", TextView.class);
    target.mTvWater = Utils.findRequiredViewAsType(source, R.id.measure_details_water, "field 'mTvWater'", TextView.class);
    target.mTvWaterStatus = Utils.findRequiredViewAsType(source, R.id.measure_details_waterStatus, "field 'mTvWaterStatus'", TextView.class);
    target.mTvFat = Utils.findRequiredViewAsType(source, R.id.measure_details_fat, "field 'mTvFat'", TextView.class);
    target.mTvFatStatus = Utils.findRequiredViewAsType(source, R.id.measure_details_fatStatus, "field 'mTvFatStatus'", TextView.class);
    target.mSawtoothView = Utils.findRequiredViewAsType(source, R.id.sawtoothView, "field 'mSawtoothView'", SawtoothView.class);
    target.mMeasureDetailsBodyType = Utils.findRequiredViewAsType(source, R.id.measure_details_bodyType, "field 'mMeasureDetailsBodyType'", LinearLayoutView.class);
    target.mMeasureDetailsBmi = Utils.findRequiredViewAsType(source, R.id.measure_details_bmi, "field 'mMeasureDetailsBmi'", LinearLayoutView.class);
    target.mMeasureDetailsProtein = Utils.findRequiredViewAsType(source, R.id.measure_details_protein, "field 'mMeasureDetailsProtein'", LinearLayoutView.class);
    target.mMeasureDetailsSkeletalMuscle = Utils.findRequiredViewAsType(source, R.id.measure_details_skeletalMuscle, "field 'mMeasureDetailsSkeletalMuscle'", LinearLayoutView.class);
    target.mMeasureDetailsSubfat = Utils.findRequiredViewAsType(source, R.id.measure_details_subfat, "field 'mMeasureDetailsSubfat'", LinearLayoutView.class);
    target.mMeasureDetailsVisfat = Utils.findRequiredViewAsType(source, R.id.measure_details_visfat, "field 'mMeasureDetailsVisfat'", LinearLayoutView.class);
    target.mMeasureDetailsFatFreeWeight = Utils.findRequiredViewAsType(source, R.id.measure_details_fatFreeWeight, "field 'mMeasureDetailsFatFreeWeight'", LinearLayoutView.class);
    target.mMeasureDetailsBone = Utils.findRequiredViewAsType(source, R.id.measure_details_bone, "field 'mMeasureDetailsBone'", LinearLayoutView.class);
    target.mMeasureDetailsBmr = Utils.findRequiredViewAsType(source, R.id.measure_details_bmr, "field 'mMeasureDetailsBmr'", LinearLayoutView.class);
    target.mMeasureDetailsBodyage = Utils.findRequiredViewAsType(source, R.id.measure_details_bodyage, "field 'mMeasureDetailsBodyage'", LinearLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureDetailsActivity target = this.target;
    // A second unbind hits this check because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails instead of nulling the fields again.
    this.target = null;

    // Each field bound in the constructor is nulled, so the activity's views are no longer
    // referenced through these fields.
    target.mTopBar = null;
    target.mTvWeight = null;
    target.mTvWeightStatus = null;
    target.mTvWater = null;
    target.mTvWaterStatus = null;
    target.mTvFat = null;
    target.mTvFatStatus = null;
    target.mSawtoothView = null;
    target.mMeasureDetailsBodyType = null;
    target.mMeasureDetailsBmi = null;
    target.mMeasureDetailsProtein = null;
    target.mMeasureDetailsSkeletalMuscle = null;
    target.mMeasureDetailsSubfat = null;
    target.mMeasureDetailsVisfat = null;
    target.mMeasureDetailsFatFreeWeight = null;
    target.mMeasureDetailsBone = null;
    target.mMeasureDetailsBmr = null;
    target.mMeasureDetailsBodyage = null;
  }
}
