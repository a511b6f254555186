/*
 * Connects OpinionActivity's annotated fields to the views in its layout and routes clicks on the
 * submit text to onClickSubmit. Every view is looked up in the constructor, so the layout must
 * already be set when the binding is created. unbind nulls the six fields and removes the submit
 * listener, and a second call throws. The view stub is bound as the stub object itself, and the
 * activity later makes that object visible.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  /**
   * Keeps the submit view so that unbind can remove its click listener after target is cleared.
   */
  private View view2131689871;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent or the view is
    // of another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.opinion_top, "field 'mTopBar'", TopBar.class);
    target.mLContent = Utils.findRequiredViewAsType(source, R.id.ll_content_ok, "field 'mLContent'", RelativeLayout.class);
    target.mOpinionEt = Utils.findRequiredViewAsType(source, R.id.opinion_et, "field 'mOpinionEt'", EditText.class);
    // The submit text is both a field and a click source, so the view is found once, cast for
    // mTvSubmit, and then given the listener.
    view = Utils.findRequiredView(source, R.id.opinion_submit, "field 'mTvSubmit' and method 'onClickSubmit'");
    target.mTvSubmit = Utils.castView(view, R.id.opinion_submit, "field 'mTvSubmit'", TextView.class);
    view2131689871 = view;
    // Rapid repeated taps are debounced, but a later tap can still send a second request before
    // the first reply arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    // The stub must still be in the layout when the binding is created, because the lookup is
    // required.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.opinion_view_stub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    // A repeat unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLContent = null;
    target.mOpinionEt = null;
    target.mTvSubmit = null;
    target.mTvInputCount = null;
    target.mViewStub = null;

    // Removing the listener stops the submit view from keeping the activity alive through the
    // callback.
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
  }
}
