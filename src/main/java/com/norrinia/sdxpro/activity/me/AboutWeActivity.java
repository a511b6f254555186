/*
 * About screen that shows the installed app's version name. One row starts an update check and
 * another opens WellComeActivity. The matching binding class wires these click handlers to the two
 * rows.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.widget.TopBar;

public class AboutWeActivity extends BaseActivity {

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
        setTopBarCenterTitle(mTopBar, "关于我们");
        setTopBarOnClickListener(mTopBar);
        // The version name gets a "v" prefix, so a version name of 1.2.0 shows as v1.2.0.
        mAboutWeVersion.setText("v" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.we_rl_update)
    void onClickUpdate() {
        checkAppUpdate(true);
    }

    @OnClick(R.id.we_rl_welcome)
    void onClickWelcome() {
        // The intent for the welcome screen is built from the application context, not the
        // activity.
        startActivity(new Intent(getApplicationContext(), WellComeActivity.class));
    }
}
