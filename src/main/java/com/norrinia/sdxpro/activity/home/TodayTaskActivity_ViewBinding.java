/*
 * Connects TodayTaskActivity's top bar, task list and empty-state text to its fields by id, taking
 * them from the window's decor view unless a root view is given. unbind clears those fields once,
 * and a second call throws.
 */
package com.norrinia.sdxpro.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class TodayTaskActivity_ViewBinding implements Unbinder {
  private TodayTaskActivity target;

  @UiThread
  public TodayTaskActivity_ViewBinding(TodayTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayTaskActivity_ViewBinding(TodayTaskActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the expected type, naming the field in
    // the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.today_topBar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.icon_empty = Utils.findRequiredViewAsType(source, R.id.icon_empty, "field 'icon_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayTaskActivity target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.icon_empty = null;
  }
}
