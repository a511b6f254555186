/*
 * Connects MeFragment to its inflated layout: the constructor looks up fifteen views by id into
 * the fragment's fields and hangs a click listener on ten views, each forwarding to
 * target.onViewClicked. The ten clicked views are also kept here so unbind can take their
 * listeners off again. unbind undoes both steps and may run only once.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;

/**
 * Binds MeFragment's fields and sends clicks on the ten views named by its @OnClick to
 * onViewClicked.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees that and throws.
     */
    private MeFragment target;

    /**
     * One field per click target, so unbind can clear exactly the listeners the constructor set,
     * including the fl_tv_grade one, which has no fragment field.
     */
    private View view2131689874;
    private View view2131689883;
    private View view2131689885;
    private View view2131689886;
    private View view2131689889;
    private View view2131689887;
    private View view2131689888;
    private View view2131689875;
    private View view2131689876;
    private View view2131689880;

    /**
     * Every lookup is required: a layout missing any of these ids fails here with an
     * IllegalStateException naming the field or method, instead of leaving a null field.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also casts, so an id bound to a view of another class throws
        // rather than being stored.
        target.mMeUserHead = Utils.findRequiredViewAsType(source, R.id.me_user_head, "field 'mMeUserHead'", ImageView.class);
        target.mMeTextUserName = Utils.findRequiredViewAsType(source, R.id.me_text_user_name, "field 'mMeTextUserName'", TextView.class);
        target.mMeIvSettings = Utils.findRequiredViewAsType(source, R.id.me_iv_settings, "field 'mMeIvSettings'", ImageView.class);
        target.mMeTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.me_tv_login_register, "field 'mMeTvLoginRegister'", TextView.class);
        target.mMeLlLayoutLoginState = Utils.findRequiredViewAsType(source, R.id.me_ll_layout_login_state, "field 'mMeLlLayoutLoginState'", LinearLayout.class);
        target.mMeIvNews = Utils.findRequiredViewAsType(source, R.id.me_iv_news, "field 'mMeIvNews'", ImageView.class);
        target.mMeTvIntegration = Utils.findRequiredViewAsType(source, R.id.me_tv_integration, "field 'mMeTvIntegration'", TextView.class);
        target.mMeTvGrade = Utils.findRequiredViewAsType(source, R.id.me_tv_grade, "field 'mMeTvGrade'", TextView.class);
        target.mMeFlLayoutIntegration = Utils.findRequiredViewAsType(source, R.id.me_fl_layout_integration, "field 'mMeFlLayoutIntegration'", FrameLayout.class);
        target.mMeTvRanking = Utils.findRequiredViewAsType(source, R.id.me_tv_ranking, "field 'mMeTvRanking'", TextView.class);
        target.mMeTvTrainTarget = Utils.findRequiredViewAsType(source, R.id.me_tv_train_target, "field 'mMeTvTrainTarget'", TextView.class);
        target.mMeTvVolumeData = Utils.findRequiredViewAsType(source, R.id.me_tv_volume_data, "field 'mMeTvVolumeData'", TextView.class);
        target.mMeTvContact = Utils.findRequiredViewAsType(source, R.id.me_tv_contact, "field 'mMeTvContact'", TextView.class);
        target.mMeTvOpinion = Utils.findRequiredViewAsType(source, R.id.me_tv_opinion, "field 'mMeTvOpinion'", TextView.class);
        target.mMeRlLayout = Utils.findRequiredViewAsType(source, R.id.me_rl_layout, "field 'mMeRlLayout'", RelativeLayout.class);
        // me_rl_layout is looked up twice, once as mMeRlLayout above and once here for its click;
        // both refer to the same view.
        view = Utils.findRequiredView(source, R.id.me_rl_layout, "method 'onViewClicked'");
        view2131689874 = view;
        // DebouncingOnClickListener drops clicks that follow another too closely, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener hands the clicked view to the same method, which must tell the
                // ten targets apart by that view.
                target.onViewClicked(p0);
            }
        });
        // Of the ten click targets, all but fl_tv_grade are also views stored as fragment fields
        // above.
        view = Utils.findRequiredView(source, R.id.me_iv_settings, "method 'onViewClicked'");
        view2131689883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_iv_news, "method 'onViewClicked'");
        view2131689885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The click goes on fl_tv_grade, not on me_tv_grade, which fills mMeTvGrade; that text
        // view itself gets no listener.
        view = Utils.findRequiredView(source, R.id.fl_tv_grade, "method 'onViewClicked'");
        view2131689886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_ranking, "method 'onViewClicked'");
        view2131689889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_train_target, "method 'onViewClicked'");
        view2131689887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_volume_data, "method 'onViewClicked'");
        view2131689888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_contact, "method 'onViewClicked'");
        view2131689875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_opinion, "method 'onViewClicked'");
        view2131689876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_tv_login_register, "method 'onViewClicked'");
        view2131689880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // The target is read and nulled first, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views; using any of these fields afterwards gives a
        // NullPointerException.
        target.mMeUserHead = null;
        target.mMeTextUserName = null;
        target.mMeIvSettings = null;
        target.mMeTvLoginRegister = null;
        target.mMeLlLayoutLoginState = null;
        target.mMeIvNews = null;
        target.mMeTvIntegration = null;
        target.mMeTvGrade = null;
        target.mMeFlLayoutIntegration = null;
        target.mMeTvRanking = null;
        target.mMeTvTrainTarget = null;
        target.mMeTvVolumeData = null;
        target.mMeTvContact = null;
        target.mMeTvOpinion = null;
        target.mMeRlLayout = null;

        // Listeners are removed through the views kept here, not the fragment's fields, since
        // fl_tv_grade has no field and the fields were just nulled.
        view2131689874.setOnClickListener(null);
        // Nulling each kept view after removing its listener leaves this binding holding no views
        // either.
        view2131689874 = null;
        view2131689883.setOnClickListener(null);
        view2131689883 = null;
        view2131689885.setOnClickListener(null);
        view2131689885 = null;
        view2131689886.setOnClickListener(null);
        view2131689886 = null;
        view2131689889.setOnClickListener(null);
        view2131689889 = null;
        view2131689887.setOnClickListener(null);
        view2131689887 = null;
        view2131689888.setOnClickListener(null);
        view2131689888 = null;
        view2131689875.setOnClickListener(null);
        view2131689875 = null;
        view2131689876.setOnClickListener(null);
        view2131689876 = null;
        view2131689880.setOnClickListener(null);
        view2131689880 = null;
    }
}
