/*
 * Static helpers that finish login and registration for whichever activity implements
 * ILoginRegisterListener. onLogIn stores the session data from the server reply and reports
 * success, and onRegister only forwards the fragment.
 */
package com.norrinia.sdxpro.account;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.util.AppPreference;
import com.umeng.analytics.MobclickAgent;

public class LoginRegisterHandler {

    /** 处理登录成功后的事件
     * {@link com.norrinia.sdxpro.account.LoginFragment#login(String)}
     * @param result
     * @param loginListener
     * @param loginType
     */
    public static void onLogIn(JSONObject result, ILoginRegisterListener loginListener, int loginType) {
        // Reads data.id and data.cid from the reply, then saves the cid and marks the user signed
        // in before the listener is notified.
        JSONObject profileJson = result.getJSONObject("data");
        long userId = profileJson.getLong("id");
        String cId = profileJson.getString("cid");
        AppPreference.setCid("c_id",cId);
        AccountManager.setSignState(true);

        // isNewAccount is true when the returned id differs from the stored one; for example,
        // stored 42 and returned 42 gives false. The id is saved in both cases.
        if (AppPreference.getUserId("user_id")==userId) {//判断是否存在此id
            AppPreference.setUserId("user_id",userId);
            loginListener.onLoginSuccess(loginType,false);
        }else {//不存在
            AppPreference.setUserId("user_id",userId);
            loginListener.onLoginSuccess(loginType,true);
        }

        MobclickAgent.onEvent(ExampleApplication.getApplication(),"um_loginSuccess","登录成功");

    }


    /**注册成功处理事件
     * @param loginListener
     */
    public static void onRegister(String response,ILoginRegisterListener loginListener,Fragment fragment) {
        // The response string is not read; only the fragment is passed on, so the activity can
        // replace it.
        loginListener.onRegisterSuccess(fragment);
    }
}
