/*
 * Runs the forgot-password screen inside LoginActivity. It loads a picture captcha and then its
 * answer from the server, and checks the phone number and typed captcha locally before requesting
 * an SMS code. It then posts the phone, new password and SMS code to reset the password. A
 * successful SMS request starts a java.util.Timer whose ticks run onTimer on the UI thread to
 * count down the resend button. A successful reset replaces this fragment with LoginFragment.
 */
package com.norrinia.sdxpro.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.launcher.BaseTimerTask;
import com.norrinia.sdxpro.launcher.ITimerListener;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.Timer;

/**
 * 忘记密码界面
 */

public class ForgetPasswordFragment extends MyBaseFragment implements ITimerListener {

    /**
     * Sent unchanged as the scene parameter of the SMS code request.
     */
    private static final int SHORTMESSAGE_SCENECODE = 3;

    @BindView(R.id.forget_ps_text)
    TextView mForgetPsText;

    @BindView(R.id.forget_et_input_phone_number)
    EditText mForgetEtInputPhoneNumber;

    @BindView(R.id.forget_et_picture_identifying_code)
    EditText mForgetEtPictureIdentifyingCode;

    @BindView(R.id.forget_input_phone_code)
    EditText mForgetInputPhoneCode;

    @BindView(R.id.forget_password)
    EditText mForgetPassword;

    @BindView(R.id.forget_confirm_password)
    EditText mForgetConfirmPassword;

    @BindView(R.id.forget_pd_title)
    TopBar mTopBar;

    @BindView(R.id.forget_iv_update)
    ImageView mIvUpdate;

    @BindView(R.id.forget_picture_identifying_code)
    ImageView mIvPictureCode;

    @BindView(R.id.forget_ps_register)
    TextView mForgetRegister;

    @BindView(R.id.forget_ps_login)
    TextView mForgetPsLogin;

    @BindView(R.id.forget_gain_identifying_code)
    TextView mForgetGainIdentifyingCodeBg;

    /**
     * Set in onAttach by casting the host context, so hosting this fragment in any other activity
     * throws ClassCastException. It also supplies toasts, resources and the UI thread for the
     * countdown.
     */
    private LoginActivity mActivity;
    /**
     * Seconds shown on the resend button. onTimer prints it, then decrements it, and puts it back
     * to 60 once it drops below zero.
     */
    private int mCount = 60;
    /**
     * Non-null only while a countdown runs. onTimer nulls it after cancelling, and onDestroyView
     * cancels it if it is still set.
     */
    private Timer mTimer = null;
    /**
     * Captcha answer from the server. It stays null until the first getPictureIdentifyingCode call
     * succeeds, and while it is null the equals check in isPhoneNumberAndPictureCode fails for any
     * typed text.
     */
    private String mPictureCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LoginActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forget_pd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Starts loading the captcha at once. Until both the image and its follow-up answer
        // request complete, the SMS button fails the captcha check.
        getIdentifyingPicture();
        mTopBar.setTitleText("忘记密码");
        mTopBar.setLeftButtonVisibility(false, 0);
        listener();
    }

    /**
     * 监听5个输入框
     */
    private void listener() {
        WorksSizeCheckUtil.textChangeListener changeListener = new WorksSizeCheckUtil.textChangeListener(mForgetPsText);
        changeListener.addAllEditText(mForgetEtInputPhoneNumber, mForgetEtPictureIdentifyingCode, mForgetInputPhoneCode, mForgetPassword, mForgetConfirmPassword);
    }

    /**
     * 跳转登陆
     */
    @OnClick(R.id.forget_ps_login)
    void onClickGoLogin() {
        LoginFragment loginFragment = new LoginFragment();
        // Adds a fresh LoginFragment into login_frameLayout and removes this one in the same
        // transaction. The hide followed by show leaves the new fragment visible.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out).add(R.id.login_frameLayout, loginFragment).remove(this).hide(loginFragment).show(loginFragment).commit();
    }

    /**
     * 跳转注册
     */
    @OnClick(R.id.forget_ps_register)
    void onClickGoRegister() {
        // Logs an analytics event through MobclickAgent before switching to RegisterFragment.
        MobclickAgent.onEvent(getContext(), "um_register", "进入注册页面");
        RegisterFragment registerFragment = new RegisterFragment();
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out).add(R.id.login_frameLayout, registerFragment).remove(this).hide(registerFragment).show(registerFragment).commit();
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.forget_ps_text)
    void onClickDeterMine() {
        // checkForm validates only the SMS code and the two password fields. The phone number is
        // sent as typed, without the format check the SMS request applies.
        if (checkForm()) {
            // Tagged with this fragment so OkGo can cancel its requests by tag. The password is
            // sent trimmed, the same value checkForm measured.
            OkGo.<String>post(Constant.BACK_PWD)
                    .tag(this)
                    .params("phone", mForgetEtInputPhoneNumber.getText().toString().trim())
                    .params("password", mForgetPassword.getText().toString().trim())
                    .params("Verification", mForgetInputPhoneCode.getText().toString().trim())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The response body is not read, so any response OkGo passes to
                            // onSuccess counts as a successful reset.
                            Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                            LoginFragment loginFragment = new LoginFragment();
                            // The outer fragment is named explicitly because a plain this inside
                            // the callback would be the StringCallback.
                            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out).add(R.id.login_frameLayout, loginFragment).remove(ForgetPasswordFragment.this).hide(loginFragment).show(loginFragment).commit();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Appends OkGo's response message to the failure toast.
                            mActivity.showToast("修改失败" + response.message());
                        }
                    });
        }
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.forget_gain_identifying_code)
    void onClickIdentifyingCode() {
        // Requests an SMS code only after the phone number and typed captcha pass local checks.
        // The server's own captcha answer is what goes out as numrand.
        if (isPhoneNumberAndPictureCode()) {
            OkGo.<String>get(Constant.PHONE_CODE)
                    .tag(this)
                    .params("phone", mForgetEtInputPhoneNumber.getText().toString().trim())
                    .params("numrand", mPictureCode)
                    .params("scene", SHORTMESSAGE_SCENECODE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The countdown starts only after the server accepts the request. On
                            // error the button stays clickable.
                            setTvGainIdentifyingCode();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            mActivity.showToast("验证码失败" + response.message());
                        }
                    });
        }
    }

    /**
     * 更新图片验证码
     */
    @OnClick(R.id.forget_iv_update)
    void onClickIvUpdate() {
        getIdentifyingPicture();
    }

    /**
     * 获取图片验证码
     */
    private void getIdentifyingPicture() {
        OkGo.<Bitmap>get(Constant.IMAGE_CODE)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // Shows the new image, then asks for its answer. The answer is requested
                        // only after the image has arrived.
                        mIvPictureCode.setImageBitmap(response.body());
                        getPictureIdentifyingCode();
                    }

                    // A failed image load is ignored, leaving the old image and mPictureCode
                    // unchanged.
                    @Override
                    public void onError(Response<Bitmap> response) {
                    }
                });
    }

    /**
     * 设置短信验证码文字开始倒计时,按钮不可点击
     */
    private void setTvGainIdentifyingCode() {
        // Disables and dims the button. onTimer later restores the alpha and clickability, but not
        // the text colour or background set here.
        mForgetGainIdentifyingCodeBg.setClickable(false);
        mForgetGainIdentifyingCodeBg.setTextColor(ContextCompat.getColor(mActivity, R.color.tab_bg));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.radius_bg);
        mForgetGainIdentifyingCodeBg.setBackground(drawable);
        mForgetGainIdentifyingCodeBg.setAlpha(0.54f);
        mTimer = new Timer();
        BaseTimerTask task = new BaseTimerTask(this);
        // Zero delay and a 1000 ms period, so the first tick runs immediately and later ticks
        // follow about one second apart.
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * 校验短信验证码和密码输入
     */
    private boolean checkForm() {
        final String identifyingCode = mForgetInputPhoneCode.getText().toString().trim();
        final String passWord = mForgetPassword.getText().toString().trim();
        final String confirmPassWord = mForgetConfirmPassword.getText().toString().trim();

        boolean isPass = true;

        // Checks stop at the first failure, so only one toast shows. For example, a trimmed
        // password like abc12 has 5 characters and fails the 6-to-12 length test before the
        // confirmation is compared.
        if (identifyingCode.isEmpty()) {
            Toast.makeText(getContext(), "请输入短信验证码或手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (passWord.isEmpty()) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (passWord.length() > 12 || passWord.length() < 6) {
            Toast.makeText(getContext(), "请输入6到12位密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (confirmPassWord.isEmpty()) {
            Toast.makeText(getContext(), "请再次确认密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!confirmPassWord.equals(passWord)) {
            Toast.makeText(getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            isPass = false;
        }
        return isPass;
    }

    /**
     * 判断输入的手机号码和输入的验证码格式
     */
    private boolean isPhoneNumberAndPictureCode() {
        final String phoneNumber = mForgetEtInputPhoneNumber.getText().toString().trim();
        final String pictureNumber = mForgetEtPictureIdentifyingCode.getText().toString().trim();

        boolean isPass = true;

        // AppPreference.isCellphone decides the phone format. After that, the typed captcha must
        // equal mPictureCode exactly, including letter case.
        if (phoneNumber.isEmpty()) {
            Toast.makeText(getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!AppPreference.isCellphone(phoneNumber)) {
            Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (pictureNumber.isEmpty()) {
            Toast.makeText(getContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!pictureNumber.equals(mPictureCode)) {
            Toast.makeText(getContext(), "请输入4位正确图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        }

        return isPass;
    }

    /**
     * 获取图形验证码的字符串
     */
    private void getPictureIdentifyingCode() {
        OkGo.<String>get(Constant.IMAGE_NUMBER)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Reads the answer from the data field of the JSON body. Only onSuccess
                        // sets mPictureCode, so a failed request leaves the previous answer in
                        // place.
                        JSONObject result = JSONObject.parseObject(response.body());
                        mPictureCode = result.getString("data");
                    }
                });
    }

    /**
     * 重新获取倒计时
     */
    @Override
    public void onTimer() {
        // The timer calls this on its own thread, so view updates are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the tick when the bound view is null.
                if (mForgetGainIdentifyingCodeBg != null) {
                    mForgetGainIdentifyingCodeBg.setText(MessageFormat.format("重新获取{0}s", mCount));
                    // Worked trace: ticks show 60, 59, …, 0. The tick that shows 0 drops mCount to
                    // -1, which triggers the reset, so 61 ticks span about 60 seconds.
                    mCount--;
                    if (mCount < 0) {
                        // The reset runs only while a timer is set. mCount returns to 60, so the
                        // next SMS request counts down from the start again.
                        if (mTimer != null) {
                            mForgetGainIdentifyingCodeBg.setText("重新获取");
                            mForgetGainIdentifyingCodeBg.setAlpha(1f);
                            mForgetGainIdentifyingCodeBg.setClickable(true);
                            mCount = 60;
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer from scheduling further ticks once the view is gone. mTimer and mCount
        // are left as they were.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
