/*
 * Static helpers that turn server responses into app state and listener callbacks. onLogIn reads
 * the data object and stores its cid and id in AppPreference, marks the account as signed in, and
 * then reports the login with the caller's fromFragment. onRegister treats any code other than 1
 * as a failure and shows the server's msg, and only code 1 reaches onRegisterSuccess.
 */
package com.norrinia.sdxpro.fragment.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.util.AppPreference;

public class LoginRegisterHandler
{
    public static void onLogIn(String result, ILoginRegisterListener loginRegisterListener, int fromFragment)
    {
        JSONObject resultJson = JSON.parseObject(result);
        // Assumes the body has a data object holding id, cid, mobile and name.
        JSONObject dataJson = resultJson.getJSONObject("data");//先解析data
        long currentUserId = dataJson.getLong("id");
        String currentCid = dataJson.getString("cid");
        String currentUserLoginPhoneNumber = dataJson.getString("mobile");
        String currentUserLoginUserName = dataJson.getString("name");

        // Stored under the same keys LoginFragment reads, so the next login request sends this cid
        // and user id.
        AppPreference.setCid("c_id", currentCid);
        AppPreference.setUserId("user_id", currentUserId);
        AccountManager.setSignState(true);

        // The listener is called only after the stored state and the sign-in flag have been
        // updated.
        loginRegisterListener.onLoginSuccess(fromFragment);
    }

    public static void onRegister(String result, ILoginRegisterListener loginRegisterListener, Fragment from)
    {
        JSONObject resultJson = JSON.parseObject(result);
        // getIntValue reads a missing code as 0, so that case also takes the failure branch.
        if (resultJson.getIntValue("code") != 1)
        {// a failure: show the server's msg and stay on the form
            Toast.makeText(from.getContext(), resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        loginRegisterListener.onRegisterSuccess(from);
    }
}
