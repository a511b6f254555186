/*
 * Lets the user pick a height on a sliding ruler and send it. Once onCreate registers this
 * activity as the ruler's callback, each ruler movement rewrites the height text. The bottom
 * button sends exactly that text as userHeight. A successful reply opens PerfectYearMonthActivity,
 * and an error shows a network toast.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.StatusBarUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class PerfectHeightActivity extends BaseActivity implements RulerCallback {
    @BindView(R.id.stature_ruler)
    BooheeRuler mBooheeRuler;
    @BindView(R.id.stature_iv_heand)
    ImageView mIvHead;
    @BindView(R.id.stature_number)
    TextView mTvHeight;
    @BindView(R.id.stature_bottom)
    TextView mBottom;
    @BindView(R.id.perfect_height_top)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stature);
        StatusBarUtil.setStatusBarLightMode(this);
        initTopBar();
        // From here on, every ruler move rewrites mTvHeight through onScaleChanging.
        mBooheeRuler.setCallback(this);
    }

    private void initTopBar() {
        // The layout behind shows through the transparent bar.
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        // The right-hand text is hidden, so the "0" label passed here never shows.
        mTopBar.setRightTextVisibility(false, "0");
        // The back arrow uses a custom drawable and closes the screen.
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            // Left empty because the right-hand text is hidden and offers nothing to tap.
            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    @Override
    public void onScaleChanging(float scale) {
        // The ruler's raw scale and factor are formatted by the ruler library; this string is what
        // onClickBottom later sends.
        mTvHeight.setText(RulerStringUtil.resultValueOf(scale, mBooheeRuler.getFactor()));
    }

    @OnClick(R.id.stature_bottom)
    void onClickBottom() {
        // The height is sent as the displayed string. If the ruler has not moved since the screen
        // opened, the layout's initial text is what gets sent.
        String height = mTvHeight.getText().toString();
        OkGo.<String>get(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userHeight", height)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success moves on to the year and month step; failure keeps the user here
                        // to retry.
                        startActivity(PerfectYearMonthActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
