/*
 * Binds WellComeActivity's banner field to the view with the convenientBanner id and clears it
 * again on unbind. The search starts from the window's decor view unless a root view is given.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norrinia.sdxpro.R;

public class WellComeActivity_ViewBinding implements Unbinder {
    private WellComeActivity target;

    @UiThread
    public WellComeActivity_ViewBinding(WellComeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WellComeActivity_ViewBinding(WellComeActivity target, View source) {
        this.target = target;

        // Fails at once if the id is missing or the view is not a ConvenientBanner.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one nulled target.
        WellComeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.convenientBanner = null;
    }
}
