/*
 * Lets the user set a weight with two rulers: one for the whole number and one for the digit after
 * the point. Each ruler writes its formatted value into a TextView as it scrolls. The bottom
 * button joins the two texts with a dot and sends the result as userWeight, together with the
 * stored user id, in a GET request. It opens MainActivity on success and shows a network toast on
 * failure. The TopBar's left button closes the screen.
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
import com.norrinia.sdxpro.activity.MainActivity;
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
 * 体重
 */
public class PerfectWeightActivity extends BaseActivity {

    /**
     * Ruler for the whole-number part of the weight.
     */
    @BindView(R.id.birth_ruler_weight_int)
    BooheeRuler mRulerInt;
    /**
     * Ruler for the part after the decimal point.
     */
    @BindView(R.id.birth_ruler_weight)
    BooheeRuler mRulerFloat;
    @BindView(R.id.birth_tv_weight_int)
    TextView mTvWeightInt;
    @BindView(R.id.birth_tv_float_mantissa)
    TextView mTvFloatMantissa;
    @BindView(R.id.year_weight_stature_bottom)
    TextView mTvBottom;
    @BindView(R.id.perfect_weight_top)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_weight);
        // The ruler callbacks are attached during creation, so the text views follow every later
        // scroll.
        initRulerChangeListneter();
        StatusBarUtil.setStatusBarLightMode(this);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);//设置背景
        mTopBar.setRightTextVisibility(false, "0");//设置右边按钮文
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);//设置左边按钮
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                PerfectWeightActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {
            }
        });
    }

    private void initRulerChangeListneter() {
        mRulerInt.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float weight) {
                // resultValueOf formats the raw scale value with this ruler's factor. That text,
                // not the float, is what gets sent later.
                mTvWeightInt.setText(RulerStringUtil.resultValueOf(weight, mRulerInt.getFactor()));
            }
        });

        mRulerFloat.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float mantissa) {
                // Same as above for the fractional ruler. Its text becomes the digits after the
                // dot.
                mTvFloatMantissa.setText(RulerStringUtil.resultValueOf(mantissa, mRulerFloat.getFactor()));
            }
        });
    }

    @OnClick(R.id.year_weight_stature_bottom)
    void onClickBottom() {
        // Both parts are read from the TextViews. Until a ruler callback has fired, they hold
        // whatever text the layout set.
        String weightInt = mTvWeightInt.getText().toString();
        String weightFloat = mTvFloatMantissa.getText().toString();
        // Example: whole text "65" and fractional text "5" give "65.5".
        String weight = weightInt + "." + weightFloat;

        OkGo.<String>get(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userWeight", weight)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The final step: on success the flow leaves the profile screens for
                        // MainActivity.
                        startActivity(MainActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the user stays here, and tapping the button again resends the
                        // current text values.
                        showToast("网络异常，请检查网络！");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
