/*
 * Drives the two ways a session ends through the real screens and the test server. In one, the
 * user quits from the settings screen. In the other, the same phone logs in again on the server,
 * so the app finds the session gone on the next tab tap. Both tests first run signInAndOpenMain,
 * which creates the user, signs in through the login form and returns a freshly launched
 * MainActivity. The tests then check the local signed-in flag, plus either the server's session
 * check or the intent that restarts login.
 */
package com.norrinia.sdxpro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.me.SettingsActivity;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Log out from the settings, and the forced logout when the session moved to another device. */
public class LogoutTest extends AppTestBase {

    @Test
    public void settingsLogOutShowsTheSignedOutMeTab() {
        MainActivity main = signInAndOpenMain("13755500005");
        // The cid is read while still signed in, so the final server query asks about the very
        // session the quit ends.
        String cid = AppPreference.getCid("c_id");
        tap(main.findViewById(R.id.me_layout_right));
        // The profile block only appears once the me tab is shown signed in, so this wait also
        // proves the tap reached the tab before the settings icon is used.
        waitFor("profile shown", () -> main.findViewById(R.id.me_ll_layout_login_state) != null
                && main.findViewById(R.id.me_ll_layout_login_state).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.me_iv_settings));
        Intent next = nextStarted(SettingsActivity.class);
        // The test starts the settings screen itself from the captured intent, so whatever the me
        // tab put in it is kept.
        SettingsActivity settings = launch(SettingsActivity.class, next);
        tap(settings.findViewById(R.id.tv_settings_quit));
        // The settings screen finishing marks the end of the logout flow.
        waitFor("logged out", settings::isFinishing);
        assertEquals("退出登录", latestToast());
        assertFalse(AccountManager.isSignIn());
        // The main screen is still alive under settings, and its me tab must switch to the
        // signed-out layout: the login link is shown and the profile block is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_tv_login_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.me_ll_layout_login_state).getVisibility());
        // The server's login check for the old cid and user id answers code 0 after the quit, so
        // the logout also reached the server.
        assertEquals(0, JSON.parseObject(serverGet("memberApi/ifLogin?cid=" + cid + "&userId="
                + AppPreference.getUserId("user_id"))).getIntValue("code"));
    }

    @Test
    public void loginElsewhereEndsThisSessionOnTheNextTabSwitch() {
        MainActivity main = signInAndOpenMain("13755500006");
        // A second login with the same credentials goes straight to the server, without the app,
        // which leaves the app holding a stale session.
        serverGet("memberApi/login?phone=13755500006&password=abc123");
        tap(main.findViewById(R.id.me_layout_right));
        // With the session stale, tapping the me tab raises the session dialog instead of
        // switching tabs.
        waitFor("session check", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iflogin_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.iflogin_btn));
        waitFor("logged out", () -> !dialog.isShowing());
        assertFalse(AccountManager.isSignIn());
        Intent next = nextStarted(LoginActivity.class);
        // Login is restarted as IF_LOGIN, and the exact flag equality means the old task is
        // cleared and no other flag is set.
        assertEquals(ItemType.IF_LOGIN, next.getIntExtra("login_start_type", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    private static MainActivity signInAndOpenMain(String phone) {
        newUser(phone, "abc123");
        // Login opened as IF_LOGIN starts MainActivity when it succeeds, which nextStarted checks
        // below.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("login_start_type", ItemType.IF_LOGIN));
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.login_phone_password)).setText("abc123");
        tap(login.findViewById(R.id.login_text));
        waitFor("logged in", login::isFinishing);
        nextStarted(MainActivity.class);
        return launchMain();
    }
}
