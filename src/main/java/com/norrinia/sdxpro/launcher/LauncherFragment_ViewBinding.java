/*
 * Looks up the countdown text view in the inflated layout and stores it in the fragment's
 * mTvTimer, failing if the view is absent. unbind clears that field.
 */
package com.norrinia.sdxpro.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

public class LauncherFragment_ViewBinding implements Unbinder {
  private LauncherFragment target;

  @UiThread
  public LauncherFragment_ViewBinding(LauncherFragment target, View source) {
    this.target = target;

    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_launcher_timer, "field 'mTvTimer'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimer = null;
  }
}
