/*
 * Lets the user pick one of three training goals (codes 1 reduced, 2 muscle, 3 shaping),
 * highlighting the matching row and showing its title and description. On create it fetches the
 * user's profile, keeps weight, sex, height and birthday as strings and preselects the stored
 * goal, falling back to 3. Row clicks only change the local selection and mFitnessGoalType. The
 * bottom button sends that code to the server, then opens the sex setup screen when every profile
 * field still holds its empty default, or else closes.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class TrainingGoalActivity extends ProxyActivity {

    @BindView(R.id.training_goal_tv_title)
    TextView mTrainingGoalTvTitle;
    @BindView(R.id.training_goal_tv_content)
    TextView mTrainingGoalTvContent;
    @BindView(R.id.training_goal_ll_shaping)
    LinearLayout mTrainingGoalLlShaping;
    @BindView(R.id.training_goal_ll_reduced)
    LinearLayout mTrainingGoalLlReduced;
    @BindView(R.id.training_goal_ll_muscle)
    LinearLayout mTrainingGoalLlMuscle;
    @BindView(R.id.checkbox_reduced)
    CheckBox mCheckboxReduced;
    @BindView(R.id.checkbox_muscle)
    CheckBox mCheckboxMuscle;
    @BindView(R.id.checkbox_shaping)
    CheckBox mCheckboxShaping;

    /**
     * Profile values copied from the detail response in parseData; they stay null until that
     * response arrives, and onClickBottom compares them with the server's empty defaults.
     */
    private String mSex, mHeight, mWeight,mBirthdayStr;
    /**
     * Selected goal code: 1 reduced, 2 muscle, 3 shaping. Written by parseData and by each
     * selector method, and read when the goal is sent.
     */
    private int mFitnessGoalType;
    @BindView(R.id.training_goal_tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.training_goal_top)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_training_goal);
        initTop();
        // Asynchronous: the stored goal is applied only once the response is parsed, so a row
        // tapped before then is overwritten by it.
        requestUserData();
    }

    private void initTop() {
        mTopBar.setTitleText("训练目标");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                // The left button closes the screen without sending the current selection.
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }


    @OnClick(R.id.training_goal_ll_shaping)
    void onClickShaping() {
        selectorShapingTarget();
    }

    @OnClick(R.id.training_goal_ll_reduced)
    void onClickReduced() {
        selectorReducedTarget();
    }

    @OnClick(R.id.training_goal_ll_muscle)
    void onClickMuscle() {
        selectorMuscleTarget();
    }

    private void initSelectFitnessGoalTarget() {
        // Maps the stored code to its selector; any code outside 1 to 3 leaves the rows as they
        // are.
        switch (mFitnessGoalType) {
            case 1:
                selectorReducedTarget();
                break;
            case 2:
                selectorMuscleTarget();
                break;
            case 3:
                selectorShapingTarget();
                break;
            default:

                break;
        }
    }

    /**
     * Each selector sets its own row selected and the other two unselected, shows only its own
     * checkbox, swaps in its title and description, and records its code. All three must keep this
     * pattern so that exactly one option looks active.
     */
    private void selectorReducedTarget() {
        mTrainingGoalLlReduced.setSelected(true);
        mTrainingGoalLlShaping.setSelected(false);
        mTrainingGoalLlMuscle.setSelected(false);
        mCheckboxReduced.setVisibility(View.VISIBLE);
        mCheckboxMuscle.setVisibility(View.GONE);
        mCheckboxShaping.setVisibility(View.GONE);
        mTrainingGoalTvTitle.setText("减脂");
        mTrainingGoalTvContent.setText("每日的训练推荐和热量消耗目标，帮你剔除体内多余的脂肪");
        mFitnessGoalType = 1;
    }

    private void selectorMuscleTarget() {
        mTrainingGoalLlMuscle.setSelected(true);
        mTrainingGoalLlReduced.setSelected(false);
        mTrainingGoalLlShaping.setSelected(false);
        mCheckboxMuscle.setVisibility(View.VISIBLE);
        mCheckboxReduced.setVisibility(View.GONE);
        mCheckboxShaping.setVisibility(View.GONE);
        mTrainingGoalTvTitle.setText("增肌");
        mTrainingGoalTvContent.setText("每日的训练推荐和热量消耗目标，帮你增加健美的肌肉");
        mFitnessGoalType = 2;
    }

    private void selectorShapingTarget() {
        mTrainingGoalLlShaping.setSelected(true);
        mTrainingGoalLlReduced.setSelected(false);
        mTrainingGoalLlMuscle.setSelected(false);
        mTrainingGoalTvTitle.setText("塑形");
        mTrainingGoalTvContent.setText("每日的训练推荐和热量消耗目标，帮你雕刻完美的身体线条");
        mCheckboxShaping.setVisibility(View.VISIBLE);
        mCheckboxMuscle.setVisibility(View.GONE);
        mCheckboxReduced.setVisibility(View.GONE);
        mFitnessGoalType = 3;
    }

    @OnClick(R.id.training_goal_tv_bottom)
    void onClickBottom() {
        // The update request runs asynchronously and is not awaited before the navigation or
        // finish below.
        selectorFitnessGoal();
        // A profile with no data yet continues to the profile setup
        if (TextUtils.isEmpty(mBirthdayStr)
                && "0.0".equals(mWeight)
                && "0".equals(mSex)
                && "0.0".equals(mHeight)
        ) {
            // Example: a new user's response with weight "0.0", sex "0", height "0.0" and no
            // birthday leads here. If any field differs, or the detail request never succeeded so
            // the fields are still null, the screen just closes.
            startActivity(PerfectSexActivity.class);
        } else {
            finish();
        }
    }

    private void requestUserData() {
        // Fetches the current user's detail record by the stored user id; on error it only shows
        // the response message as a toast.
        OkGo.<String>get("http://fitness.example/userApi/userDetail")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                       parseData(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }
    private void parseData(String response) {
        // Expects a JSON object with a "data" object holding the profile fields. Numbers are read
        // as strings, so the setup check compares text forms such as "0.0".
        JSONObject data = JSON.parseObject(response).getJSONObject("data");
        mWeight = data.getString("weight");
        mSex = data.getString("sex");
        mHeight = data.getString("height");
        mBirthdayStr = data.getString("birthdayStr");
        mFitnessGoalType = data.getIntValue("fitnessGoal");
        // A goal of 0 means none has been chosen yet, so shaping is preselected. For example,
        // fitnessGoal 2 selects muscle and 0 selects shaping.
        if (mFitnessGoalType == 0){
            mFitnessGoalType = 3;
        }
        initSelectFitnessGoalTarget();
    }
    private void selectorFitnessGoal() {
        // Sends whatever mFitnessGoalType holds at tap time as a query parameter, for example 3
        // after tapping the shaping row.
        OkGo.<String>get("http://fitness.example/userApi/updateName")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("fitnessGoal", mFitnessGoalType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("选择训练目标成功");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }

    @Override
    public boolean translucentStatusBar() {
        // Returning true opts this screen in to a translucent status bar.
        return true;
    }
}
