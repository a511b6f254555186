package com.norrinia.sdxpro.fragment.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.util.AppPreference;

public class LoginRegisterHandler
{
    public static void onLogIn(String resultObj, ILoginRegisterListener loginRegisterListener, int fromFragment)
    {
        JSONObject parseObject = JSON.parseObject(resultObj);
        JSONObject dataJO = parseObject.getJSONObject("data");//先解析data
        long currentUserId = dataJO.getLong("id");
        String currentCid = dataJO.getString("cid");
        String currentUserLoginPhoneNumber = dataJO.getString("mobile");
        String currentUserLoginUserName = dataJO.getString("name");

        AppPreference.setCid("c_id", currentCid);
        AppPreference.setUserId("user_id", currentUserId);
        AccountManager.setSignState(true);

        loginRegisterListener.onLoginSuccess(fromFragment);
    }

    public static void onRegister(String resultObj, ILoginRegisterListener loginRegisterListener, Fragment from)
    {
        JSONObject parseObject = JSON.parseObject(resultObj);
        if (parseObject.getIntValue("code") != 1)
        {// a failure: show the server's msg and stay on the form
            Toast.makeText(from.getContext(), parseObject.getString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        loginRegisterListener.onRegisterSuccess(from);
    }
}
