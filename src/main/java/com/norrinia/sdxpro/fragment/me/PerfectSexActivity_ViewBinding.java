/*
 * Binds four views of PerfectSexActivity by id, one TextView and three ImageViews, and routes each
 * view's clicks to a matching method on the activity. The constructor looks up each view, casts it
 * into the activity's field, keeps the raw View in a field of this class and attaches a debouncing
 * listener. unbind() undoes this: it may run once, after the constructor, and it nulls the
 * activity fields and detaches every listener.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

public class PerfectSexActivity_ViewBinding implements Unbinder {
  private PerfectSexActivity target;

  private View view2131755411;

  private View view2131755409;

  private View view2131755410;

  private View view2131755408;

  @UiThread
  public PerfectSexActivity_ViewBinding(PerfectSexActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set for the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectSexActivity_ViewBinding(final PerfectSexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description string, if the id is absent; castView throws the same way if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.sex_tv_bottom, "field 'mBottom' and method 'OnClickBottom'");
    target.mBottom = Utils.castView(view, R.id.sex_tv_bottom, "field 'mBottom'", TextView.class);
    view2131755411 = view;
    // The listener captures the final target, so it keeps calling into the activity until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_iv_man, "field 'mIvMan' and method 'onClickMan'");
    target.mIvMan = Utils.castView(view, R.id.sex_iv_man, "field 'mIvMan'", ImageView.class);
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_iv_woman, "field 'mIvWoman' and method 'onClickWoman'");
    target.mIvWoman = Utils.castView(view, R.id.sex_iv_woman, "field 'mIvWoman'", ImageView.class);
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.sex_iv_back, "field 'mIvBack'", ImageView.class);
    view2131755408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectSexActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottom = null;
    target.mIvMan = null;
    target.mIvWoman = null;
    target.mIvBack = null;

    // Detaching the listeners stops the views from reaching the activity through their captured
    // target.
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755408.setOnClickListener(null);
    view2131755408 = null;
  }
}
