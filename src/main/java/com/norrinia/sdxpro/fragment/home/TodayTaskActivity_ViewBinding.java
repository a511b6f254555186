/*
 * Connects TodayTaskActivity's two @BindView fields to their views and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Both fail when an id is missing or its view has the wrong type. unbind clears the
 * fields and may run only once.
 */
package com.norrinia.sdxpro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class TodayTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private TodayTaskActivity target;

  @UiThread
  public TodayTaskActivity_ViewBinding(TodayTaskActivity target) {
    // The whole window is searched, so both ids must be present anywhere in the content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayTaskActivity_ViewBinding(TodayTaskActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the id is missing or its view is not a
    // TopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.today_topBar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayTaskActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to both views.
    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
