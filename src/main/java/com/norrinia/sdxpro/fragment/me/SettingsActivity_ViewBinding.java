/*
 * Links SettingsActivity's annotated fields and click methods to views in its layout and later
 * releases them. The constructor finds each view by id, stores it in the matching activity field
 * and, for the four clickable rows, attaches a debouncing listener that forwards to the handler
 * method. Those four views are also held here so unbind can detach their listeners. unbind clears
 * every activity field and listener and may run only once; a second call throws.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * The four fields below hold the clickable row views, kept only so unbind can remove their
     * listeners.
     */
    private View view2131755395;
    private View view2131755396;
    private View view2131755399;
    private View view2131755400;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the search root, so it must run after the activity's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an IllegalStateException naming the field and method if the
        // id is absent or the view has the wrong type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.settings_top, "field 'mTopBar'", TopBar.class);
        view = Utils.findRequiredView(source, R.id.settings_feedback, "field 'mSettingsFeedback' and method 'onClickFeedBack'");
        target.mSettingsFeedback = Utils.castView(view, R.id.settings_feedback, "field 'mSettingsFeedback'", RelativeLayout.class);
        view2131755395 = view;
        // Butter Knife's debouncing listener drops clicks that arrive before the previous click
        // has been handled, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFeedBack();
            }
        });
        target.mSettingsTvCountM = Utils.findRequiredViewAsType(source, R.id.settings_tv_countM, "field 'mSettingsTvCountM'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_clear, "field 'mSettingsClear' and method 'onClickClearCache'");
        target.mSettingsClear = Utils.castView(view, R.id.settings_clear, "field 'mSettingsClear'", RelativeLayout.class);
        view2131755396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_about, "field 'mSettingsAbout' and method 'onClickAbout'");
        target.mSettingsAbout = Utils.castView(view, R.id.settings_about, "field 'mSettingsAbout'", RelativeLayout.class);
        view2131755399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_quit, "field 'mTvQuit' and method 'onClickQuit'");
        target.mTvQuit = Utils.castView(view, R.id.tv_settings_quit, "field 'mTvQuit'", TextView.class);
        view2131755400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // Clearing target first makes any repeat call fail here instead of touching fields already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mSettingsFeedback = null;
        target.mSettingsTvCountM = null;
        target.mSettingsClear = null;
        target.mSettingsAbout = null;
        target.mTvQuit = null;

        // Removing the listeners stops the held views from keeping a reference to the activity
        // through the anonymous click handlers.
        view2131755395.setOnClickListener(null);
        view2131755395 = null;
        view2131755396.setOnClickListener(null);
        view2131755396 = null;
        view2131755399.setOnClickListener(null);
        view2131755399 = null;
        view2131755400.setOnClickListener(null);
        view2131755400 = null;
    }
}
