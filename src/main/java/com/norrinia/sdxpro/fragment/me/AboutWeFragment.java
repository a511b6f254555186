/*
 * Shows the About screen as an activity. It sets its layout, shows the app version with a "v"
 * prefix, and wires the top bar's left button to close the screen. Tapping the update row runs the
 * inherited update check, and tapping the welcome row opens WellcomeActivity.
 */
package com.norrinia.sdxpro.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.widget.TopBar;

/**
 * 关于我们
 */

public class AboutWeFragment extends ProxyActivity {

    @BindView(R.id.about_we_top)
    TopBar mTopBar;
    @BindView(R.id.about_we_version)
    TextView mAboutWeVersion;
    @BindView(R.id.about_we_new_version)
    TextView mAboutWeNewVersion;
    @BindView(R.id.we_rl_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.we_rl_welcome)
    RelativeLayout mRlWelcome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_we);
        // The layout has to be set first because the top bar and version text belong to it.
        initTop();
        // The version name is read from the installed app, so "1.2.0" shows as "v1.2.0".
        mAboutWeVersion.setText("v" + AppUtils.getAppVersionName());
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initTop() {
        mTopBar.setTitleText("关于我们");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            // The right button has no action on this screen.
            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    @OnClick(R.id.we_rl_update)
    void onClickUpdate() {
        // Passes true to the inherited update check.
        checkAppUpdate(true);
    }

    @OnClick(R.id.we_rl_welcome)
    void onClickWelcome() {
        startActivity(new Intent(getApplicationContext(), WellcomeActivity.class));
    }
}
