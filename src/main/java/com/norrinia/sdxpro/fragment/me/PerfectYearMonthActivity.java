/*
 * Lets the user set a birth year and month on two rulers. An anonymous callback on each ruler
 * mirrors its value into a TextView. The bottom button reads those texts, pads the month to two
 * characters and sends the date. On failure the screen stays open and shows the error as a toast.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * Collects birth year and month from two rulers and sends them as the birthday "year-month-01".
 * On success it opens PerfectWeightActivity.
 */
public class PerfectYearMonthActivity extends ProxyActivity {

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
    public boolean translucentStatusBar() {
        return true;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_birth_year_month);

        // Without these callbacks the year and month texts would not follow the rulers, and the
        // click would send whatever they held before.
        initRulerChangeListneter();
    }


    private void initRulerChangeListneter() {
        mRulerYear.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                // Each text is formatted with its own ruler's factor, so the year and month rulers
                // never overwrite each other's text.
                mTvYear.setText(RulerStringUtil.resultValueOf(v, mRulerYear.getFactor()));
            }
        });

        mRulerMonth.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                mTvMonth.setText(RulerStringUtil.resultValueOf(v, mRulerMonth.getFactor()));
            }
        });
    }

    @OnClick(R.id.year_month_stature_bottom)
    void onClickBottom(){
        // Year and month come from the displayed texts, so the request carries the formatted
        // values, not the ruler floats.
        String year = mTvYear.getText().toString();
        String month = mTvMonth.getText().toString();

        // Any month text whose length is not two gets one leading zero: "7" becomes "07", while
        // "12" stays "12".
        if(month.length() != 2){
            month = "0"+month;
        }

        // With year "1990" and month "07" this gives "1990-07", which is sent below as
        // "1990-07-01".
        String yearMonth = year+"-"+month;

        String url = "http://app.example/userApi/updateName";
        long userId = AppPreference.getUserId("user_id");
        // A GET with userId and userBirthday as query parameters, tagged with this activity.
        OkGo.<String>get(url)
                .tag(this)
                .params("userId",userId)
                .params("userBirthday",yearMonth + "-01")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        startActivity(PerfectWeightActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }
}
