/*
 * Shows a banner of three launcher images that does not loop, and closes the activity when the
 * user taps the last one. ConvenientBanner pages the images using holders from
 * LauncherHolderCreator, and the activity itself is the item-click listener.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.launcher.LauncherHolderCreator;
import com.norrinia.sdxpro.proxy.ProxyActivity;

import java.util.ArrayList;

public class WellcomeActivity extends ProxyActivity implements OnItemClickListener {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Drawable ids in page order; the list's size decides which position counts as the last one.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    private int mStartType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initData() {

        list.add(R.drawable.launcher_1);
        list.add(R.drawable.launcher_2);
        list.add(R.drawable.launcher_3);

        // With looping off, the pages end at the third image, so the last position is a real
        // endpoint.
        convenientBanner.setPages(
                new LauncherHolderCreator(), list)
                .setOnItemClickListener(this)
                .setCanLoop(false);

    }

    @Override
    public void onItemClick(int position) {
        // Only position 2 of 3 finishes; taps on the earlier images do nothing.
        if (position == list.size()-1) {
            finish();
        }
    }
}
