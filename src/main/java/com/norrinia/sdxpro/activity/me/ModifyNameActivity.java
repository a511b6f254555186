/*
 * Lets the user edit a display name. onCreate reads the current name from the launching intent's
 * "name" extra, and initTop puts that name in the text field and wires up the top bar. The bar's
 * right button checks the typed text before upDateName posts it. On a successful reply the new
 * name is broadcast under USER_NAME and the screen closes; on a failure the screen shows a toast
 * and stays open for another try.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ModifyNameActivity extends BaseActivity {
    @BindView(R.id.modify_name_et)
    EditText mModifyNameEt;
    @BindView(R.id.modify_name_delete)
    ImageView mModifyNameDelete;
    @BindView(R.id.modify_name_top)
    TopBar mTopBar;

    /**
     * Holds the name from the intent until save, then the text read from the field at save time;
     * stays null when the intent carries no extras.
     */
    private String mName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_name);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mName = bundle.getString("name");
        }
        // initTop copies mName into the bound field, so it must run after the extra is read and
        // after setContentView has installed the layout.
        initTop();
    }

    @OnClick(R.id.modify_name_delete)
    void onClickDelete() {
        mModifyNameEt.setText("");
    }

    private void initTop() {
        // A null mName leaves the field empty, because TextView treats null text as an empty
        // string.
        mModifyNameEt.setText(mName);
        mTopBar.setTitleText("昵称");
        mTopBar.setRightTextVisibility(true, "保存");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                // The name is read from the field at tap time, so edits and the delete icon's
                // clearing are both reflected here.
                mName = mModifyNameEt.getText().toString();
                if (TextUtils.isEmpty(mName)) {
                    showToast("昵称不能空");
                } else if (mName.length() > 12) {
                    showToast("字数长度不能超过12");
                } else {
                    upDateName(mName);
                }

            }
        });
    }

    private void upDateName(final String name) {
        // Tagging with this activity lets OkGo cancel the request by that tag.
        OkGo.<String>post(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userName", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("修改姓名成功");
                        // Listeners of USER_NAME get the name that was sent.
                        EventBus.post(new EventData<>(EventAction.USER_NAME, name));
                        // The screen closes only after the server accepts the name.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("修改姓名失败");
                    }
                });
    }
}
