/*
 * Connects the About screen's fields to the views of its layout and routes clicks on the update
 * and welcome rows to their handlers. The constructor looks up each view by id and keeps the two
 * clickable rows so unbind can detach their listeners. unbind clears every field so the views can
 * be released, and it may run only once.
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

public class AboutWeFragment_ViewBinding implements Unbinder {
  private AboutWeFragment target;

  private View view2131755271;

  private View view2131755274;

  @UiThread
  public AboutWeFragment_ViewBinding(AboutWeFragment target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWeFragment_ViewBinding(final AboutWeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, so a layout change breaks
    // binding straight away.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.about_we_top, "field 'mTopBar'", TopBar.class);
    target.mAboutWeVersion = Utils.findRequiredViewAsType(source, R.id.about_we_version, "field 'mAboutWeVersion'", TextView.class);
    target.mAboutWeNewVersion = Utils.findRequiredViewAsType(source, R.id.about_we_new_version, "field 'mAboutWeNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.we_rl_update, "field 'mRlUpdate' and method 'onClickUpdate'");
    target.mRlUpdate = Utils.castView(view, R.id.we_rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    view2131755271 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.we_rl_welcome, "field 'mRlWelcome' and method 'onClickWelcome'");
    target.mRlWelcome = Utils.castView(view, R.id.we_rl_welcome, "field 'mRlWelcome'", RelativeLayout.class);
    view2131755274 = view;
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
    AboutWeFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mAboutWeVersion = null;
    target.mAboutWeNewVersion = null;
    target.mRlUpdate = null;
    target.mRlWelcome = null;

    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
  }
}
