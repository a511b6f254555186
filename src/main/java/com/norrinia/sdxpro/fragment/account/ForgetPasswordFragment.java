/*
 * Screen for resetting a password by phone. It loads a picture captcha, requests an SMS code, then
 * posts the phone, the new password and the SMS code. Loading the captcha image triggers a second
 * request that stores the expected captcha text in mPictureCode, and the SMS request check
 * compares the user's entry against it. Form checks run before each request and stop at the first
 * failed rule with a toast. Every request is tagged with this fragment and is cancelled when the
 * view is destroyed, and screen changes swap this fragment for a login or register fragment in
 * login_frameLayout.
 */
package com.norrinia.sdxpro.fragment.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 忘记密码
 */

public class ForgetPasswordFragment extends MyBaseFragment {
    //标题
    @BindView(R.id.forget_pd_title)
    TopBar mTopBar;
    //手机号
    @BindView(R.id.forget_et_input_phone_number)
    EditText mForgetEtInputPhoneNumber;
    //图形验证码
    @BindView(R.id.forget_et_picture_identifying_code)
    EditText mForgetEtPictureIdentifyingCode;
    //短信验证码
    @BindView(R.id.forget_input_phone_code)
    EditText mForgetInputPhoneCode;
    //显示图形验证码
    @BindView(R.id.forget_picture_identifying_code)
    ImageView mIvPictureCode;
    //刷新图形验证码
    @BindView(R.id.forget_iv_update)
    ImageView mIvUpdate;
    //发送手机验证码
    @BindView(R.id.forget_gain_identifying_code_bg)
    LinearLayout mForgetGainIdentifyingCodeBg;
    //密码
    @BindView(R.id.forget_password)
    EditText mForgetPassword;
    //再次确认密码
    @BindView(R.id.forget_confirm_password)
    EditText mForgetConfirmPassword;
    //确定修改
    @BindView(R.id.forget_ps_text)
    TextView mForgetPsText;
    //登录
    @BindView(R.id.forget_ps_login)
    TextView mForgetPsLogin;
    //注册
    @BindView(R.id.forget_ps_register)
    TextView mForgetRegister;

    //图形验证码
    private String mPictureCode;
    /**
     * Set in onAttach and used to show error toasts from the request callbacks.
     */
    private LoginActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // only LoginActivity can host it.
        mActivity = (LoginActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forget_pd, container, false);
        // Fills the @BindView fields and click handlers from the inflated layout; the returned
        // unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Starts the captcha fetch at once. mPictureCode stays null until both the image and the
        // text requests succeed, so an earlier SMS code request fails the captcha check.
        getIdentifyingPicture();
        mTopBar.setTitleText("忘记密码");
        mTopBar.setLeftButtonVisibility(false, 0);
        listener();
    }

    private void listener() {
        //键入监听
        WorksSizeCheckUtil.textChangeListener changeListener = new WorksSizeCheckUtil.textChangeListener(mForgetPsText);
        // Hands the confirm button and all five input fields to the typing listener, so it can
        // react to any of them changing.
        changeListener.addAllEditText(mForgetEtInputPhoneNumber, mForgetEtPictureIdentifyingCode, mForgetInputPhoneCode, mForgetPassword, mForgetConfirmPassword);
    }

    @OnClick(R.id.forget_ps_login)
    void onClickGoLogin() {
        LoginFragment loginFragment = new LoginFragment();
        // Replaces this fragment with a new LoginFragment in the same container. The hide then
        // show leaves the new fragment visible, and commitAllowingStateLoss avoids the exception
        // commit would throw once state has been saved.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, loginFragment)
                .remove(this)
                .hide(loginFragment)
                .show(loginFragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.forget_ps_register)
    void onClickGoRegister() {
        RegisterFragment registerFragment = new RegisterFragment();
        // Same swap as onClickGoLogin, but to a new RegisterFragment.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, registerFragment)
                .remove(this)
                .hide(registerFragment)
                .show(registerFragment)
                .commitAllowingStateLoss();
    }

    // 确定修改
    @OnClick(R.id.forget_ps_text)
    void onClickDeterMine() {
        // Only the SMS code and the passwords are checked here; the phone field is not rechecked
        // and is sent as it stands.
        if (checkForm()) {
            OkGo.<String>post("http://api.fitness.example/memberApi/backPwd")
                    .tag(this)
                    .params("phone", mForgetEtInputPhoneNumber.getText().toString().trim())
                    .params("password", mForgetPassword.getText().toString().trim())
                    .params("Verification", mForgetInputPhoneCode.getText().toString().trim())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Any response OkGo reports as success counts as a changed password,
                            // and the body is not read. The swap below uses
                            // ForgetPasswordFragment.this because inside the callback this is the
                            // callback object.
                            Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                            //修改成功之后,跳转到登录界面
                            LoginFragment loginFragment = new LoginFragment();
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                                    .add(R.id.login_frameLayout, loginFragment)
                                    .remove(ForgetPasswordFragment.this)
                                    .hide(loginFragment)
                                    .show(loginFragment)
                                    .commitAllowingStateLoss();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Shows the failure text followed by the OkGo response message through
                            // the host activity.
                            mActivity.showToast("修改失败" + response.message());
                        }
                    });
        }
    }

    //获取验证码
    @OnClick(R.id.forget_gain_identifying_code_bg)
    void onClickIdentifyingCode() {
        // The SMS code request is sent only when the phone passes the cellphone check and the
        // typed captcha equals mPictureCode.
        if (isPhoneNumberAndPictureCode()) {
            // numrand carries the server-provided captcha text, not the user's typing; scene is
            // sent as the fixed value 3.
            OkGo.<String>get("http://api.fitness.example/memberApi/phonecode")
                    .tag(this)
                    .params("phone", mForgetEtInputPhoneNumber.getText().toString().trim())
                    .params("numrand", mPictureCode)
                    .params("scene", 3)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }

                        @Override
                        public void onError(Response<String> response) {
                            mActivity.showToast("验证码失败" + response.message());
                        }
                    });
        }
    }

    //点击获取图形验证码
    @OnClick(R.id.forget_iv_update)
    void onClickIvUpdate() {
        // Refetches the image and, once it arrives, its expected text.
        getIdentifyingPicture();
    }

    private void getIdentifyingPicture() {
        OkGo.<Bitmap>get("http://api.fitness.example/servlet/AuthImageServlet")
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        mIvPictureCode.setImageBitmap(response.body());
                        // The text request is issued only after the image loads. If the image
                        // fails, both the shown image and mPictureCode keep their previous values;
                        // if only the text request fails, a new image is shown with the old
                        // expected text.
                        getPictureIdentifyingCode();
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {

                    }
                });
    }

    //校验短信验证码和密码
    private boolean checkForm() {
        // All fields are trimmed, so spaces around a password are not part of it. Checks run in
        // order, and the first failure shows its toast and returns false.
        final String identifyingCode = mForgetInputPhoneCode.getText().toString().trim();
        final String passWord = mForgetPassword.getText().toString().trim();
        final String confirmPassWord = mForgetConfirmPassword.getText().toString().trim();
        boolean isPass = true;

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

    private boolean isPhoneNumberAndPictureCode() {
        // Gate for the SMS code request, with the same first-failure-wins order as checkForm.
        final String phoneNumber = mForgetEtInputPhoneNumber.getText().toString().trim();
        final String pictureNumber = mForgetEtPictureIdentifyingCode.getText().toString().trim();

        boolean isPass = true;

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

    private void getPictureIdentifyingCode() {
        // No onError is overridden, so a failed request leaves mPictureCode unchanged.
        OkGo.<String>get("http://api.fitness.example/memberApi/getNumrand")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Expects a JSON object whose data field holds the captcha text.
                        JSONObject result = JSONObject.parseObject(response.body());
                        mPictureCode = result.getString("data");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged with this fragment, so requests still in flight are
        // dropped instead of reaching callbacks that use this fragment's views.
        OkGo.getInstance().cancelTag(this);
    }
}
