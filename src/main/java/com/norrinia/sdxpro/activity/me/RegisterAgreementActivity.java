/*
 * Shows the user agreement screen: it sets the layout, gives the top bar its centre title, and
 * passes the bar to setTopBarOnClickListener.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.widget.TopBar;

public class RegisterAgreementActivity extends BaseActivity {
    @BindView(R.id.register_agreement_title)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
        setTopBarCenterTitle(mTopBar, "用户协议");
        setTopBarOnClickListener(mTopBar);
    }
}
