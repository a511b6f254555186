/*
 * Connects SettingsActivity's bound fields and click methods. The constructor finds each required
 * id in the source view and stores the cast view on the target. It gives the clear, about and quit
 * views debouncing listeners that call onClickClearCache, onClickAbout and onClickQuit. The
 * one-argument constructor uses the activity's decor view. unbind nulls the target's fields,
 * removes those listeners, and throws if it runs twice.
 */
package com.norrinia.sdxpro.activity.me;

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
   * Held only so unbind can detach each listener.
   */
  private View clearView;
  private View aboutView;
  private View quitView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The top bar and the size label take no clicks, so each is found and cast in one call.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.settings_top, "field 'mTopBar'", TopBar.class);
    target.mSettingsTvCountM = Utils.findRequiredViewAsType(source, R.id.settings_tv_countM, "field 'mSettingsTvCountM'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_clear, "field 'mSettingsClear' and method 'onClickClearCache'");
    target.mSettingsClear = Utils.castView(view, R.id.settings_clear, "field 'mSettingsClear'", RelativeLayout.class);
    clearView = view;
    // The listener calls the no-argument handler, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about, "field 'mSettingsAbout' and method 'onClickAbout'");
    target.mSettingsAbout = Utils.castView(view, R.id.settings_about, "field 'mSettingsAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_quit, "field 'mTvQuit' and method 'onClickQuit'");
    target.mTvQuit = Utils.castView(view, R.id.tv_settings_quit, "field 'mTvQuit'", TextView.class);
    quitView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSettingsTvCountM = null;
    target.mSettingsClear = null;
    target.mSettingsAbout = null;
    target.mTvQuit = null;

    clearView.setOnClickListener(null);
    clearView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
