/*
 * Runs the registration screen inside LoginActivity. It loads a picture captcha image and then its
 * text, and checks the phone number and captcha locally before asking the server for an SMS code.
 * It then posts the phone number, password and SMS code to register. A successful SMS request
 * disables the request button and starts a one-second Timer; each onTimer tick counts mCount down
 * on the UI thread and then restores the button. The host activity is captured in onAttach and is
 * used for toasts, navigation and UI-thread posting, so most handlers depend on it having been set
 * there.
 */
package com.norrinia.sdxpro.account;

import android.app.Activity;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.me.RegisterAgreementActivity;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.launcher.BaseTimerTask;
import com.norrinia.sdxpro.launcher.ITimerListener;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.ClickUtil;
import com.norrinia.sdxpro.util.SystemUtils;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.Timer;

/**
 * 注册页面
 */
public class RegisterFragment extends MyBaseFragment implements ITimerListener {
    @BindView(R.id.register_et_input_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.register_et_picture_identifying_code)
    EditText mEtPictureIdentifyingCode;
    @BindView(R.id.register_picture_identifying_code)
    ImageView mIvPictureIdentifyingCode;
    @BindView(R.id.register_input_phone_code)
    EditText mEtIdentifyingCode;
    @BindView(R.id.register_gain_identifying_code)
    TextView mTvGainIdentifyingCode;
    @BindView(R.id.register_password)
    EditText mEtPassWord;
    @BindView(R.id.register_confirm_password)
    EditText mEtConfirmPassWord;
    @BindView(R.id.register_text)
    TextView mTvRegister;
    @BindView(R.id.register_tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.register_go_login)
    TextView mTvGoLogin;
    @BindView(R.id.register_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.register_update_code)
    ImageView mIvUpdateCode;
    @BindView(R.id.register_title)
    TopBar mTopBar;

    /**
     * Seconds left in the SMS resend countdown. onTimer shows the value and then decrements it, so
     * the label runs from 60s down to 0s over 61 ticks before the value is reset to 60.
     */
    private int mCount = 60;
    /**
     * Holds a Timer only while a countdown runs: it is created in setTvGainIdentifyingCode,
     * cancelled and cleared in onTimer, and cancelled in onDestroyView.
     */
    private Timer mTimer = null;
    private ILoginRegisterListener mLoginRegisterListener=null;
    /**
     * Host activity, used for toasts, starting the agreement screen, posting timer ticks to the UI
     * thread and as the Context for colors and drawables.
     */
    LoginActivity mLoginActivity;
    /**
     * Captcha text fetched after each image load, compared with the user's entry before an SMS
     * request and sent as numrand. It stays null until the first text request succeeds.
     */
    private String mPictureCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // Both references are assigned only when the host implements the listener interface, and
        // the second cast then also requires the host to be a LoginActivity.
        if (activity instanceof ILoginRegisterListener) {
            this.mLoginRegisterListener = (ILoginRegisterListener) activity;
            mLoginActivity = (LoginActivity) activity;
        }
    }

    /**
     * 设置编辑监听
     */
    private void listener() {
        // Hands the register button and all five input fields to WorksSizeCheckUtil's text-change
        // watcher.
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(mTvRegister);
        textChangeListener.addAllEditText(mEtPhoneNumber, mEtPictureIdentifyingCode, mEtIdentifyingCode, mEtPassWord, mEtConfirmPassWord);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must happen here, before initData, because initData and the click handlers use
        // the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mTopBar.setTitleText("注册");
        mTopBar.setLeftButtonVisibility(false, 0);
        // The image request comes first; its success is what triggers the request for the matching
        // captcha text.
        getIdentifyingPicture();
        listener();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_gain_identifying_code)
    void onClickGainIdentifyingCode() {
        // The request is sent only when the phone number and captcha pass the local checks. The
        // phone is trimmed before sending, and scene is sent as 1.
        if (isPhoneNumberAndPictureCode()) {
            OkGo.<String>get(Constant.PHONE_CODE).tag(this)
                    .params("phone",mEtPhoneNumber.getText().toString().trim())
                    .params("numrand",mPictureCode)
                    .params("scene",1)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The response body is not inspected, so any successful HTTP response
                            // starts the countdown.
                            setTvGainIdentifyingCode();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            mLoginActivity.showToast("网络异常，请检查网络！");
                        }
                    });
        }
    }

    //忘记密码
    @OnClick(R.id.register_forget_password)
    void onClickForgetPassword() {
        // Adds the new fragment to login_frameLayout and removes this one in a single transaction;
        // hide followed by show on the same fragment leaves it visible.
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                .add(R.id.login_frameLayout, forgetPasswordFragment)
                .remove(this).hide(forgetPasswordFragment)
                .show(forgetPasswordFragment)
                .commit();
    }

    //去登录
    @OnClick(R.id.register_go_login)
    void onClickGoLogin() {
        LoginFragment loginFragment = new LoginFragment();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                .add(R.id.login_frameLayout, loginFragment)
                .remove(this).hide(loginFragment)
                .show(loginFragment)
                .commit();
    }

    //协议
    @OnClick(R.id.register_tv_agreement)
    void onClickAgreement() {
        // Uses LoginActivity's startActivity(Class) helper rather than an Intent built here.
        mLoginActivity.startActivity(RegisterAgreementActivity.class);
    }

    //刷新验证码
    @OnClick(R.id.register_update_code)
    void onClickPictureIdentifyingCode() {
        getIdentifyingPicture();
    }

    @OnClick(R.id.register_text)
    void onClickRegisterLayout() {
        // Rejects a second tap that arrives too soon, before any validation or request runs.
        if (ClickUtil.isFastDoubleClick()) {
            mLoginActivity.showToast("点击太快");
            return;
        }
        if (checkForm()) {
            // The password sent is the confirmation field, which checkForm has already required to
            // equal the password field. Unlike the SMS request, the phone number is sent
            // untrimmed.
            OkGo.<String>post(Constant.REGISTER).tag(this)
                    .params("phone", mEtPhoneNumber.getText().toString())
                    .params("password", mEtConfirmPassWord.getText().toString())
                    .params("Verification", mEtIdentifyingCode.getText().toString())
                    .params("phoneModel",SystemUtils.getInstance().getDevice())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject result = JSON.parseObject(response.body());
                            int code = result.getIntValue("code");
                            // Only code 1 counts as success; every other code shows the "already
                            // registered" message.
                            if (code == 1) {
                                mLoginActivity.showToast("注册成功");
                                MobclickAgent.onEvent(mLoginActivity, "um_registerSucces", "注册成功");
                                // Passes the raw response body, the host listener and this
                                // fragment on for post-registration handling.
                                LoginRegisterHandler.onRegister(response.body(),mLoginRegisterListener,RegisterFragment.this);
                            }else {
                                mLoginActivity.showToast("手机号已注册");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // The toast text is the response message with the failure text
                            // appended.
                            mLoginActivity.showToast(response.message() + "注册失败");
                        }
                    });
        }
    }

    /**
     * 验证注册信息
     */
    private boolean checkForm() {
        // Checks run in a fixed order: phone, SMS code, password, length, confirmation, match. The
        // first failure shows its toast and returns false. The phone format and captcha are not
        // rechecked here.
        String identifyingCode = mEtIdentifyingCode.getText().toString();
        String passWord = mEtPassWord.getText().toString();
        String confirmPassWord = mEtConfirmPassWord.getText().toString();
        boolean isPass = true;
        //请输入手机号码
        if (mEtPhoneNumber.getText().toString().isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            // The assignment sets isPass to false, and that value is returned.
            return isPass = false;
        } else if (identifyingCode.isEmpty()) {//请输入验证码
            Toast.makeText(mLoginActivity, "请输入短信验证码或者手机号码", Toast.LENGTH_SHORT).show();
            return isPass = false;
        } else if (passWord.isEmpty()) {
            //请输入密码
            Toast.makeText(mLoginActivity, "请输入密码", Toast.LENGTH_SHORT).show();
            return isPass = false;
        } else if (passWord.length() > 12 || passWord.length() < 6) {
            //密码设置应在6至12位之间
            Toast.makeText(mLoginActivity, "请输入6到12位密码", Toast.LENGTH_SHORT).show();
            // The length must be from 6 to 12 inclusive: "abc123" (6) passes, and "abcdefghijklm"
            // (13) fails.
            return isPass = false;
        }
        //请再次确认密码
        else if (confirmPassWord.isEmpty()) {
            Toast.makeText(mLoginActivity, "请再次确认密码", Toast.LENGTH_SHORT).show();
            return isPass = false;
        } else if (!confirmPassWord.equals(passWord)) {
            // The comparison is exact and case-sensitive, with no trimming.
            Toast.makeText(mLoginActivity, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return isPass = false;
        }
        return isPass;
    }

    //短信验证码已发送，开始倒计时
    private void setTvGainIdentifyingCode() {
        // Disabling clicks blocks new SMS requests until onTimer restores the button when the
        // countdown ends.
        mTvGainIdentifyingCode.setClickable(false);
        mTvGainIdentifyingCode.setTextColor(ContextCompat.getColor(mLoginActivity, R.color.tab_bg));
        Drawable drawable = ContextCompat.getDrawable(mLoginActivity, R.drawable.radius_bg);
        mTvGainIdentifyingCode.setBackground(drawable);
        mTvGainIdentifyingCode.setAlpha(0.54f);
        // With a delay of 0 and a period of 1000 ms, the first tick fires at once, showing 60s and
        // then 59s one second later.
        mTimer = new Timer();
        // The task receives this fragment as its ITimerListener.
        BaseTimerTask task = new BaseTimerTask(this);
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * 效验手机号码和验证码
     */
    private boolean isPhoneNumberAndPictureCode() {
        // Untrimmed here, so a number with surrounding spaces can fail isCellphone even though the
        // send trims it.
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String pictureNumber = mEtPictureIdentifyingCode.getText().toString();
        boolean isPass = true;
        //请输入手机号码
        if (phoneNumber.isEmpty()) {
            Toast.makeText(mLoginActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!AppPreference.isCellphone(phoneNumber)) {
            // Non-empty but badly formatted numbers are rejected by AppPreference.isCellphone.
            Toast.makeText(mLoginActivity, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (pictureNumber.isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!pictureNumber.equals(mPictureCode)) {
            // This is an exact string match against mPictureCode; while mPictureCode is null,
            // equals returns false and the check fails.
            Toast.makeText(mLoginActivity, "请输入4位正确图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        }
        return isPass;
    }

    /**
     * 获取图形验证码图片
     */
   private void getIdentifyingPicture(){
       // Tagging with this fragment groups the request under this fragment's tag in OkGo.
       OkGo.<Bitmap>get(Constant.IMAGE_CODE).tag(this)
               .execute(new BitmapCallback() {
                   @Override
                   public void onSuccess(Response<Bitmap> response) {
                       mIvPictureIdentifyingCode.setImageBitmap(response.body());
                       // The text is requested only after the image arrives, so the two come from
                       // consecutive requests.
                       getPictureIdentifyingCode();
                   }

                   @Override
                   public void onError(Response<Bitmap> response) {
                       mLoginActivity.showToast("图片获取失败");
                   }
               });
    }
    /**
     * 获得图形验证码文字
     */
   private void getPictureIdentifyingCode(){
       OkGo.<String>get(Constant.IMAGE_NUMBER).tag(this)
               .execute(new StringCallback() {
                   @Override
                   public void onSuccess(Response<String> response) {
                       // Reads the "data" field. No onError is overridden, so a failed request
                       // leaves mPictureCode at its previous value.
                       JSONObject result = JSONObject.parseObject(response.body());
                       mPictureCode = result.getString("data");
                   }
               });

   }

    @Override
    public void onTimer() {
        // Timer ticks run on a background thread, so view changes are posted to the UI thread.
        mLoginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is nulled on unbind, so ticks arriving after the view is gone do
                // nothing.
                if (mTvGainIdentifyingCode != null) {
                    // For example, with mCount at 0 the label shows 0s, mCount becomes -1, and the
                    // reset branch runs on the same tick.
                    mTvGainIdentifyingCode.setText(MessageFormat.format("重新获取{0}s", mCount));
                    mCount--;
                    if (mCount < 0) {
                        // Checking mTimer prevents a second reset if another tick was already
                        // queued after cancel.
                        if (mTimer != null) {
                            mTvGainIdentifyingCode.setText("重新获取");
                            mTvGainIdentifyingCode.setAlpha(1);
                            mCount = 60;
                            mTimer.cancel();
                            mTvGainIdentifyingCode.setClickable(true);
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
        // Stops further ticks; mTimer itself is left set.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
