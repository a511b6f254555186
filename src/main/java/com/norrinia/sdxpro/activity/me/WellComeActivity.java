/*
 * Shows a non-looping pager of three launcher images and closes itself when the user taps the last
 * one. initData fills the image list and hands it, with LauncherHolderCreator, to the banner; the
 * size of that same list decides which tap finishes.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.launcher.LauncherHolderCreator;

import java.util.ArrayList;

public class WellComeActivity extends BaseActivity implements OnItemClickListener{
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Drawable ids in page order; the banner gets this list, and its size marks the last page.
     */
    private ArrayList<Integer> list=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        list.add(R.drawable.launcher_1);
        list.add(R.drawable.launcher_2);
        list.add(R.drawable.launcher_3);

        convenientBanner.setPages(new LauncherHolderCreator(),list)
                .setOnItemClickListener(this)
                .setCanLoop(false);
    }

    @Override
    public void onItemClick(int position) {
        // With three pages the last position is 2; taps on pages 0 and 1 do nothing.
        if (position ==list.size()-1){
            finish();
        }
    }
}
