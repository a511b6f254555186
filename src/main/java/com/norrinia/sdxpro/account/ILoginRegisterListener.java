package com.norrinia.sdxpro.account;

import android.support.v4.app.Fragment;

public interface ILoginRegisterListener {
    /**
     * {@link LoginActivity#onLoginSuccess(int, boolean)}
     * @param loginType
     * @param isNewAccount
     */
    void onLoginSuccess(int loginType,boolean isNewAccount);

    /**
     * @see LoginActivity#onRegisterSuccess(Fragment)
     * 处理注册成功后的事件
     * @param currentFragment
     */
    void onRegisterSuccess(Fragment currentFragment);
}
