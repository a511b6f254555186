/*
 * Keeps a single boolean sign-in flag through AppPreference under ItemType.USER_LOGIN and calls
 * back a checker synchronously from it. The answer reflects only what was last stored locally; no
 * server call is made here.
 */
package com.norrinia.sdxpro.account;

import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.launcher.IUserChecker;
import com.norrinia.sdxpro.util.AppPreference;

public class AccountManager {

    //存储登录信息
    public static void setSignState(boolean state) {
        AppPreference.setAppFlag(ItemType.USER_LOGIN, state);
    }

    //判断是否登陆过
    public static boolean isSignIn() {
        return AppPreference.getAppFlag(ItemType.USER_LOGIN);
    }

    //利用接口回调 根据登录状态通知调用方
    public static void checkAccount(IUserChecker checker) {
        if (isSignIn()) {
            checker.onLogin();
        } else {
            checker.onNotLogin();
        }
    }
}
