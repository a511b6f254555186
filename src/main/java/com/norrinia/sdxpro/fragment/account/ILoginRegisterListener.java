/*
 * Host callbacks for a finished login, taking a start type, and for a finished registration.
 */
package com.norrinia.sdxpro.fragment.account;

import android.support.v4.app.Fragment;

/**
 * 登录和注册
 */
public interface ILoginRegisterListener {

    void onLoginSuccess(int skipStartType);

    void onRegisterSuccess(Fragment registerFragment);

}
