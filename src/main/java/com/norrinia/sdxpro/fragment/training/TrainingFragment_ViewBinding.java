/*
 * Binds TrainingFragment's four view fields by resource id and attaches debounced click listeners
 * that call onClickRight and onClickScanning. The two clickable views are also kept in fields, so
 * unbind can detach their listeners after nulling the target's fields. There is only the
 * constructor that takes an explicit root view, and the fragment supplies its inflated layout
 * through ButterKnife.bind.
 */
package com.norrinia.sdxpro.fragment.training;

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
   * Kept so that unbind can remove the right-hand text's click listener; view2131755288 does the
   * same for the radar title.
   */
  private View view2131755287;

  private View view2131755288;

  @UiThread
  public TrainingFragment_ViewBinding(final TrainingFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong view type throws at bind time, with an error that names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.train_tv_right, "field 'mTvRight' and method 'onClickRight'");
    target.mTvRight = Utils.castView(view, R.id.train_tv_right, "field 'mTvRight'", TextView.class);
    view2131755287 = view;
    // Debounced: a second tap before the first is dispatched is dropped, so a quick double tap
    // starts the store list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.train_tv_radar_title, "field 'mTvRadarTitle' and method 'onClickScanning'");
    target.mTvRadarTitle = Utils.castView(view, R.id.train_tv_radar_title, "field 'mTvRadarTitle'", TextView.class);
    view2131755288 = view;
    // Debounced the same way, so a double tap on the title calls onClickScanning once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanning();
      }
    });
    target.mIvScanHead = Utils.findRequiredViewAsType(source, R.id.train_scan_head, "field 'mIvScanHead'", ImageView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.train_radar, "field 'mRadarView'", RadarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mTvRadarTitle = null;
    target.mIvScanHead = null;
    target.mRadarView = null;

    // Detaching the listeners drops the reference each one holds to the fragment.
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755288.setOnClickListener(null);
    view2131755288 = null;
  }
}
