/*
 * Shows the phone and password login form and validates it when login is clicked. It then posts
 * the credentials with device details and the stored cid, and hands a successful reply to
 * LoginRegisterHandler. That handler reports back to the hosting activity through
 * ILoginRegisterListener. The register and forget-password links replace this fragment in the
 * activity's frame layout with RegisterFragment or ForgetPasswordFragment. ButterKnife binds the
 * views in initView, and initData uses them to set up listeners.
 */
package com.norrinia.sdxpro.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.SystemUtils;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

/**
 * desc   :登录页面
 */

public class LoginFragment extends MyBaseFragment {
    @BindView(R.id.login_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.login_phone_password)
    EditText mEtPassWord;
    @BindView(R.id.login_new_register)
    TextView mTvNewRegister;
    @BindView(R.id.login_text)
    TextView mTvLogin;
    @BindView(R.id.login_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.login_title)
    TopBar mTopBar;
    @BindView(R.id.login_is_show)
    CheckBox mCbIsShowPassWord;
    /**
     * Host activity, set in onAttach. The login callbacks use it for toasts and for mType, so this
     * fragment has to be attached to LoginActivity.
     */
    LoginActivity mLoginActivity;
    // 记录activity
    private ILoginRegisterListener mLoginRegisterListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // The host is stored both as listener and as LoginActivity; when it does not implement the
        // interface, both fields stay null.
        if (activity instanceof ILoginRegisterListener){
            mLoginRegisterListener = (ILoginRegisterListener) activity;

            mLoginActivity = (LoginActivity) activity;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData() {
        mTopBar.setTitleText("登录");
        mTopBar.setLeftButtonVisibility(false,0);
        initListener();
        listener();
    }

    //做登录按钮的监听
    private void listener() {
        // Passes the login button and both input fields to WorksSizeCheckUtil's text-change
        // listener, which follows edits to the phone and password fields.
        WorksSizeCheckUtil.textChangeListener changeListener = new WorksSizeCheckUtil.textChangeListener(mTvLogin);
        changeListener.addAllEditText(mEtPhoneNumber,mEtPassWord);
    }

    //是否显示密码
    private void initListener() {

        // Switches the password field between visible and masked input. Both input types keep
        // TYPE_CLASS_TEXT and only swap the variation flag.
        mCbIsShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mEtPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    mEtPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    //点击进行登录
    @OnClick(R.id.login_text)
    void onClickLogin(){
        // Nothing is sent unless checkForm passes. The cid stored under c_id is read here and sent
        // as igCid.
        if (checkForm()) {
            String cid = AppPreference.getCid("c_id");
            login(cid);
        }
    }

    /**
     * Phone and password are trimmed before sending, while checkForm measured the untrimmed
     * password. For example, " abcdef" passes with length 7 but sends six characters. os is always
     * sent as 1.
     */
    private void login(String cid) {

        OkGo.<String>post(Constant.LOGIN)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("phone", mEtPhoneNumber.getText().toString().trim())
                .params("password",mEtPassWord.getText().toString().trim())
                .params("phoneModel", SystemUtils.getInstance().getDevice())
                .params("os", 1)
                .params("igCid", cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as JSON and branched on code. A code of 0 only shows
                        // the server message, 1 shows it and completes the login, and any other
                        // code shows nothing.
                        JSONObject result = JSON.parseObject(response.body());
                        int code = result.getIntValue("code");
                        switch (code) {
                            case 0:
                                mLoginActivity.showToast(result.getString("msg"));
                                break;
                            case 1:
                                mLoginActivity.showToast(result.getString("msg"));
                                // mType from the host activity decides what onLoginSuccess does
                                // next.
                                LoginRegisterHandler.onLogIn(result,mLoginRegisterListener,mLoginActivity.mType);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only shows a toast, leaving the form filled in for a
                        // retry.
                        mLoginActivity.showToast("网络异常，请检查网络！");
                    }
                });
    }

    //进入注册界面
    @OnClick(R.id.login_new_register)
    void onClickNewRegister(){
        // Records the analytics event, then adds RegisterFragment and removes this fragment in one
        // transaction, so only the new one stays in the container.
        MobclickAgent.onEvent(mLoginActivity,"um_register","进入注册页面");
        RegisterFragment registerFragment = new RegisterFragment();
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out).add(R.id.login_frameLayout,registerFragment).remove(this).hide(registerFragment).show(registerFragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.login_forget_password)
    void onClickForgetPassword(){
        // Uses the same swap as registration, with ForgetPasswordFragment taking this fragment's
        // place.
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out).add(R.id.login_frameLayout,forgetPasswordFragment).remove(this).hide(forgetPasswordFragment).show(forgetPasswordFragment).commitAllowingStateLoss();
    }

    /** 检查是否有效
     *
     * @return
     */
    private boolean checkForm() {
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String passWord = mEtPassWord.getText().toString();
        // Because the checks are chained with else-if, only the first failing rule shows a toast
        // before false is returned. The phone number is checked by AppPreference.isCellphone, and
        // the password must have 6 to 12 characters inclusive: 5 fails, 6 and 12 pass, 13 fails.
        boolean isPass = true;

        if (!AppPreference.isCellphone(phoneNumber)) {
            Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
        } else if (passWord.length() < 6 || passWord.length() > 12) {
            Toast.makeText(getContext(), "请输入6到12位密码", Toast.LENGTH_SHORT).show();
            isPass = false;
        }
        return isPass;
    }

}
