/*
 * Finds AboutWeActivity's five views by id and stores them in its fields. It attaches click
 * listeners to the update and welcome rows that call onClickUpdate and onClickWelcome. The two
 * clickable views are also kept here, so unbind can detach their listeners after nulling the
 * activity's fields. unbind may be called at most once.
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

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  /**
   * These two views are held only so unbind can still reach them after the activity's own fields
   * are nulled.
   */
  private View rlUpdateView;
  private View rlWelcomeView;

  @UiThread
  public AboutWeActivity_ViewBinding(AboutWeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.about_we_top, "field 'mTopBar'", TopBar.class);
    target.mAboutWeVersion = Utils.findRequiredViewAsType(source, R.id.about_we_version, "field 'mAboutWeVersion'", TextView.class);
    target.mAboutWeNewVersion = Utils.findRequiredViewAsType(source, R.id.about_we_new_version, "field 'mAboutWeNewVersion'", TextView.class);
    // The view is found once, then cast for the field and reused for the listener. The message
    // names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.we_rl_update, "field 'mRlUpdate' and method 'onClickUpdate'");
    target.mRlUpdate = Utils.castView(view, R.id.we_rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    // The debouncing listener drops rapid repeat clicks before doClick, so a double tap does not
    // start two update checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.we_rl_welcome, "field 'mRlWelcome' and method 'onClickWelcome'");
    target.mRlWelcome = Utils.castView(view, R.id.we_rl_welcome, "field 'mRlWelcome'", RelativeLayout.class);
    rlWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWelcome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws instead of touching nulled fields.
    this.target = null;

    target.mTopBar = null;
    target.mAboutWeVersion = null;
    target.mAboutWeNewVersion = null;
    target.mRlUpdate = null;
    target.mRlWelcome = null;

    // The listeners capture the final target, so removing them releases the activity from these
    // views.
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlWelcomeView.setOnClickListener(null);
    rlWelcomeView = null;
  }
}
