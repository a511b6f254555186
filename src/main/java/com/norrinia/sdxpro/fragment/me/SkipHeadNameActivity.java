/*
 * Runs an onboarding step where the user picks a head image and enters a nickname before moving on
 * to SkipYearMonthActivity. Tapping the image opens PersonHeadActivity; the chosen path returns
 * through an EventBus HEAD_PATH event, which onEvent stores and shows as a circular image. The
 * bottom button checks that an image path exists and that the nickname is 1 to 6 characters, then
 * posts the name and opens the next step on success. The top bar's skip button goes straight to
 * the next step. EventBus registration in onCreate is paired with unregistering and cancelling
 * tagged requests in onDestroy.
 */
package com.norrinia.sdxpro.fragment.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SkipHeadNameActivity extends ProxyActivity implements EventCallBack {
    @BindView(R.id.skip_head_top)
    TopBar mTopBar;
    @BindView(R.id.skip_head_tv_bottom)
    TextView mBottom;
    @BindView(R.id.skip_head_iv)
    ImageView mIvHead;
    @BindView(R.id.et_skip_et_name)
    EditText mEtSkipName;

    /**
     * Circular crop without animation, applied to the head image preview.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()

            .circleCrop()
            .dontAnimate();
    /**
     * One bundle is reused for every tap on the head image.
     */
    Bundle bundle = new Bundle();
    /**
     * Null until a HEAD_PATH event arrives, which blocks onClickBottom.
     */
    private String imgFile;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_skip_head);
        initTopBar();
        // Registration lets onEvent receive the image path sent back by the picker screen.
        EventBus.register(this);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        mTopBar.setRightTextVisibility(true, "跳过");
        mTopBar.setRightTitleTextColor(R.color.text_color_999999);
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);

        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                SkipHeadNameActivity.this.startActivity(SkipYearMonthActivity.class);
            }
        });
    }

    @OnClick(R.id.skip_head_iv)
    void onClickHead() {
        // Cleared first so no keys from an earlier tap carry over.
        bundle.clear();
        bundle.putString("headPath", imgFile);
        bundle.putString("name", "");
        startActivity(PersonHeadActivity.class, bundle);
    }

    @OnClick(R.id.skip_head_tv_bottom)
    void onClickBottom() {
        String name = mEtSkipName.getText().toString();
        if (TextUtils.isEmpty(imgFile)) {
            showToast("请上传头像");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        // Counts UTF-16 chars, so "1234567" (7) is refused while a six-character name passes.
        if (name.length() > 6) {
            showToast("请输入6位长度昵称");
            return;
        }
        upLoadHeadAndName(name);
    }

    private void upLoadHeadAndName(String name) {

        long userId = AppPreference.getUserId("user_id");
        // The request carries only userId and userName.
        OkGo.<String>post("http://api.service.example/userApi/updateName")
                .tag(this)
                .params("userId", userId)
                .params("userName", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传头像和昵称成功");
                        SkipHeadNameActivity.this.startActivity(SkipYearMonthActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                    }
                });
    }

    @Override
    public void onEvent(EventData eventData) {
        switch (eventData.getAction()) {
            // path of the chosen head image
            case EventAction.HEAD_PATH:
                // Assumes the event's data is a String path; any other type throws
                // ClassCastException.
                imgFile = (String) eventData.getData();
                AppLogger.d("onEvent", imgFile);
                Glide.with(this).load(imgFile).apply(RECYCLER_OPTIONS).into(mIvHead);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling requests tagged with this activity keeps callbacks from
        // reaching it after destruction.
        EventBus.unRegister(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
