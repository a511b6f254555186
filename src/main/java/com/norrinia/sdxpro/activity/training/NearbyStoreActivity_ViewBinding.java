/*
 * Finds the top bar and the store RecyclerView by id, casts them to their types and stores them in
 * NearbyStoreActivity's fields. unbind nulls both fields and may run only once.
 */
package com.norrinia.sdxpro.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class NearbyStoreActivity_ViewBinding implements Unbinder {
  private NearbyStoreActivity target;

  @UiThread
  public NearbyStoreActivity_ViewBinding(NearbyStoreActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyStoreActivity_ViewBinding(NearbyStoreActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another type, naming the field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.nearby_store_topBar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_store_rl, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyStoreActivity target = this.target;
    // Throws on a second call because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
