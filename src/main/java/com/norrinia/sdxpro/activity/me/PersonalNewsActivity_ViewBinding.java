/*
 * Binds the three views that PersonalNewsActivity declares with @BindView. The constructor looks
 * up each id in the given view, by default the window's decor view, and assigns the typed result,
 * failing if a view is missing. unbind nulls those fields and the stored target.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class PersonalNewsActivity_ViewBinding implements Unbinder {
  private PersonalNewsActivity target;

  @UiThread
  public PersonalNewsActivity_ViewBinding(PersonalNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalNewsActivity_ViewBinding(PersonalNewsActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.personal_news_top, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_news_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mllRoot = Utils.findRequiredViewAsType(source, R.id.personal_root, "field 'mllRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNewsActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mllRoot = null;
  }
}
