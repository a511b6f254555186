// Stand-in for ConvenientBanner 2.0.5's com.bigkoo.convenientbanner.ConvenientBanner: a ViewPager
// of pages made by the given Holders; a tap on a page reports its index. With looping on (the
// default) the pages repeat in both directions; with it off the last page is the end.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {

    /** How many times the pages repeat while looping. */
    private static final int LOOP_TIMES = 300;

    private final ViewPager mViewPager;
    private CBViewHolderCreator mCreator;
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mCanLoop = true;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a plain ViewPager is added here, with no page-indicator row, which the library's
        // banner lays out beside its pager.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        mCreator = holderCreator;
        mData = data == null ? new ArrayList<T>() : data;
        resetAdapter(0);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            int current = realPosition(mViewPager.getCurrentItem());
            mCanLoop = canLoop;
            resetAdapter(current);
        }
    }

    private boolean looping() {
        return mCanLoop && mData.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        return mData.isEmpty() ? 0 : pagerPosition % mData.size();
    }

    private void resetAdapter(int realPosition) {
        if (mCreator == null) {
            return;
        }
        mViewPager.setAdapter(new BannerAdapter());
        int start = looping() ? mData.size() * (LOOP_TIMES / 2) : 0;
        mViewPager.setCurrentItem(start + realPosition, false);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? mData.size() * LOOP_TIMES : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            Holder<T> holder = (Holder<T>) mCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mData.get(real));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
