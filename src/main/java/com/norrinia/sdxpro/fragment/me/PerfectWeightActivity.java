/*
 * Lets the user set a weight with two rulers, one for the whole part and one for the fraction. An
 * anonymous callback on each ruler mirrors its value into its own TextView. The bottom button
 * joins both texts into one value, sends it to the server and opens TrainingGoalActivity on
 * success.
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

public class PerfectWeightActivity extends ProxyActivity {

    @BindView(R.id.birth_ruler_weight_int)
    BooheeRuler mRulerInt;
    @BindView(R.id.birth_ruler_weight)
    BooheeRuler mRulerFloat;
    @BindView(R.id.birth_tv_weight_int)
    TextView mTvWeightInt;
    @BindView(R.id.birth_tv_float_mantissa)
    TextView mTvFloatMantissa;
    @BindView(R.id.year_weight_stature_bottom)
    TextView mTvBottom;

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_weight);

        // Without these callbacks the two TextViews would not follow the rulers, and the click
        // would send whatever text they held.
        initRulerChangeListneter();
    }

    private void initRulerChangeListneter() {
        mRulerInt.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                // Formats the value with this ruler's own factor, so each text follows only its
                // own ruler.
                mTvWeightInt.setText(RulerStringUtil.resultValueOf(v, mRulerInt.getFactor()));
            }
        });

        mRulerFloat.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float v) {
                mTvFloatMantissa.setText(RulerStringUtil.resultValueOf(v, mRulerFloat.getFactor()));
            }
        });

    }


    @OnClick(R.id.year_weight_stature_bottom)
    void onClickBottom(){
        // Both parts are read from the TextViews, so the weight sent is what the screen shows, not
        // the raw ruler floats.
        String weightInt = mTvWeightInt.getText().toString();
        String weightFloat = mTvFloatMantissa.getText().toString();
        // The whole and fractional texts are joined with a dot. For example, "65" and "5" give
        // "65.5". The fraction is appended as shown, with no padding or trimming.
        String weight = weightInt + "." + weightFloat;

        String url = "http://app.example/userApi/updateName";
        long userId = AppPreference.getUserId("user_id");
        // A GET with userId and userWeight as query parameters, tagged with this activity.
        OkGo.<String>get(url)
                .tag(this)
                .params("userId",userId)
                .params("userWeight",weight)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged by the callback alone; the response body is not read
                        // before moving on.
                        startActivity(TrainingGoalActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the screen stays open and the response message is shown as a
                        // toast.
                        showToast(response.message());
                    }
                });
    }
}
