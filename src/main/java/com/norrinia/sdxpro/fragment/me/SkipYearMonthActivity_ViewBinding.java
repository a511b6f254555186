/*
 * Connects SkipYearMonthActivity's layout to its fields. The constructor finds the top bar, the
 * bottom button, the year-month text and the two gender views under the given root and stores each
 * in its activity field. It also attaches debouncing click listeners that call onClickBottom,
 * onClickYearMonth, onClickMan and onClickGirl. The four clickable views are kept so unbind can
 * remove their listeners and null every reference, and a second unbind throws.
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

public class SkipYearMonthActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SkipYearMonthActivity target;

    /**
     * Views holding click listeners, kept only so unbind can detach them.
     */
    private View view2131755432;
    private View view2131755431;
    private View view2131755428;
    private View view2131755429;

    @UiThread
    public SkipYearMonthActivity_ViewBinding(SkipYearMonthActivity target) {
        // Searches the activity's decor view, so every id must be present in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkipYearMonthActivity_ViewBinding(final SkipYearMonthActivity target, View source) {
        this.target = target;

        View view;
        // The top bar is only looked up and cast; its clicks are handled by the listener set in
        // initTop.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_year_month_top, "field 'mTopBar'", TopBar.class);
        // A missing id, or a view that is not a TextView, fails here with the field and handler
        // named in the message.
        view = Utils.findRequiredView(source, R.id.skip_year_month_tv_bottom, "field 'mTvBottom' and method 'onClickBottom'");
        target.mTvBottom = Utils.castView(view, R.id.skip_year_month_tv_bottom, "field 'mTvBottom'", TextView.class);
        view2131755432 = view;
        // Debouncing suppresses near-simultaneous repeat clicks, so a quick double tap normally
        // reaches onClickBottom once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year_month_content, "field 'mTvYearMonthContent' and method 'onClickYearMonth'");
        target.mTvYearMonthContent = Utils.castView(view, R.id.tv_year_month_content, "field 'mTvYearMonthContent'", TextView.class);
        view2131755431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickYearMonth();
            }
        });
        // The two gender views bind to separate handlers, and each handler deselects the other
        // view.
        view = Utils.findRequiredView(source, R.id.skip_tv_man, "field 'mTvMan' and method 'onClickMan'");
        target.mTvMan = Utils.castView(view, R.id.skip_tv_man, "field 'mTvMan'", TextView.class);
        view2131755428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMan();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_tv_girl, "field 'mTvGirl' and method 'onClickGirl'");
        target.mTvGirl = Utils.castView(view, R.id.skip_tv_girl, "field 'mTvGirl'", TextView.class);
        view2131755429 = view;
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
        // Clearing target first lets a second call fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvBottom = null;
        target.mTvYearMonthContent = null;
        target.mTvMan = null;
        target.mTvGirl = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity.
        view2131755432.setOnClickListener(null);
        view2131755432 = null;
        view2131755431.setOnClickListener(null);
        view2131755431 = null;
        view2131755428.setOnClickListener(null);
        view2131755428 = null;
        view2131755429.setOnClickListener(null);
        view2131755429 = null;
    }
}
