/*
 * Finds the banner view in the inflated layout and assigns it to the fragment's mConvenientBanner,
 * throwing if it is missing. unbind clears that field and the held fragment.
 */
package com.norrinia.sdxpro.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norrinia.sdxpro.R;

public class LauncherScrollFragment_ViewBinding implements Unbinder {
  private LauncherScrollFragment target;

  @UiThread
  public LauncherScrollFragment_ViewBinding(LauncherScrollFragment target, View source) {
    this.target = target;

    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherScrollFragment target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConvenientBanner = null;
  }
}
