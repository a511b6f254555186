/*
 * Wires HomeFragment's annotated fields and click methods to the views of an inflated layout. The
 * constructor looks up each required id and casts the view to the field's type. For each clickable
 * view it attaches a debouncing listener that calls the matching fragment method, and it keeps
 * that view so the listener can be removed later. unbind reverses all of this once: it clears
 * every field and listener, and a second call throws.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.widget.CircleProgress;
import com.norrinia.sdxpro.widget.LineChart;

/**
 * Implements Unbinder so the caller can release all bindings with a single unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind; null marks the bindings as already
     * cleared.
     */
    private HomeFragment target;

    /**
     * These fields are kept only for the six clickable views, so unbind can detach their
     * listeners; the other views need no reference here.
     */
    private View viewNews;
    private View viewScan;
    private View viewUserManual;
    private View viewTodayTask;
    private View viewGoTrain;
    private View viewHistory;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Reused for each lookup below, and its value in each block is saved into the matching
        // view field.
        View view;
        // Throws when the id is absent from the layout; the description names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.home_iv_news, "field 'mHomeIvNews' and method 'onClickNews'");
        // castView checks the found view against ImageView and fails, naming the field, if it is
        // another type.
        target.mHomeIvNews = Utils.castView(view, R.id.home_iv_news, "field 'mHomeIvNews'", ImageView.class);
        viewNews = view;
        // DebouncingOnClickListener accepts one click and ignores repeat clicks that arrive right
        // after it, before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNews();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_iv_scan, "field 'mHomeIvScan' and method 'onClickScan'");
        target.mHomeIvScan = Utils.castView(view, R.id.home_iv_scan, "field 'mHomeIvScan'", ImageView.class);
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickScan();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_layout_user_manual, "field 'mHomeLayoutUserManual' and method 'onClickUserBook'");
        target.mHomeLayoutUserManual = Utils.castView(view, R.id.home_layout_user_manual, "field 'mHomeLayoutUserManual'", LinearLayout.class);
        viewUserManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserBook();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_layout_today_task, "field 'mHomeLayoutTodayTask' and method 'onClickTodayTask'");
        target.mHomeLayoutTodayTask = Utils.castView(view, R.id.home_layout_today_task, "field 'mHomeLayoutTodayTask'", LinearLayout.class);
        viewTodayTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTodayTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_layout_go_train, "field 'mHomeLayoutGoTrain' and method 'onClickTrain'");
        target.mHomeLayoutGoTrain = Utils.castView(view, R.id.home_layout_go_train, "field 'mHomeLayoutGoTrain'", LinearLayout.class);
        viewGoTrain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTrain();
            }
        });
        // Views without click handlers use findRequiredViewAsType, which finds and casts in one
        // call and keeps no extra reference.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.home_chart, "field 'mChart'", LineChart.class);
        target.mTvSportTime = Utils.findRequiredViewAsType(source, R.id.home_tv_sportTime, "field 'mTvSportTime'", TextView.class);
        target.mTvCompletion = Utils.findRequiredViewAsType(source, R.id.home_tv_completion, "field 'mTvCompletion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_layout_history, "field 'mHomeLayoutHistory' and method 'onClickHistory'");
        target.mHomeLayoutHistory = Utils.castView(view, R.id.home_layout_history, "field 'mHomeLayoutHistory'", LinearLayout.class);
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistory();
            }
        });
        target.mTvTargetValue = Utils.findRequiredViewAsType(source, R.id.home_tv_target_value, "field 'mTvTargetValue'", TextView.class);
        target.tvTodayCalorie = Utils.findRequiredViewAsType(source, R.id.tv_today_calorie, "field 'tvTodayCalorie'", TextView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circleProgressBar'", CircleProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any repeated call.
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the destroyed layout.
        target.mHomeIvNews = null;
        target.mHomeIvScan = null;
        target.mHomeLayoutUserManual = null;
        target.mHomeLayoutTodayTask = null;
        target.mHomeLayoutGoTrain = null;
        target.mChart = null;
        target.mTvSportTime = null;
        target.mTvCompletion = null;
        target.mHomeLayoutHistory = null;
        target.mTvTargetValue = null;
        target.tvTodayCalorie = null;
        target.circleProgressBar = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener, and the view reference is dropped next.
        viewNews.setOnClickListener(null);
        viewNews = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewUserManual.setOnClickListener(null);
        viewUserManual = null;
        viewTodayTask.setOnClickListener(null);
        viewTodayTask = null;
        viewGoTrain.setOnClickListener(null);
        viewGoTrain = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
    }
}
