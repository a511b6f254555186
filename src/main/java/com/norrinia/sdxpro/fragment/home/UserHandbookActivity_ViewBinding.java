/*
 * Connects UserHandbookActivity's two @BindView fields to their views and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Both fail when an id is missing or its view has the wrong type. unbind clears both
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

public class UserHandbookActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UserHandbookActivity target;

  @UiThread
  public UserHandbookActivity_ViewBinding(UserHandbookActivity target) {
    // Searching the decor view means both ids must be present in the layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHandbookActivity_ViewBinding(UserHandbookActivity target, View source) {
    this.target = target;

    // Throws an error naming mRecyclerView if user_handBook_rl is missing or is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_handBook_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.user_handbook_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHandbookActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the list and the title bar.
    target.mRecyclerView = null;
    target.mTopBar = null;
  }
}
