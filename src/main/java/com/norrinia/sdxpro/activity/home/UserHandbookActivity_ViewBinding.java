/*
 * Looks up UserHandbookActivity's RecyclerView and TopBar by id, stores them in its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, and the two-argument one searches a given root.
 */
package com.norrinia.sdxpro.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class UserHandbookActivity_ViewBinding implements Unbinder {
  private UserHandbookActivity target;

  @UiThread
  public UserHandbookActivity_ViewBinding(UserHandbookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHandbookActivity_ViewBinding(UserHandbookActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_handBook_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.user_handbook_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHandbookActivity target = this.target;
    // unbind works once; after this the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopBar = null;
  }
}
