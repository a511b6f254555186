/*
 * Connects SkipHeightActivity to its layout through ButterKnife. Each required view is looked up
 * by id, cast to its field type and stored in the activity, and the three clickable TextViews get
 * debouncing listeners that call the matching @OnClick handler. The clickable views are also kept
 * here so that unbind can detach their listeners and clear the activity's fields. unbind may run
 * only once.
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

public class SkipHeightActivity_ViewBinding implements Unbinder {
  private SkipHeightActivity target;

  private View viewBottom;

  private View viewStature;

  private View viewWeight;

  @UiThread
  public SkipHeightActivity_ViewBinding(SkipHeightActivity target) {
    // Searches from the window's decor view, so setContentView must have run first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkipHeightActivity_ViewBinding(final SkipHeightActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onClickBottom'");
    target.mTvBottom = Utils.castView(view, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
    viewBottom = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after the previous one, so
    // one tap cannot run onClickBottom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_your_stature_content, "field 'mTvHeightContent' and method 'onClickStatureContent'");
    target.mTvHeightContent = Utils.castView(view, R.id.tv_your_stature_content, "field 'mTvHeightContent'", TextView.class);
    viewStature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatureContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_your_weight_content, "field 'mTvWeightContent' and method 'onClickWeightContent'");
    target.mTvWeightContent = Utils.castView(view, R.id.tv_your_weight_content, "field 'mTvWeightContent'", TextView.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeightContent();
      }
    });
    // The TopBar gets no click binding here; its listener is set in initTop.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_stature_top, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkipHeightActivity target = this.target;
    // A second unbind throws instead of reaching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBottom = null;
    target.mTvHeightContent = null;
    target.mTvWeightContent = null;
    target.mTopBar = null;

    // Listeners are removed so the views no longer reference the activity's handlers.
    viewBottom.setOnClickListener(null);
    viewBottom = null;
    viewStature.setOnClickListener(null);
    viewStature = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
  }
}
