/*
 * Lets the user change the stored sex, held as a string code. onCreate reads the "sex" extra,
 * initTopBar wires the save and back buttons, and initSex ticks the box that matches the code.
 * Tapping either row sets both checkboxes and rewrites mSex. Saving sends mSex to the server, and
 * on success the code is broadcast under SEX_RESULT_DATA and the screen closes.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ModifySexActivity extends BaseActivity {

    @BindView(R.id.modify_name_boy_selected)
    CheckBox mCheckBoxBoy;
    @BindView(R.id.modify_name_girl_selected)
    CheckBox mCheckBoxGirl;
    @BindView(R.id.modify_name_girl)
    TextView mTvGirl;
    @BindView(R.id.modify_name_boy)
    TextView mTvBoy;
    @BindView(R.id.rl_boy)
    RelativeLayout mRelativeLayoutBoy;
    @BindView(R.id.rl_girl)
    RelativeLayout mRelativeLayoutGirl;
    @BindView(R.id.modify_sex_top)
    TopBar mTopBar;

    /**
     * The code that will be sent: "1" for the boy row, "2" for the girl row. It starts as the
     * intent value and changes only when a row is tapped.
     */
    private String mSex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sex);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSex = bundle.getString("sex");
        }
        // The top bar is wired before the boxes are ticked, and both run after setContentView so
        // that the bound views exist.
        initTopBar();
        initSex();
    }

    private void initSex() {
        // Only the codes "1", "2" and "0" are matched; any other code leaves both boxes as the
        // layout defined them.
        switch (mSex) {
            case "1":
                mCheckBoxBoy.setChecked(true);
                mCheckBoxGirl.setChecked(false);
                break;
            case "2":
                mCheckBoxGirl.setChecked(true);
                mCheckBoxBoy.setChecked(false);
                break;
            // "0" is shown as boy, but mSex stays "0". So saving without tapping a row sends "0",
            // not "1".
            case "0":
                mCheckBoxBoy.setChecked(true);
                mCheckBoxGirl.setChecked(false);
                break;
        }

    }

    private void initTopBar() {
        mTopBar.setTitleText("性别");
        mTopBar.setRightTextVisibility(true, "保存");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                // upDateSex is called in either branch and always sends mSex. The row handlers
                // keep mSex in step with the checked box.
                if (mCheckBoxBoy.isChecked()) {
                    upDateSex();
                } else {
                    upDateSex();
                }
            }
        });
    }

    private void upDateSex() {
        // The request carries userId and userSex as GET parameters and is tagged with this
        // activity so that OkGo can cancel it by tag.
        OkGo.<String>get(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userSex", mSex)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("修改性别成功");
                        // Listeners of SEX_RESULT_DATA receive the sex code that was sent.
                        EventBus.post(new EventData<>(EventAction.SEX_RESULT_DATA, mSex));
                        // The activity closes only after a successful reply. An error only shows a
                        // toast, and the chosen sex stays selected.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("修改性别失败");
                    }
                });
    }

    /**
     * Tapping a row checks its own box and unchecks the other, so at most one box is ticked after
     * any tap. For example, tapping the girl row after the boy row gives boy unchecked, girl
     * checked and mSex "2".
     */
    @OnClick(R.id.rl_boy)
    void onClickBoySelector() {
        mCheckBoxBoy.setChecked(true);
        mCheckBoxGirl.setChecked(false);
        mSex = "1";
    }

    @OnClick(R.id.rl_girl)
    void onClickGirlSelector() {
        mCheckBoxGirl.setChecked(true);
        mCheckBoxBoy.setChecked(false);
        mSex = "2";
    }
}
