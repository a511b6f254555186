/*
 * Lets the user pick a sex by tapping one of two images, then saves the choice on the server and
 * moves on to the height step. mSex starts at "0", meaning nothing is picked yet. Each image
 * handler swaps both images and sets mSex to "1" or "2". The bottom button refuses to send while
 * mSex is still "0". Otherwise it sends a GET with the stored user id and userSex, and opens
 * PerfectHeightActivity only when that request succeeds. The top bar's left button closes the
 * screen.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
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

/**
 * 性别
 */
public class PerfectSexActivity extends BaseActivity {

    @BindView(R.id.sex_tv_bottom)
    TextView mBottom;
    @BindView(R.id.sex_iv_man)
    ImageView mIvMan;
    @BindView(R.id.sex_iv_woman)
    ImageView mIvWoman;
    @BindView(R.id.perfect_sex_top)
    TopBar mTopBar;

    /**
     * Stays "0" until an image is tapped. It becomes "1" for man and "2" for woman, and that
     * string is sent unchanged as userSex.
     */
    private String mSex = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sex_selector_image);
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
                // The left button only finishes this screen, so the user returns to whatever
                // screen opened it.
                PerfectSexActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {
            }
        });
    }

    @OnClick(R.id.sex_iv_man)
    void onClickMan() {
        // The man choice goes through a helper, while the woman choice is set inline. Both update
        // the two images and mSex together.
        setSelectSexMan();
    }

    //设置男性选择
    private void setSelectSexMan() {
        // Both images are reset on every tap, so exactly one of them shows as selected and it
        // matches mSex.
        mIvMan.setImageResource(R.drawable.man_selected);
        mIvWoman.setImageResource(R.drawable.woman_unselected);
        mSex = "1";
    }

    @OnClick(R.id.sex_iv_woman)
    void onClickWoman() {
        // This mirrors setSelectSexMan. Tapping woman repeatedly just keeps mSex at "2".
        mIvMan.setImageResource(R.drawable.man_unselected);
        mIvWoman.setImageResource(R.drawable.woman_selected);
        mSex = "2";
    }

    @OnClick(R.id.sex_tv_bottom)
    void OnClickBottom() {
        // The "0" check blocks the request when neither image has been tapped since the screen
        // opened.
        if (mSex.equals("0")) {
            showToast("请选择性别");
        } else {
            // Tagging the request with this activity lets OkGo find it by tag, for example to
            // cancel it.
            OkGo.<String>get(Constant.UPDATE_NAME)
                    .tag(this)
                    .params("userId", AppPreference.getUserId("user_id"))
                    .params("userSex", mSex)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Success only depends on the request completing. The response body is
                            // not read before moving to the height step.
                            startActivity(PerfectHeightActivity.class);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure the user stays here and mSex is kept, so tapping the
                            // button again sends the same choice.
                            showToast("网络异常，请检查网络！");
                        }
                    });
        }
    }
}
