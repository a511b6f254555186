/*
 * Shows a fixed table of eight levels in a RecyclerView, each row with a label, a name and a
 * threshold string. onCreate binds views and sets up the top bar, then calls setData. setData
 * loads a font from assets, fills mListData and attaches GradeAdapter. The adapter applies that
 * font to each row's level label. GradeBean only holds the three strings.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseActivity {

    @BindView(R.id.today_topBar)
    TopBar mTopBar;
    @BindView(R.id.grade_rl)
    RecyclerView mRecyclerView;
    /**
     * setData fills this list once and passes the same instance to the adapter.
     */
    private List<GradeBean> mListData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);
        setTopBarCenterTitle(mTopBar, "等级说明");
        setTopBarOnClickListener(mTopBar);
        setData();
    }

    private void setData() {
        // If the font file is missing from assets, createFromAsset throws instead of falling back
        // to a default font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Quadrat-Serial-ExtraBold-RegularItalic.ttf");
        // The third value stays a String and is shown as is, with no number parsing.
        mListData.add(new GradeBean("LV.1", "不堪一击", "0"));
        mListData.add(new GradeBean("LV.2", "初出茅庐", "500"));
        mListData.add(new GradeBean("LV.3", "略有小成", "2000"));
        mListData.add(new GradeBean("LV.4", "炉火纯青", "6000"));
        mListData.add(new GradeBean("LV.5", "出神入化", "20000"));
        mListData.add(new GradeBean("LV.6", "登峰造极", "50000"));
        mListData.add(new GradeBean("LV.7", "超凡入圣", "200000"));
        mListData.add(new GradeBean("LV.8", "返璞归真", "1000000"));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Nested scrolling is off so any scrolling parent drives the scroll. Fixed size holds
        // because the list never changes after the adapter is set.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        GradeAdapter adapter = new GradeAdapter(mListData, typeface);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * One row layout for every item; the typeface is created once in setData and shared by all
     * rows instead of being loaded on each bind.
     */
    private static class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

        private Typeface mTypeface;

        public GradeAdapter(@Nullable List<GradeBean> data, Typeface typeface) {
            super(R.layout.grade_rl_item, data);
            this.mTypeface = typeface;
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeBean item) {
            // Only the level label gets the custom font; the name and threshold keep the layout's
            // font.
            TextView view = helper.getView(R.id.rl_tv_grade);
            view.setTypeface(mTypeface);
            view.setText(item.getGrade());
            helper.setText(R.id.rl_tv_grade_name, item.getGradeName())
                    .setText(R.id.rl_tv_grade_integration, item.getIntegration());
        }
    }

    /**
     * The constructor sets the fields and only getters read them, so a bean does not change after
     * creation.
     */
    private static class GradeBean {
        private String grade;
        private String gradeName;
        private String integration;

        public GradeBean(String grade, String gradeName, String integration) {
            this.grade = grade;
            this.gradeName = gradeName;
            this.integration = integration;
        }

        public String getIntegration() {
            return integration;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
