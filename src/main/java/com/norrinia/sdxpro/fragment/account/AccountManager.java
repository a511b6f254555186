/*
 * Keeps the user's signed-in state as the USER_LOGIN app flag in AppPreference, and routes a
 * checker to its login or not-login callback based on that flag.
 */
package com.norrinia.sdxpro.fragment.account;

import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.launcher.IUserChecker;
import com.norrinia.sdxpro.util.AppPreference;

public class AccountManager {

    public static void setSignState(boolean signIn) {
        if (signIn) {
            AppPreference.setAppFlag(ItemType.USER_LOGIN, signIn);
        } else {
            AppPreference.setAppFlag(ItemType.USER_LOGIN, signIn);
        }
    }

    public static boolean isSignIn() {
        return AppPreference.getAppFlag(ItemType.USER_LOGIN);
    }

    /**
     * Reads the flag once per call, so exactly one of the two callbacks runs.
     */
    public static void checkAccount(IUserChecker checker) {
        if (isSignIn()) {
            checker.onLogin();
        } else {
            checker.onNotLogin();
        }
    }
}
