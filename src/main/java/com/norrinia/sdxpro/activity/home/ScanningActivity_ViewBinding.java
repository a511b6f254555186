/*
 * Connects ScanningActivity's views to its fields by id, taking them from the window's decor view
 * unless a root view is given. Clicks on the flashlight layout are routed to onClickOpen through
 * Butterknife's debouncing listener. unbind reverses this once, clearing the fields and detaching
 * the click listener.
 */
package com.norrinia.sdxpro.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class ScanningActivity_ViewBinding implements Unbinder {
  private ScanningActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View openFlashlightView;

  @UiThread
  public ScanningActivity_ViewBinding(ScanningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanningActivity_ViewBinding(final ScanningActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.today_topBar, "field 'mTopBar'", TopBar.class);
    // Throws if the view is missing; the message names both the field and the click method bound
    // to it.
    View view = Utils.findRequiredView(source, R.id.open_flashlight, "field 'mOpenFlashlight' and method 'onClickOpen'");
    target.mOpenFlashlight = Utils.castView(view, R.id.open_flashlight, "field 'mOpenFlashlight'", LinearLayout.class);
    openFlashlightView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpen();
      }
    });
    target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanningActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mOpenFlashlight = null;
    target.mTvOpen = null;

    openFlashlightView.setOnClickListener(null);
    openFlashlightView = null;
  }
}
