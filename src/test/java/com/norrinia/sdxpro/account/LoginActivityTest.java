/*
 * Drives LoginActivity against the backend replacement: each test launches it with a
 * login_start_type extra, fills EditTexts and clicks through helpers that idle the main looper,
 * then waits for a toast, finishing, or a started activity. Results are checked by asking the
 * backend as another client, through serverGet and lastSmsCode. recordUrls installs an interceptor
 * that fills sentUrls, and the base class restores the app's client after each test.
 */
package com.norrinia.sdxpro.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.me.RegisterAgreementActivity;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.launcher.ScrollLauncherTag;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What LoginActivity hosts: log in, register, forgot password. */
public class LoginActivityTest extends AppTestBase {
    /**
     * Replaced by every open call, so type and click act on the latest screen.
     */
    private LoginActivity activity;
    /**
     * Static because JUnit makes a new instance per test, so the one-second spacing holds across
     * tests in the same JVM.
     */
    private static long lastRegisterClick;
    /**
     * The interceptor adds from OkHttp's threads while the test thread reads, hence a concurrent
     * list.
     */
    private final List<HttpUrl> sentUrls = new CopyOnWriteArrayList<>();

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        open(ItemType.IF_LOGIN);
        recordUrls();
        login("13900000001", "abc123");
        // Finishing the activity marks that the login answer has been handled.
        waitFor("login answered", activity::isFinishing);
        assertNoPasswordInUrls("memberApi/login");
        assertEquals("登录成功", latestToast());
        assertTrue(AccountManager.isSignIn());
        assertEquals(1001, AppPreference.getUserId("user_id"));
        // ifLogin answering code 1 for the stored cid shows that the saved session is the server's
        // current one.
        assertEquals("the stored cid is the current session", 1, JSON.parseObject(serverGet("memberApi/ifLogin?userId=1001&cid="
                + AppPreference.getCid("c_id"))).getIntValue("code"));
        nextStarted(MainActivity.class);
    }

    @Test
    public void launcherLoginWithAProfileOpensMainAndNormalLoginReturnsWithEvent10() {
        open(ItemType.LAUNCHER_LOGIN);
        login("13900000002", "abc123");
        waitFor("profile checked", activity::isFinishing);
        nextStarted(MainActivity.class);
        assertTrue(AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name()));

        List<Integer> events = new ArrayList<>();
        // Collects event actions during the second login, which must post action 10 and start no
        // activity.
        EventCallBack listener = e -> events.add(e.getAction());
        EventBus.register(listener);
        open(ItemType.NORMAL_LOGIN);
        login("13900000002", "abc123");
        waitFor("login answered", activity::isFinishing);
        EventBus.unRegister(listener);
        assertTrue(events.contains(10));
        assertNull(nextStarted());
    }

    @Test
    public void loginRejectsBadPhoneShortPasswordAndWrongPassword() {
        open(ItemType.IF_LOGIN);
        login("12345678901", "abc123");
        // Local input checks toast at once, so no wait is needed; only the wrong password below
        // needs the server.
        assertEquals("请输入11位手机号码", latestToast());
        login("13900000001", "abc");
        assertEquals("请输入6到12位密码", latestToast());
        login("13900000001", "abc1234");
        waitFor("server answered", () -> "密码错误".equals(latestToast()));
        assertFalse(AccountManager.isSignIn());
        // An empty cid and user id -1 show that nothing was stored.
        assertEquals("", AppPreference.getCid("c_id"));
        assertEquals(-1, AppPreference.getUserId("user_id"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerWithImageAndSmsCodeThenLogIn() {
        openRegister();
        type(R.id.register_et_input_phone_number, "13755500001");
        type(R.id.register_et_picture_identifying_code, imageCode(R.id.register_picture_identifying_code));
        click(R.id.register_gain_identifying_code);
        TextView gain = activity.findViewById(R.id.register_gain_identifying_code);
        // Matches seconds from 0 to 69, so the countdown is seen on any of its ticks.
        waitFor("countdown", () -> gain.getText().toString().matches("重新获取[1-6]?\\ds"));
        // The gain button stays unclickable while counting down.
        assertFalse(gain.isClickable());
        type(R.id.register_input_phone_code, backend.lastSmsCode("13755500001"));
        type(R.id.register_password, "pass123");
        type(R.id.register_confirm_password, "pass123");
        clickRegister();
        // The login form's button reappearing shows that registering returned to it.
        waitFor("login form back", () -> activity.findViewById(R.id.login_text) != null);
        assertEquals("注册成功", latestToast());
        login("13755500001", "pass123");
        waitFor("login answered", activity::isFinishing);
        assertEquals("登录成功", latestToast());
    }

    @Test
    public void registerChecksItsInputs() {
        openRegister();
        type(R.id.register_et_input_phone_number, "1370000");
        click(R.id.register_gain_identifying_code);
        assertEquals("请输入11位手机号码", latestToast());
        type(R.id.register_et_input_phone_number, "13900000001");
        String image = imageCode(R.id.register_picture_identifying_code);
        // Changes only the first digit, so the code is surely wrong: 9123 becomes 8123 and 4567
        // becomes 9567.
        type(R.id.register_et_picture_identifying_code, (image.startsWith("9") ? "8" : "9") + image.substring(1));
        click(R.id.register_gain_identifying_code);
        assertEquals("请输入4位正确图形验证码", latestToast());
        // Checked while the code and password fields are still empty.
        assertFalse("empty fields keep register disabled", activity.findViewById(R.id.register_text).isEnabled());
        type(R.id.register_input_phone_code, "123456");
        type(R.id.register_password, "pass");
        type(R.id.register_confirm_password, "pass");
        clickRegister();
        assertEquals("请输入6到12位密码", latestToast());
        // This tap comes within a second of clickRegister, so the app's own tap throttle answers.
        click(R.id.register_text);
        assertEquals("点击太快", latestToast());
        type(R.id.register_password, "pass123");
        clickRegister();
        assertEquals("两次密码不一致", latestToast());
        type(R.id.register_confirm_password, "pass123");
        clickRegister();
        // 13900000001 is a seeded account, so the server refuses to register it again.
        waitFor("server answered", () -> "手机号已注册".equals(latestToast()));
    }

    @Test
    public void agreementLinkOpensTheAgreement() {
        openRegister();
        click(R.id.register_tv_agreement);
        Intent next = nextStarted(RegisterAgreementActivity.class);
        assertTrue(showsText(launch(RegisterAgreementActivity.class, next).getWindow().getDecorView(), "用户协议"));
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        newUser("13755500002", "old123");
        open(ItemType.IF_LOGIN);
        click(R.id.login_forget_password);
        type(R.id.forget_et_input_phone_number, "13755500002");
        type(R.id.forget_et_picture_identifying_code, imageCode(R.id.forget_picture_identifying_code));
        click(R.id.forget_gain_identifying_code);
        TextView gain = activity.findViewById(R.id.forget_gain_identifying_code);
        waitFor("countdown", () -> gain.getText().toString().matches("重新获取[1-6]?\\ds"));
        type(R.id.forget_input_phone_code, "12345");
        type(R.id.forget_password, "new123");
        type(R.id.forget_confirm_password, "new123");
        click(R.id.forget_ps_text);
        waitFor("wrong code refused", () -> String.valueOf(latestToast()).startsWith("修改失败"));
        type(R.id.forget_input_phone_code, backend.lastSmsCode("13755500002"));
        // Recording starts only now, so only the successful reset's requests are checked.
        recordUrls();
        click(R.id.forget_ps_text);
        waitFor("login form back", () -> activity.findViewById(R.id.login_text) != null);
        assertEquals("修改密码成功", latestToast());
        assertNoPasswordInUrls("memberApi/backPwd");
        login("13755500002", "old123");
        waitFor("old password refused", () -> "密码错误".equals(latestToast()));
        login("13755500002", "new123");
        waitFor("login answered", activity::isFinishing);
    }

    @Test
    public void recreatedScreenShowsOneLoginForm() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("login_start_type", ItemType.IF_LOGIN)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation there must still be one login fragment, not a second on top of the
        // restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** Keeps the address of each request the app sends from now on. */
    private void recordUrls() {
        intercept(chain -> {
            // Records the address and passes the request on unchanged.
            sentUrls.add(chain.request().url());
            return chain.proceed(chain.request());
        });
    }

    /** The request to the path was sent, and no recorded address carries a password. */
    private void assertNoPasswordInUrls(String path) {
        // First requires the request to have been sent, so the loop below cannot pass over an
        // empty list.
        assertTrue(path + " sent", sentUrls.stream().anyMatch(url -> url.encodedPath().endsWith(path)));
        for (HttpUrl url : sentUrls) {
            assertNull(url.toString(), url.queryParameter("password"));
        }
    }

    private void open(int type) {
        activity = launch(LoginActivity.class, new Intent().putExtra("login_start_type", type));
    }

    private void openRegister() {
        open(ItemType.IF_LOGIN);
        click(R.id.login_new_register);
    }

    private void login(String phone, String password) {
        type(R.id.login_phone_number, phone);
        type(R.id.login_phone_password, password);
        click(R.id.login_text);
    }

    /** The code in the image the screen shows, read as a person reads it (the server's text of it). */
    private String imageCode(int imageId) {
        ImageView image = activity.findViewById(imageId);
        // Waits until the image is shown and no request is pending, so the server's code belongs
        // to the shown image.
        waitFor("image and its text arrived", () -> image.getDrawable() != null
                && answered());
        shadowOf(Looper.getMainLooper()).idle();
        return JSON.parseObject(serverGet("memberApi/getNumrand")).getString("data");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // A click on a disabled view would do nothing, so it fails here instead.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Register refuses a second tap within a second (ClickUtil, wall clock), so a person waits that long. */
    private void clickRegister() {
        // Waits just over the one-second throttle, with a 100 ms margin.
        waitFor("a second since the last tap", () -> System.currentTimeMillis() - lastRegisterClick > 1100);
        lastRegisterClick = System.currentTimeMillis();
        click(R.id.register_text);
    }
}
