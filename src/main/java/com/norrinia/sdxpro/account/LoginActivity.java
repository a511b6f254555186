/*
 * Hosts the login flow in a single frame layout, starting with a LoginFragment. Login, register
 * and forget-password fragments then replace one another in the same container. Through
 * ILoginRegisterListener, this activity decides where to go once login or registration succeeds.
 * The start type read from the launching intent is kept in mType, and LoginFragment passes it back
 * as the loginType of onLoginSuccess. The caller's choice thus selects between going to the main
 * screen, checking the profile first, or returning with an event.
 */
package com.norrinia.sdxpro.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.me.PerfectSexActivity;
import com.norrinia.sdxpro.activity.me.SkipHeadNameActivity;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.bean.UserDetailedBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.launcher.ScrollLauncherTag;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * desc   :登录界面，从LoginFragment->RegisterFragment ->LoginFragment ->ForgetPasswordFragment -> LoginFragment
 */

public class LoginActivity extends BaseActivity implements ILoginRegisterListener {

    /**
     * Intent extra key that onCreate reads for the login start type.
     */
    private static final String LOGIN_START_TYPE = "login_start_type";
    @BindView(R.id.login_frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Start type taken from the intent. It is 0 when the extra is absent and also when there are
     * no extras at all. LoginFragment reads it and passes it on as loginType.
     */
    public int mType;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On recreation the fragment manager restores the fragment it already held, so a
        // LoginFragment is added only when there is no saved state; this keeps one in the
        // container. commitAllowingStateLoss avoids the exception that commit throws after state
        // is saved, at the cost that the transaction may be lost.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            LoginFragment loginFragment = new LoginFragment();
            fragmentTransaction.add(R.id.login_frameLayout,loginFragment).hide(loginFragment).show(loginFragment).commitAllowingStateLoss();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            mType = bundle.getInt(LOGIN_START_TYPE);
        }

    }

    /**
     * Chooses the next screen from loginType. A type matching none of the three cases does nothing
     * and leaves the activity open, and isNewAccount is not consulted here.
     */
    @Override
    public void onLoginSuccess(int loginType,boolean isNewAccount) {
        switch (loginType) {
            case ItemType.IF_LOGIN:
                goMainActivity();
                break;
            case ItemType.LAUNCHER_LOGIN:
                // The first-launch flag gates a profile check. While the flag is unset the profile
                // is fetched, and this branch returns so the code below, which sets the flag, does
                // not run before the response arrives.
                if (!AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name())) {
                    // 资料全空时先去完善资料，否则进入主页
                    OkGo.<ResponseBean<UserDetailedBean>>get(Constant.USER_DETAIL)
                            .tag(this)
                            .params("userId", AppPreference.getUserId("user_id"))
                            .execute(new JsonCallback<ResponseBean<UserDetailedBean>>() {
                                @Override
                                public void onSuccess(Response<ResponseBean<UserDetailedBean>> response) {
                                    UserDetailedBean detailedBean = response.body().data;
                                    String name = detailedBean.getName();
                                    double weight = detailedBean.getWeight();
                                    String birthdayStr = detailedBean.getBirthdayStr();
                                    int sex = detailedBean.getSex();

                                    // A profile counts as empty only when birthday and name are
                                    // both empty and weight and sex are both 0. For example, a
                                    // user with only sex set to 1 goes to the main screen and the
                                    // flag is set. For an empty profile the flag stays unset, so
                                    // the next launcher login checks again.
                                    if (TextUtils.isEmpty(birthdayStr) && TextUtils.isEmpty(name) && weight == 0 && sex == 0) {
                                        startActivity(SkipHeadNameActivity.class);
                                        finish();
                                    } else {
                                        AppPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
                                        goMainActivity();
                                    }
                                }

                                @Override
                                public void onError(Response<ResponseBean<UserDetailedBean>> response) {
                                    // After a network error the user still reaches the main
                                    // screen, but the flag stays unset so the check repeats next
                                    // time.
                                    showToast("网络异常，检查网络！！");
                                    goMainActivity();
                                }
                            });

                    return;
                }
                // The flag was already set, so setting it again changes nothing and the user goes
                // straight to the main screen.
                AppPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
                goMainActivity();
                break;
            case ItemType.NORMAL_LOGIN:
                // Posts START_REPEAT with 0 and closes this activity, which returns to whatever
                // screen started the login.
                EventBus.post(new EventData<>(EventAction.START_REPEAT, 0));
                finish();
                break;
        }


    }


    /**
     * 第一次登录请求数据
     */
    private void requestUserNewsData() {
        OkGo.<ResponseBean<UserDetailedBean>>get(Constant.USER_DETAIL)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new JsonCallback<ResponseBean<UserDetailedBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<UserDetailedBean>> response) {
                        UserDetailedBean detailedBean = response.body().data;
                        String name = detailedBean.getName();
                        double weight = detailedBean.getWeight();
                        String birthdayStr = detailedBean.getBirthdayStr();
                        int sex = detailedBean.getSex();
                        double height = detailedBean.getHeight();

                        if (TextUtils.isEmpty(birthdayStr) && TextUtils.isEmpty(name) && weight ==0&&sex==0&&height==0) {
                            EventBus.post(new EventData<>(EventAction.START_REPEAT, 0));
                            startActivity(PerfectSexActivity.class);
                        } else {
                            EventBus.post(new EventData<>(EventAction.START_REPEAT, 0));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<UserDetailedBean>> response) {
                        showToast("网络异常！！！") ;
                        EventBus.post(new EventData<>(EventAction.START_REPEAT, 0));
                        finish();
                    }
            });
    }

    /**
     * Finishing after starting MainActivity means back does not return to the login screen.
     */
    private void goMainActivity() {
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * Swaps the registration fragment for a new LoginFragment in one transaction, sliding in from
     * the right, so the user can log in with the new account.
     */
    @Override
    public void onRegisterSuccess(Fragment currentFragment) {
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out)
                .remove(currentFragment).add(R.id.login_frameLayout, loginFragment).hide(loginFragment).show(loginFragment).commitAllowingStateLoss();
    }
}
