/*
 * Hosts the login flow. onCreate places a LoginFragment in login_frameLayout, and the fragments
 * report back through ILoginRegisterListener. The start type read from the intent extras is stored
 * in the public field mType. After login, onLoginSuccess picks the next screen from its type
 * argument; for 6 it first asks the server for the user's profile, and it finishes this activity
 * when it moves on. After registration, the registration fragment is swapped for a new
 * LoginFragment.
 */
package com.norrinia.sdxpro.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.MainActivity;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.me.SkipHeadNameActivity;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 登录成功后，若用户资料为空，跳转到完善头像名称，否则跳转到主页
 */
public class LoginActivity extends ProxyActivity implements ILoginRegisterListener {

    /**
     * Intent extra key that holds the start type read in onCreate.
     */
    private static final String LOGIN_START_TYPE = "login_start_type";

    //启动类型
    public int mType;

    @BindView(R.id.login_frameLayout)
    FrameLayout mFrameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LoginFragment loginFragment = new LoginFragment();
        // The hide then show leaves the fragment visible, and commitAllowingStateLoss avoids the
        // exception commit throws once state has been saved.
        transaction.add(R.id.login_frameLayout, loginFragment)
                .hide(loginFragment)
                .show(loginFragment)
                .commitAllowingStateLoss();
        //判断从哪里进来，
        mType = getIntent().getExtras().getInt(LOGIN_START_TYPE);
        AppLogger.d("LoginActivity", "onCreate");
    }

    //透明状态栏
    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * 登陆和注册跳转就这里
     *
     * @param type 根据type判断进入哪个界面
     */
    @Override
    public void onLoginSuccess(int type) {
        // Only 4 and 6 act; any other type does nothing, and this activity stays open.
        switch (type) {
            //进入主页
            case 4:
                startActivity(MainActivity.class);//登录进入主页，显示登录状态
                // Posts START_REPEAT with payload 0 on the app EventBus before finishing.
                EventBus.post(new EventData<>(EventAction.START_REPEAT, 0));
                finish();
                break;
            //根据用户资料决定进入完善资料页或主页
            case 6:
                // The request sends the user id that AppPreference returns for "user_id".
                OkGo.<String>get("http://api.fitness.example/userApi/userDetail")
                        .tag(this)
                        .params("userId", AppPreference.getUserId("user_id"))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Expects a data object in the body; its five profile fields
                                // decide the next screen.
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                String name = dataJson.getString("name");
                                String birthdayStr = dataJson.getString("birthdayStr");
                                String weight = dataJson.getString("weight");
                                String height = dataJson.getString("height");
                                String sex = dataJson.getString("sex");
                                // The profile counts as blank only if all five fields are empty.
                                // For example, name null, birthdayStr "", weight "0.0", height
                                // "0.0" and sex "0" lead to SkipHeadNameActivity, while weight
                                // "65.0" with the rest blank goes to MainActivity. Values are
                                // matched as strings, so a weight of "0" does not count as blank.
                                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(birthdayStr) && "0.0".equals(weight) && "0.0".equals(height) && "0".equals(sex)) {
                                    //用户资料均为空，跳转到完善资料
                                    startActivity(SkipHeadNameActivity.class);
                                    finish();
                                } else {
                                    //已有资料，进入主页
                                    AppLogger.d("MainActivity", "第一次安装登录后之后进入主页");
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // On failure only a toast is shown; the activity stays open and no
                                // screen change happens.
                                showToast(response.message());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the given registration fragment for a new LoginFragment. It uses commit, which throws
     * IllegalStateException if called after the activity has saved its state.
     */
    @Override
    public void onRegisterSuccess(final Fragment registerFragment) {
        //当注册成功直接跳转到登录界面
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(R.id.login_frameLayout, loginFragment)
                .remove(registerFragment)
                .hide(loginFragment)
                .show(loginFragment)
                .commit();
    }

}
