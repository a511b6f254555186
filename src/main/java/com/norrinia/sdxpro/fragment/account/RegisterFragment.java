/*
 * Drives a phone-number sign-up screen hosted by LoginActivity. On start it loads a picture code
 * image from the server and then fetches the matching code text into mPictureCode. The user must
 * type that code correctly before an SMS code can be requested, and a successful SMS request
 * starts a one-second Timer whose ticks count down a 30 second wait on the request button.
 * Registration posts the phone, password and SMS code after local checks and hands the reply to
 * LoginRegisterHandler. All network calls are tagged with this fragment so onDestroyView can
 * cancel them together.
 */
package com.norrinia.sdxpro.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.launcher.BaseTimerTask;
import com.norrinia.sdxpro.launcher.ITimerListener;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.ClickUtil;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.MessageFormat;
import java.util.Timer;

/**
 * 注册页面的Fragment
 */
public class RegisterFragment extends MyBaseFragment implements ITimerListener {

    /**
     * Set in onAttach together with mLoginRegisterListener; used as the Context for toasts and
     * colors, and to post timer ticks to the UI thread.
     */
    LoginActivity mLoginActivity;
    @BindView(R.id.register_et_input_phone_number)
    EditText mEtPhoneNumber;//电话号码输入框
    @BindView(R.id.register_et_picture_identifying_code)
    EditText mEtPictureIdentifyingCode; //图形验证码输入框
    @BindView(R.id.register_picture_identifying_code)
    ImageView mIvPictureIdentifyingCode;//图形验证码
    @BindView(R.id.register_input_phone_code)
    EditText mEtIdentifyingCode;//手机验证码输入框
    @BindView(R.id.register_gain_identifying_code)
    TextView mTvGainIdentifyingCode;//跳过XXS获取验证码
    @BindView(R.id.register_password)
    EditText mEtPassWord;//密码输入框
    @BindView(R.id.register_confirm_password)
    EditText mEtConfirmPassWord;//确认密码输入框
    @BindView(R.id.register_text)
    TextView mTvRegister;//注册按钮
    @BindView(R.id.register_go_login)
    TextView mTvGoLogin; //跳转到登陆页面
    @BindView(R.id.register_forget_password)
    TextView mTvForgetPassword; //忘记密码
    @BindView(R.id.register_update_code)
    ImageView mIvUpdateCode; //更新验证码
    @BindView(R.id.register_gain_identifying_code_bg)
    LinearLayout mGainIdentifyingCodeBg;//获取验证码的按钮背景
    @BindView(R.id.register_title)
    TopBar mTopBar;//顶部的TopBar
    /**
     * Decremented once per timer tick and restored to 30 when it falls below zero, so each
     * countdown starts from 30.
     */
    private int mCount = 30; //获取验证码等待的时长
    /**
     * Non-null only from setTvGainIdentifyingCode until the tick that ends the countdown.
     */
    private Timer mTimer = null;
    private ILoginRegisterListener mLoginRegisterListener = null;           //接口
    /**
     * Checked before a countdown starts and set true again when one ends.
     */
    private boolean mTimerFlag = true; //倒计时的状态
    /**
     * Null until getNumrand answers; while null, isPhoneNumberAndPictureCode rejects every typed
     * code because equals(null) is false.
     */
    private String mPictureCode;//返回的图形验证码


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity. Both fields are filled only when it implements
        // ILoginRegisterListener, and it must then also be a LoginActivity or the second cast
        // throws ClassCastException.
        Activity activity = (Activity) context;
        if (activity instanceof ILoginRegisterListener) {
            mLoginRegisterListener = (ILoginRegisterListener) activity;
            mLoginActivity = (LoginActivity) activity;
        }
    }

    /**
     * Called from initData after the views are bound, since it reads the bound EditText fields.
     */
    private void listener() {
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(mTvRegister); //监听以改变按钮状态
        textChangeListener.addAllEditText(mEtPhoneNumber, mEtPictureIdentifyingCode, mEtIdentifyingCode, mEtPassWord, mEtConfirmPassWord);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is returned rather than attached to the container. ButterKnife.bind then fills
        // the @BindView fields, which must happen before initData uses them.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mTopBar.setTitleText("注册");
        mTopBar.setLeftButtonVisibility(false, 0);
        // Starts the image-then-code chain so the code is ready before the user can request an
        // SMS.
        getIdentifyingPicture();
        listener();
    }

    /**
     * 点击获取 短信验证码
     */
    @OnClick(R.id.register_gain_identifying_code)
    void onClickGainIdentifyingCode() {
        // When a check fails it has already shown its own toast, and nothing is sent.
        if (isPhoneNumberAndPictureCode()) {
            // Sends the stored server code rather than the typed one; after validation the two are
            // equal. Success starts the countdown whatever the response body says, and errors show
            // the HTTP message.
            OkGo.<String>get("http://app-server.example/memberApi/phonecode").tag(this)
                    .params("phone", mEtPhoneNumber.getText().toString().trim()) //参名,参数 电话号码
                    .params("numrand", mPictureCode) //图形验证码
                    .params("scene", 1) //场景值
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            setTvGainIdentifyingCode();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoginActivity.showToast(response.message());
                        }
                    });
        }
    }

    /**
     * 点击忘记密码
     */

    @OnClick(R.id.register_forget_password)
    void onClickForgetPassword() {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        // Puts the forget-password screen in login_frameLayout: the new fragment is added and
        // shown and this one is removed, with push animations for enter, exit and back navigation.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, forgetPasswordFragment)
                .remove(this)
                .hide(forgetPasswordFragment)
                .show(forgetPasswordFragment)
                .commit();
    }

    /**
     * 点击去登陆
     */
    @OnClick(R.id.register_go_login)
    void onClickGoLogin() {
        LoginFragment loginFragment = new LoginFragment();
        // Same swap as onClickForgetPassword, but to a new LoginFragment.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, loginFragment)
                .remove(this)
                .hide(loginFragment)
                .show(loginFragment)
                .commit();
    }

    /**
     * 点击更新图形验证码
     */
    @OnClick(R.id.register_update_code)
    void onClickPictureIdentifyingCode() {
        // Loads a new image and, once it arrives, a new code, so mPictureCode follows the latest
        // successfully loaded image.
        getIdentifyingPicture();
    }

    /**
     * 点击注册
     */
    @OnClick(R.id.register_text)
    void onClickRegisterLayout() {
        // When ClickUtil reports a fast double click, only a toast is shown and no request is
        // sent.
        if (ClickUtil.isFastDoubleClick()) {
            mLoginActivity.showToast("点击太快");
        } else {
            if (checkForm()) {
                // The password comes from the confirm field, which checkForm has made equal to the
                // first password. Success bodies go to LoginRegisterHandler.onRegister along with
                // the listener and this fragment; failures show the HTTP message plus a failure
                // suffix.
                OkGo.<String>post("http://app-server.example/memberApi/register").tag(this)
                        .params("phone", mEtPhoneNumber.getText().toString()) //手机号码
                        .params("password", mEtConfirmPassWord.getText().toString()) //确认密码
                        .params("Verification", mEtIdentifyingCode.getText().toString()) // 验证码
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LoginRegisterHandler.onRegister(response.body(), mLoginRegisterListener, RegisterFragment.this);//处理注册结果
                            }

                            @Override
                            public void onError(Response<String> response) {
                                mLoginActivity.showToast(response.message() + "注册失败");
                            }
                        });
            }

        }
    }

    /**
     * 检查输入的内容合法性
     */
    private boolean checkForm() {
        // Checks run in order and stop at the first failure, so at most one toast appears: empty
        // phone, empty SMS code, empty password, length outside 6 to 12 inclusive, empty
        // confirmation, then mismatch. The phone format is checked only in
        // isPhoneNumberAndPictureCode.
        String identifyingCode = mEtIdentifyingCode.getText().toString();
        String passWord = mEtPassWord.getText().toString();
        String confirmPassWord = mEtConfirmPassWord.getText().toString();
        boolean isPass = true;
        if (mEtPhoneNumber.getText().toString().isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (identifyingCode.isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入短信验证码或者手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (passWord.isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (passWord.length() > 12 || passWord.length() < 6) {
            Toast.makeText(mLoginActivity, "请输入6到12位密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (confirmPassWord.isEmpty()) {
            Toast.makeText(mLoginActivity, "请再次确认密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!confirmPassWord.equals(passWord)) {
            Toast.makeText(mLoginActivity, "两次密码不一致", Toast.LENGTH_SHORT).show();
            isPass = false;
        }
        return isPass;
    }

    /**
     * 点击获取短信验证码后开始等待时长(30S)
     */
    private void setTvGainIdentifyingCode() {
        // Disables and restyles the button, then schedules ticks every 1000 ms with no initial
        // delay. This fragment is passed to BaseTimerTask as the ITimerListener, and its onTimer
        // handles each tick.
        if (mTimerFlag) {
            mTvGainIdentifyingCode.setClickable(false);
            mTvGainIdentifyingCode.setTextColor(ContextCompat.getColor(mLoginActivity, R.color.tab_bg));
            mGainIdentifyingCodeBg.setBackgroundResource(R.drawable.radius_green_bg_stroke);
            mTimer = new Timer();
            BaseTimerTask timerTask = new BaseTimerTask(this);
            mTimer.schedule(timerTask, 0, 1000);
        }
    }


    /**
     * 检测电话号码 和图形验证码
     */
    private boolean isPhoneNumberAndPictureCode() {
        // Uses the same first-failure-wins order: empty phone, rejection by
        // AppPreference.isCellphone, empty picture code, then mismatch with mPictureCode. The
        // typed code is compared exactly, without trimming or case folding.
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String pictureNumber = mEtPictureIdentifyingCode.getText().toString();
        boolean isPass = true;
        if (phoneNumber.isEmpty()) {
            Toast.makeText(mLoginActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!AppPreference.isCellphone(phoneNumber)) {
            Toast.makeText(mLoginActivity, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (pictureNumber.isEmpty()) {
            Toast.makeText(mLoginActivity, "请输入图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (!pictureNumber.equals(mPictureCode)) {
            Toast.makeText(mLoginActivity, "请输入4位正确图形验证码", Toast.LENGTH_SHORT).show();
            isPass = false;
        }
        return isPass;
    }

    /**
     * 获取对应的图形验证码
     */
    private void getIdentifyingPicture() {
        // A failed image load shows a toast and leaves mPictureCode unchanged.
        OkGo.<Bitmap>get("http://app-server.example/servlet/AuthImageServlet").tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        mIvPictureIdentifyingCode.setImageBitmap(response.body());
                        // The code text is fetched only after the image arrives, which keeps code
                        // and image in step.
                        getPictureIdentifyingCode();
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        mLoginActivity.showToast("图片获取失败");
                    }
                });
    }

    /**
     * 获取后台生成的随机4位图形验证码
     */
    private void getPictureIdentifyingCode() {
        OkGo.<String>get("http://app-server.example/memberApi/getNumrand").tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Expects a JSON object body with the code under "data". With no onError
                        // override, a failed request leaves mPictureCode at its previous value.
                        JSONObject result = JSONObject.parseObject(response.body());
                        mPictureCode = result.getString("data");
                    }
                });
    }

    @Override
    public void onTimer() {
        // Ticks arrive from the Timer's own thread, so the view updates are posted to the UI
        // thread.
        mLoginActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view field can be null once the bindings are cleared on view destruction,
                // and late ticks are then ignored.
                if (mTvGainIdentifyingCode != null) {
                    // Example: the first tick shows 30 and leaves mCount at 29. The 31st tick,
                    // about 30 seconds later, shows 0, drops mCount to -1 and at once replaces the
                    // text with the retry label.
                    mTvGainIdentifyingCode.setText(MessageFormat.format("跳过{0}s", mCount));
                    mCount--;
                    if (mCount < 0) {
                        mTimerFlag = true;
                        // Ending resets the count to 30, cancels and drops the timer, and makes
                        // the button clickable, so the next successful request starts a fresh
                        // countdown.
                        if (mTimer != null) {
                            mTvGainIdentifyingCode.setText("重新获取");
                            mTvGainIdentifyingCode.setTextColor(ContextCompat.getColor(mLoginActivity, R.color.tab_bg));
                            mGainIdentifyingCodeBg.setBackgroundResource(R.drawable.radius_green_bg_stroke);
                            mCount = 30;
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
        // Cancels pending OkGo requests tagged with this fragment so their callbacks do not touch
        // views that are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
