/*
 * Binds TrainingFragment's four view fields from the inflated layout and sends clicks on
 * train_tv_right to onClickRight through a debouncing listener. unbind nulls the fields and
 * removes that listener. It can run only once, because the target reference is cleared as the
 * marker.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.RadarView;

public class TrainingFragment_ViewBinding implements Unbinder {
  private TrainingFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View mTvRightView;

  @UiThread
  public TrainingFragment_ViewBinding(final TrainingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.train_tv_right, "field 'mTvRight' and method 'onClickRight'");
    target.mTvRight = Utils.castView(view, R.id.train_tv_right, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mTvRadarTitle = Utils.findRequiredViewAsType(source, R.id.train_tv_radar_title, "field 'mTvRadarTitle'", TextView.class);
    target.mIvScanHead = Utils.findRequiredViewAsType(source, R.id.train_scan_head, "field 'mIvScanHead'", ImageView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.train_radar, "field 'mRadarView'", RadarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mTvRadarTitle = null;
    target.mIvScanHead = null;
    target.mRadarView = null;

    // Removing the listener leaves the view with no reference to the fragment.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
  }
}
