/*
 * Binds SkipHeadNameActivity's four view fields to views in the layout and routes clicks on the
 * bottom text and the avatar image to onClickBottom and onClickHead. The lookup helpers throw if a
 * view is missing or has the wrong type, naming the field in the message. unbind undoes this once:
 * it clears the fields and listeners, and a second call throws.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class SkipHeadNameActivity_ViewBinding implements Unbinder {
  private SkipHeadNameActivity target;

  private View view2131689938;

  private View view2131689934;

  @UiThread
  public SkipHeadNameActivity_ViewBinding(SkipHeadNameActivity target) {
    // Searches from the window's decor view, so it only finds the views after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkipHeadNameActivity_ViewBinding(final SkipHeadNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_head_top, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.skip_head_tv_bottom, "field 'mBottom' and method 'onClickBottom'");
    target.mBottom = Utils.castView(view, R.id.skip_head_tv_bottom, "field 'mBottom'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    view2131689938 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
    // double tap calls onClickBottom once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_head_iv, "field 'mIvHead' and method 'onClickHead'");
    target.mIvHead = Utils.castView(view, R.id.skip_head_iv, "field 'mIvHead'", ImageView.class);
    view2131689934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
    target.mEtSkipName = Utils.findRequiredViewAsType(source, R.id.et_skip_et_name, "field 'mEtSkipName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkipHeadNameActivity target = this.target;
    // Throws on a second unbind, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mBottom = null;
    target.mIvHead = null;
    target.mEtSkipName = null;

    // Removing the listeners drops their closures, which hold the activity, so the views no longer
    // keep it reachable.
    view2131689938.setOnClickListener(null);
    view2131689938 = null;
    view2131689934.setOnClickListener(null);
    view2131689934 = null;
  }
}
