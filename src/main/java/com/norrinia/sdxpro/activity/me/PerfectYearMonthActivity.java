/*
 * Collects a birth year and month from two rulers and saves them as a date. Each ruler writes its
 * formatted value into a TextView while it scrolls. The bottom button reads those two texts and
 * pads the month to two characters. It sends year-month-01 as userBirthday, together with the
 * stored user id, in a GET request. It opens PerfectWeightActivity on success and shows a network
 * toast on failure. The TopBar's left button closes the screen.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 出生年月
 */
public class PerfectYearMonthActivity extends BaseActivity {

    @BindView(R.id.perfect_birth_year_month_top)
    TopBar mTopBar;
    @BindView(R.id.birth_tv_year)
    TextView mTvYear;
    @BindView(R.id.birth_tv_month)
    TextView mTvMonth;
    @BindView(R.id.birth_ruler_year)
    BooheeRuler mRulerYear;
    @BindView(R.id.birth_ruler_month)
    BooheeRuler mRulerMonth;
    @BindView(R.id.year_month_stature_bottom)
    TextView mTvBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_birth_year_month);
        StatusBarUtil.setStatusBarLightMode(this);
        initTopBar();
        // The ruler callbacks are set during creation, so the year and month texts follow every
        // later scroll.
        initRulerChangeListneter();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);//设置背景
        mTopBar.setRightTextVisibility(false, "0");//设置右边按钮文
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);//设置左边按钮
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                PerfectYearMonthActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {
            }
        });
    }

    private void initRulerChangeListneter() {
        mRulerYear.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float year) {
                // The year text is formatted with the ruler's factor and later sent as the year
                // part of the date.
                mTvYear.setText(RulerStringUtil.resultValueOf(year, mRulerYear.getFactor()));
            }
        });

        mRulerMonth.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float month) {
                // The month text, formatted the same way, becomes the month part of the date.
                mTvMonth.setText(RulerStringUtil.resultValueOf(month, mRulerMonth.getFactor()));
            }
        });
    }

    @OnClick(R.id.year_month_stature_bottom)
    void onClickBottom() {
        // The values come from the TextViews. Before any scroll, they hold the layout's initial
        // text.
        String year = mTvYear.getText().toString();
        String month = mTvMonth.getText().toString();
        // Pads a one-character month: "3" becomes "03". Text that already has two characters, such
        // as "11", is left alone.
        if (month.length() != 2)
            month = "0" + month;

        OkGo.<String>get(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userBirthday", year + "-" + month + "-01")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the flow moves on to the weight step.
                        startActivity(PerfectWeightActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the user stays here, and the button can be tapped again to
                        // resend.
                        showToast("网络异常，请检查网络！");
                    }
                });
    }
}
