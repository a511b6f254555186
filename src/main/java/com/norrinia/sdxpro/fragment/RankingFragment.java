/*
 * Ranking screen with three tabs, week, month and total, that switches among three child
 * RankingListFragment instances. newInstance stores the ranking type in the arguments, and
 * onCreate reads it back. initData builds the children for that type and commits the first one. It
 * then adds the tabs, using mTabLayout, which initView binds. On each tab selection, the visible
 * child is hidden and the chosen one is shown. A child is added on first use, and
 * mCurrentFragmentIndex records which child is visible.
 */
package com.norrinia.sdxpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.sdxpro.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends MyBaseFragment {
    /**
     * Child fragments in tab order; the tab position indexes into this list. It stays empty when
     * mFragmentType is neither 1 nor 2.
     */
    private List<MyBaseFragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.ranking_list_tableLayout)
    TabLayout mTabLayout;
    //消费周
    private final int CONSUME_TYPE_DAY_FRAGMENT = 1;
    //消费月
    private final int CONSUME_TYPE_MONTH_FRAGMENT = 2;
    //消费年
    private final int CONSUME_TYPE_YEAR_FRAGMENT = 3;
    //积分周
    private final int INTEGRATION_TYPE_DAY_FRAGMENT = 4;
    //积分月
    private final int INTEGRATION_TYPE_MONTH_FRAGMENT = 5;
    //积分年
    private final int INTEGRATION_TYPE_YEAR_FRAGMENT = 6;
    /**
     * Starts at 0, so the first child is the one committed at setup.
     */
    private int mCurrentFragmentIndex = 0;
    /**
     * 1 selects consumption rankings and 2 selects points rankings; it stays 0 when no arguments
     * were set.
     */
    private int mFragmentType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one newInstance writes.
            mFragmentType = bundle.getInt("mFragmentType");
        }
    }

    public static RankingFragment newInstance(int fragmentType) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putInt("mFragmentType", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initFragment();
        mTabLayout.addTab(mTabLayout.newTab().setText("周"));
        mTabLayout.addTab(mTabLayout.newTab().setText("月"));
        mTabLayout.addTab(mTabLayout.newTab().setText("总"));
        // The listener is attached after the tabs, so the automatic selection of the first tab
        // fires no switch; initFragmentCommit has already shown that child.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the old index before it is updated; reselecting the current tab goes to
                // onTabReselected instead, so from and to differ here.
                switchFragment(mFragmentList.get(mCurrentFragmentIndex), mFragmentList.get(tab.getPosition()));
                mCurrentFragmentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据类型进行跳转
     */
    private void initFragment() {
        // Case 1 builds children of types 1 to 3 and case 2 builds types 4 to 6. For example,
        // mFragmentType 2 gives children 4, 5 and 6 under the week, month and total tabs.
        switch (mFragmentType) {
            case CONSUME_TYPE_DAY_FRAGMENT:
                mFragmentList.add(RankingListFragment.newInstance(CONSUME_TYPE_DAY_FRAGMENT));
                mFragmentList.add(RankingListFragment.newInstance(CONSUME_TYPE_MONTH_FRAGMENT));
                mFragmentList.add(RankingListFragment.newInstance(CONSUME_TYPE_YEAR_FRAGMENT));
                initFragmentCommit();
                break;
            case 2:
                mFragmentList.add(RankingListFragment.newInstance(INTEGRATION_TYPE_DAY_FRAGMENT));
                mFragmentList.add(RankingListFragment.newInstance(INTEGRATION_TYPE_MONTH_FRAGMENT));
                mFragmentList.add(RankingListFragment.newInstance(INTEGRATION_TYPE_YEAR_FRAGMENT));
                initFragmentCommit();
                break;

            default:
                break;
        }
    }

    /**
     * fragment初始化操作
     */
    private void initFragmentCommit() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Only the child at index 0 is added here; switchFragment adds the others later. Hiding
        // and then showing it leaves it visible.
        fragmentTransaction.add(R.id.ranking_list_frameLayout, mFragmentList.get(mCurrentFragmentIndex))
                .hide(mFragmentList.get(mCurrentFragmentIndex))
                .show(mFragmentList.get(mCurrentFragmentIndex))
                .commit();
    }

    /**
     * 切换不同的fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The first switch to a child adds it to the container, and later switches only toggle
        // visibility, so no child is added twice.
        if (!to.isAdded()) {    // 先判断是否被add过
            // Hiding to right after adding it and then showing it leaves it visible; only from
            // ends up hidden.
            fragmentTransaction.add(R.id.ranking_list_frameLayout, to).hide(from).hide(to).show(to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }
}
