/*
 * A setup step that asks for an avatar and a nickname before moving on to SkipYearMonthActivity.
 * The avatar is chosen in PersonHeadActivity, and its path comes back as a HEAD_PATH event on the
 * app EventBus, which stores it and shows it. The bottom button checks the inputs and posts the
 * name to the server, then moves on; the top-bar skip text moves on without posting. The EventBus
 * registration in onCreate is matched by unRegister in onDestroy, which also cancels pending
 * requests tagged with this activity.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.launcher.ScrollLauncherTag;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.GlideUtils;
import com.norrinia.sdxpro.util.StatusBarUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SkipHeadNameActivity extends BaseActivity implements EventCallBack {

    @BindView(R.id.skip_head_top)
    TopBar mTopBar;
    @BindView(R.id.skip_head_tv_bottom)
    TextView mBottom;
    @BindView(R.id.skip_head_iv)
    ImageView mIvHead;
    @BindView(R.id.et_skip_et_name)
    EditText mEtSkipName;

    //头像地址
    private String imgFile;
    /**
     * One Bundle is reused for every launch; onClickHead clears it first so stale extras are not
     * carried along.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_skip_head);
        StatusBarUtil.setStatusBarLightMode(this);
        initTopBar();
        EventBus.register(this);
        //标记app已经引导过，下次不再显示引导页
        AppPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        mTopBar.setRightTextVisibility(true, "跳过");
        mTopBar.setRightTitleTextColor(ContextCompat.getColor(this, R.color.text_color_999999));
        // The back button is hidden, which is why OnLeftButtonClick does nothing.
        mTopBar.setLeftButtonVisibility(false, R.drawable.personal_profile_back);
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
            }

            @Override
            public void OnRightButtonClick() {
                // Skipping moves on without checking or posting anything.
                startActivity(SkipYearMonthActivity.class);
            }
        });
    }

    //添加头像
    @OnClick(R.id.skip_head_iv)
    void onClickHead() {
        bundle.clear();
        bundle.putString("headPath", imgFile);
        // The name extra is always an empty string here, whatever is typed in the name field.
        bundle.putString("name", "");
        startActivity(PersonHeadActivity.class, bundle);
    }

    @OnClick(R.id.skip_head_tv_bottom)
    void onClickBottom() {
        String name = mEtSkipName.getText().toString();
        // Checks run in order: avatar, empty name, then length, so a 7-character name with an
        // avatar set gets the length toast; length counts UTF-16 chars.
        if (TextUtils.isEmpty(imgFile)) {
            showToast("请上传头像");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
        }else if(name.length()>6){
            showToast("请输入6位长度昵称");
        }else{
            upLoadHeadAndName(name);
        }

    }

    /**
     * Only the user id and the name are posted; imgFile is checked for presence in onClickBottom
     * but not sent here.
     */
    private void upLoadHeadAndName(String name) {
        // The user id is read from preferences under "user_id".
        long userId = AppPreference.getUserId("user_id");
        OkGo.<String>post(Constant.UPDATE_NAME)
                .tag(this)
                .params("userId", userId)
                .params("userName", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs for any successful response, without reading the response body.
                        showToast("上传头像和昵称成功");
                        startActivity(SkipYearMonthActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    @Override
    public void onEvent(EventData eventData) {
        int action = eventData.getAction();
        switch (action) {
            case EventAction.FINISH_SKIP_ACTIVITY:
                finish();
                break;
            //头像上传完成，数据为头像地址
            case EventAction.HEAD_PATH:
                // The cast assumes the event data is a String; any other type throws
                // ClassCastException.
                imgFile = (String) eventData.getData();
                GlideUtils.loadCircleUrlImage(this, imgFile, mIvHead);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unRegister(this);
        // Cancels requests still in flight so their callbacks do not toast or start activities
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
