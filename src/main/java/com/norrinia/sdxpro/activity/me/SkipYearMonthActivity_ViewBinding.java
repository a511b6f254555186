/*
 * Binds SkipYearMonthActivity's views through ButterKnife. The top bar is only looked up and
 * stored. The bottom button, the month text and the two gender buttons are looked up, cast and
 * stored in the activity's fields. Each of them gets a debouncing click listener that calls
 * onClickBottom, onClickYearMonth, onClickMan or onClickGirl. Those four views are kept here so
 * that unbind can remove their listeners and clear the fields; a second unbind throws.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class SkipYearMonthActivity_ViewBinding implements Unbinder {
  private SkipYearMonthActivity target;

  private View viewBottom;

  private View viewYearMonth;

  private View viewMan;

  private View viewGirl;

  @UiThread
  public SkipYearMonthActivity_ViewBinding(SkipYearMonthActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkipYearMonthActivity_ViewBinding(final SkipYearMonthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the TopBar needs no click listener
    // here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_year_month_top, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.skip_year_month_tv_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.skip_year_month_tv_bottom, "field 'mTvBottom'", TextView.class);
    viewBottom = view;
    // The debouncing listener drops clicks that come too quickly after the last one, so one tap
    // cannot start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_month_content, "field 'mTvYearMonthContent' and method 'onClickYearMonth'");
    target.mTvYearMonthContent = Utils.castView(view, R.id.tv_year_month_content, "field 'mTvYearMonthContent'", TextView.class);
    viewYearMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYearMonth();
      }
    });
    // Each gender button is bound to its own handler, which also clears the other button's state.
    view = Utils.findRequiredView(source, R.id.skip_tv_man, "field 'mTvMan' and method 'onClickMan'");
    target.mTvMan = Utils.castView(view, R.id.skip_tv_man, "field 'mTvMan'", TextView.class);
    viewMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv_girl, "field 'mTvGirl' and method 'onClickGirl'");
    target.mTvGirl = Utils.castView(view, R.id.skip_tv_girl, "field 'mTvGirl'", TextView.class);
    viewGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGirl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkipYearMonthActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvBottom = null;
    target.mTvYearMonthContent = null;
    target.mTvMan = null;
    target.mTvGirl = null;

    // Removing the listeners stops the views from calling back into the cleared activity.
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewYearMonth.setOnClickListener(null);
    viewYearMonth = null;
    viewMan.setOnClickListener(null);
    viewMan = null;
    viewGirl.setOnClickListener(null);
    viewGirl = null;
  }
}
