/*
 * Shows a phone-and-password login form, checks both fields locally, then posts them with the
 * stored user id and cid and reacts to the server's code. onAttach keeps the host activity both as
 * the ILoginRegisterListener and as LoginActivity; the toasts, the mType switch and
 * LoginRegisterHandler.onLogIn all go through those two references. ButterKnife.bind in initView
 * fills the view fields and wires the three click handlers, and initData then sets up the title
 * bar and listeners. Requests are tagged with this fragment so onDestroyView can cancel them, and
 * the register and forget-password links swap this fragment out of the shared container.
 */
package com.norrinia.sdxpro.fragment.account;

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
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.WorksSizeCheckUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class LoginFragment extends MyBaseFragment
{
    /**
     * Set only when the host implements ILoginRegisterListener; it is handed on to
     * LoginRegisterHandler.onLogIn after a successful login.
     */
    private ILoginRegisterListener mLoginRegisterListener;
    /**
     * Assigned under the same condition as the listener; it supplies showToast and the mType that
     * decides whether onLogIn is called.
     */
    LoginActivity mLoginActivity;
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

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof ILoginRegisterListener)
        {
            mLoginRegisterListener = (ILoginRegisterListener) activity;
            mLoginActivity = (LoginActivity) activity;

        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills every @BindView field and installs the @OnClick handlers through
        // LoginFragment_ViewBinding, so the fields are usable only after this call.
        ButterKnife.bind(this, root);//初始化Butter
        return root;
    }

    @Override
    protected void initData()
    {
        mTopBar.setTitleText("登录");
        mTopBar.setLeftButtonVisibility(false, 0);//隐藏掉左边按钮
        initListener();
        listener();
    }

    private void listener()
    {
        // Hands the login button and both input fields to WorksSizeCheckUtil's text-change
        // listener.
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(mTvLogin);
        textChangeListener.addAllEditText(mEtPhoneNumber, mEtPassWord);
    }

    private void initListener()
    {
        //对是否明文设置监听事件---------------------------------------------
        mCbIsShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Both branches keep TYPE_CLASS_TEXT and change only the variation, so the box
                // flips the field between plain text and masked text.
                if (isChecked)
                {//选中的时候显示明文
                    mEtPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else
                {//不选中的时候隐藏密码
                    mEtPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @OnClick(R.id.login_text)
    void onClickLogin()
    {
        if (checkForm())
        {
            // The cid saved by LoginRegisterHandler.onLogIn under "c_id" is read back here and
            // sent as igCid.
            String cid = AppPreference.getCid("c_id");
            login(cid);
        }
    }

    private void login(String cid)
    {
        // tag(this) links the request to this fragment so that onDestroyView can cancel it; os is
        // always sent as 1.
        OkGo.<String>post("http://api.example/memberApi/login")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("phone", mEtPhoneNumber.getText().toString().trim())
                .params("password", mEtPassWord.getText().toString().trim())
                .params("os", 1)
                .params("igCid", cid)
                .execute(new StringCallback()
                {
                    @Override  //正常服务器返回处理成功执行
                    public void onSuccess(Response<String> response)
                    {//code为0表示手机号未注册，否则登录成功并解析data里的用户数据
                        JSONObject parseData = JSON.parseObject(response.body());
                        String codeData = (String) parseData.get("code");
                        if (codeData.equals("0"))
                        {
                            mLoginActivity.showToast("手机号码还没注册");
                        } else
                        {
                            mLoginActivity.showToast("登录成功");
                            // Only mType 4 and 6 reach onLogIn, and each passes its own value as
                            // fromFragment. For any other value only the success toast is shown.
                            switch (mLoginActivity.mType)
                            {
                                case 4:
                                    LoginRegisterHandler.onLogIn(response.body(), mLoginRegisterListener, 4);
                                    break;
                                case 6:
                                    LoginRegisterHandler.onLogIn(response.body(), mLoginRegisterListener, 6);
                                    break;
                            }
                        }
                    }

                    //联网失败处理方案
                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        // Shows the failed response's message in a toast through the host
                        // activity.
                        mLoginActivity.showToast(response.message());
                    }
                });
    }

    @OnClick(R.id.login_new_register)
    void onClickNewRegister()
    {
        RegisterFragment registerFragment = new RegisterFragment();
        // One transaction adds RegisterFragment to login_frameLayout and removes this fragment,
        // with the enter, exit, pop-enter and pop-exit animations in that order. No back-stack
        // entry is added, so Back does not bring the login form back.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                        R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, registerFragment)
                .remove(this)
                .hide(registerFragment)
                .show(registerFragment)
                .commitAllowingStateLoss();// 提交 的时候有可能 碎片已经 挂了 用这个方法 开启
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AppLogger.d("onDestroyView", "onDestroyView执行了吗");
        // Cancels every request tagged with this fragment, so a pending login is dropped once the
        // view is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.login_forget_password)
    void onClickForgetPassword()
    {

        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        // Same swap as for registration, into the same container and with the same animations, but
        // showing ForgetPasswordFragment.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                        R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, forgetPasswordFragment)
                .remove(this)
                .hide(forgetPasswordFragment)
                .show(forgetPasswordFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Runs the checks in a fixed order, and the first failure shows its toast and returns false.
     * For example, a valid 11-digit phone with password "12345" passes the first three checks and
     * fails the length check. The text is checked as typed, without trimming.
     */
    private boolean checkForm()
    {
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String passWord = mEtPassWord.getText().toString();
        boolean isPass = true;

        if (phoneNumber.isEmpty())
        {
            Toast.makeText(getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            isPass = false;
            return isPass;
        } else if (!AppPreference.isCellphone(phoneNumber))
        {
            Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            isPass = false;
            return isPass;
        } else if (passWord.isEmpty())
        {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            isPass = false;
            return isPass;
        } else if (passWord.length() < 6 || passWord.length() > 12)
        {
            Toast.makeText(getContext(), "请输入6到12位密码", Toast.LENGTH_SHORT).show();
            isPass = false;
            return isPass;
        }

        return isPass;
    }
}
