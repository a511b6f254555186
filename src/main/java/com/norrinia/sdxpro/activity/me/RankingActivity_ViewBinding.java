/*
 * Connects RankingActivity's @BindView fields and @OnClick method to its views. The constructor
 * looks up each required id in the source view, casts it and stores it on the target, and gives
 * four of the views a debouncing click listener that forwards to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as the source. unbind clears the target's
 * fields and these listeners, and it may run only once.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private RankingActivity target;

  /**
   * Kept only so unbind can remove the listener from each clickable view.
   */
  private View backsView;
  private View consumeView;
  private View integrationView;
  private View shareView;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ranking_iv_backs, "field 'mRankingIvBacks' and method 'onViewClicked'");
    target.mRankingIvBacks = Utils.castView(view, R.id.ranking_iv_backs, "field 'mRankingIvBacks'", ImageView.class);
    backsView = view;
    // DebouncingOnClickListener ignores clicks on any bound view until a main-thread post
    // re-enables them, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_tv_consume, "field 'mRankingTvConsume' and method 'onViewClicked'");
    target.mRankingTvConsume = Utils.castView(view, R.id.ranking_tv_consume, "field 'mRankingTvConsume'", TextView.class);
    consumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_tv_integration, "field 'mRankingTvIntegration' and method 'onViewClicked'");
    target.mRankingTvIntegration = Utils.castView(view, R.id.ranking_tv_integration, "field 'mRankingTvIntegration'", TextView.class);
    integrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout and the frame take no clicks, so a single find-and-cast call is enough.
    target.mRankingLlLayout = Utils.findRequiredViewAsType(source, R.id.ranking_ll_layout, "field 'mRankingLlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ranking_iv_share, "field 'mRankingIvShare' and method 'onViewClicked'");
    target.mRankingIvShare = Utils.castView(view, R.id.ranking_iv_share, "field 'mRankingIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRankingFrameLayout = Utils.findRequiredViewAsType(source, R.id.ranking_frameLayout, "field 'mRankingFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // A second call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingIvBacks = null;
    target.mRankingTvConsume = null;
    target.mRankingTvIntegration = null;
    target.mRankingLlLayout = null;
    target.mRankingIvShare = null;
    target.mRankingFrameLayout = null;

    backsView.setOnClickListener(null);
    backsView = null;
    consumeView.setOnClickListener(null);
    consumeView = null;
    integrationView.setOnClickListener(null);
    integrationView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
