/*
 * Connects OpinionActivity's annotated fields to views found under the source view, which by
 * default is the window's decor view. Each lookup is required and cast to the field's type. Only
 * the submit view gets a debounced click listener, which calls onClickSubmit. unbind nulls the
 * fields and removes that listener, and throws if the bindings were already cleared.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  /**
   * Submit view, kept so unbind can detach its click listener.
   */
  private View view2131755362;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.opinion_top, "field 'mTopBar'", TopBar.class);
    target.mLContent = Utils.findRequiredViewAsType(source, R.id.ll_content_ok, "field 'mLContent'", LinearLayout.class);
    target.mOpinionEt = Utils.findRequiredViewAsType(source, R.id.opinion_et, "field 'mOpinionEt'", EditText.class);
    // The view is fetched once and used both for the field cast and for the listener. A missing id
    // or a view that is not a TextView fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.opinion_submit, "field 'mTvSubmit' and method 'onClickSubmit'");
    target.mTvSubmit = Utils.castView(view, R.id.opinion_submit, "field 'mTvSubmit'", TextView.class);
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    // The stub must still be in the layout when binding runs, because OpinionActivity inflates it
    // later on success.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.opinion_view_stub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    // Guards against a second unbind after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLContent = null;
    target.mOpinionEt = null;
    target.mTvSubmit = null;
    target.mTvInputCount = null;
    target.mViewStub = null;

    // The listener is cleared before the reference is dropped, so the view no longer calls into
    // the target.
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
  }
}
