/*
 * Connects SkipStatureActivity's layout to its fields and click handlers. The constructor finds
 * each required view under the given root, casts it into the matching field, and attaches a
 * debouncing listener that forwards to the bottom, height or weight handler. The three clickable
 * views are kept in fields so that unbind can detach their listeners and clear every reference;
 * unbind may run only once.
 */
package com.norrinia.sdxpro.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.TopBar;

public class SkipStatureActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private SkipStatureActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove them.
     */
    private View view2131755424;
    private View view2131755421;
    private View view2131755423;

    @UiThread
    public SkipStatureActivity_ViewBinding(SkipStatureActivity target) {
        // Uses the activity's decor view as the search root, so every id must be present in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkipStatureActivity_ViewBinding(final SkipStatureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing, and castView
        // fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onClickBottom'");
        target.mTvBottom = Utils.castView(view, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
        view2131755424 = view;
        // DebouncingOnClickListener suppresses near-simultaneous repeat clicks, so a quick double
        // tap normally reaches onClickBottom once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_your_stature_content, "field 'mTvHeightContent' and method 'onClickStatureContent'");
        target.mTvHeightContent = Utils.castView(view, R.id.tv_your_stature_content, "field 'mTvHeightContent'", TextView.class);
        view2131755421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStatureContent();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_your_weight_content, "field 'mTvWeightContent' and method 'onClickWeightContent'");
        target.mTvWeightContent = Utils.castView(view, R.id.tv_your_weight_content, "field 'mTvWeightContent'", TextView.class);
        view2131755423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeightContent();
            }
        });
        // The top bar has no click binding here, so it is only looked up and cast.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_stature_top, "field 'mTopBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkipStatureActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBottom = null;
        target.mTvHeightContent = null;
        target.mTvWeightContent = null;
        target.mTopBar = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity.
        view2131755424.setOnClickListener(null);
        view2131755424 = null;
        view2131755421.setOnClickListener(null);
        view2131755421 = null;
        view2131755423.setOnClickListener(null);
        view2131755423 = null;
    }
}
