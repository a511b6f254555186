/*
 * Shows three training-goal options, marks the one stored on the server, and lets the user pick
 * another and send it back. onCreate sets up the top bar and requests the user record. parseData
 * copies profile fields and the goal code, then initSelectFitnessGoalTarget routes the code to one
 * of the three selector methods. The selectors and the option taps share mFitnessGoalType (1
 * reduced, 2 muscle, 3 shaping). onClickBottom sends that code, then either opens the sex-entry
 * screen for a blank profile or closes.
 */
package com.norrinia.sdxpro.activity.me;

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
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class TrainingGoalActivity extends BaseActivity {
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
    @BindView(R.id.training_goal_tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.training_goal_top)
    TopBar mTopBar;

    /**
     * Holds 0 (none) until the user-data reply arrives or an option is tapped. Pressing the bottom
     * button while it is 0 saves nothing, since no option is shown as selected.
     */
    private int mFitnessGoalType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_training_goal);

        // The request runs after the top bar is set, and the options stay unselected until
        // parseData handles the reply.
        initTop();
        requestUserData();
    }

    /**
     * 初始化头部数据
     */
    private void initTop(){
        setTopBarCenterTitle(mTopBar,"训练目标");
        setTopBarOnClickListener(mTopBar);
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

    /**
     * 根据后台查询出选择的训练目标
     */
    private void initSelectFitnessGoalTarget(){
        // Codes other than 1, 2 and 3 change no view and leave mFitnessGoalType as parseData
        // stored it, so a stored 7 stays 7.
        switch (mFitnessGoalType){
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
     * 减脂
     */
    private void selectorReducedTarget() {
        // Each selector sets all three rows and all three check marks, so exactly one option looks
        // chosen whatever was shown before. The three selectors differ only in which row wins, the
        // texts shown and the code written.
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

    /**
     * 增肌
     */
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

    /**
     * 塑形
     */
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

    /**
     * The save request is only started here; the profile check and finish() below run at once
     * without waiting for its reply.
     */
    @OnClick(R.id.training_goal_tv_bottom)
    void onClickBottom() {
        if (mFitnessGoalType != 0) {
            selectorFitnessGoal(); //保存选择的训练目标
        }

        // 1.各个值为空的时候,需要填写的性别信息
        if (TextUtils.isEmpty(mBirthdayStr) && "0.0".equals(mWeight) && "0".equals(mSex) && "0.0".equals(mHeight)) {
            // Reached only when the profile reads as blank: birthday empty, weight and height
            // "0.0", sex "0". Before the user-data reply these fields are null, and
            // "0.0".equals(null) is false, so the activity finishes instead.
            startActivity(PerfectSexActivity.class);
            return;
        }

        // 2.不空的时候就是修改训练目标
        finish();
    }

    // 查询用户信息
    private void requestUserData() {
        // On failure only a toast appears and the goal stays 0, so a later bottom press saves
        // nothing.
        OkGo.<String>get(Constant.USER_DETAIL)
                .tag(this)
                .params("userId",AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parseData(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    /**
     * Profile values kept as strings from the user record; they stay null until parseData runs and
     * are read only by the blank-profile check in onClickBottom.
     */
    private String mWeight,mSex,mHeight,mBirthdayStr;
    private void parseData(String response){
        // Without a "data" object in the body nothing is read and nothing is selected.
        JSONObject jsonObject = JSON.parseObject(response);
        JSONObject data = jsonObject == null ? null : jsonObject.getJSONObject("data");
        if (data == null) {
            return;
        }
        mWeight = data.getString("weight");
        mSex = data.getString("sex");
        mHeight = data.getString("height");
        mBirthdayStr = data.getString("birthdayStr");
        // fastjson's getIntValue gives 0 for a missing or null fitnessGoal, so such a reply also
        // falls to the shaping default below.
        mFitnessGoalType = data.getIntValue("fitnessGoal");
        if (mFitnessGoalType == 0){
            mFitnessGoalType = 3; // 如果后台返回的是0,默认选择塑形
        }
        initSelectFitnessGoalTarget(); // 显示相应的选择
    }


    // 选择训练目标
    private void selectorFitnessGoal() {
        // Sends the current code as fitnessGoal, for example 2 after the muscle row was tapped;
        // the reply body is ignored and success only shows a toast.
        OkGo.<String>get(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId",AppPreference.getUserId("user_id"))
                .params("fitnessGoal",mFitnessGoalType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("选择目标前往训练");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });
    }
}
