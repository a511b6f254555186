/*
 * Links SkipHeadNameActivity's annotated fields and click methods to its layout views and later
 * releases them. The constructor looks up the top bar, bottom button, head image and name field by
 * id, and gives the bottom button and head image debouncing listeners that call onClickBottom and
 * onClickHead. Those two views are kept in fields so unbind can detach their listeners. unbind
 * nulls every bound field and may be called only once.
 */
package com.norrinia.sdxpro.fragment.me;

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

    /**
     * Hold the two clickable views so unbind can clear their listeners.
     */
    private View view2131755418;
    private View view2131755414;

    @UiThread
    public SkipHeadNameActivity_ViewBinding(SkipHeadNameActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkipHeadNameActivity_ViewBinding(final SkipHeadNameActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.skip_head_top, "field 'mTopBar'", TopBar.class);
        // A missing id or wrong view type makes the required lookup throw, naming the field and
        // method.
        view = Utils.findRequiredView(source, R.id.skip_head_tv_bottom, "field 'mBottom' and method 'onClickBottom'");
        target.mBottom = Utils.castView(view, R.id.skip_head_tv_bottom, "field 'mBottom'", TextView.class);
        view2131755418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_head_iv, "field 'mIvHead' and method 'onClickHead'");
        target.mIvHead = Utils.castView(view, R.id.skip_head_iv, "field 'mIvHead'", ImageView.class);
        view2131755414 = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so the
        // picker opens once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHead();
            }
        });
        // The name field is only read from, so it gets no listener.
        target.mEtSkipName = Utils.findRequiredViewAsType(source, R.id.et_skip_et_name, "field 'mEtSkipName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkipHeadNameActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mBottom = null;
        target.mIvHead = null;
        target.mEtSkipName = null;

        view2131755418.setOnClickListener(null);
        view2131755418 = null;
        view2131755414.setOnClickListener(null);
        view2131755414 = null;
    }
}
