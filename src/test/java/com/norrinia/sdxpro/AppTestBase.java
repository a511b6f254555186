package com.norrinia.sdxpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend replacement for the test JVM (started before the app's classes read
 * {@code backend.url}), and helpers that let the main looper run while HTTP answers arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("backend.url", backend.url());
        }
    }

    /** Runs what the test left posted: ButterKnife re-enables clicks through a post, or the next test's clicks are lost. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a new account through the backend (image code, SMS code, register, log in) and stores the
     * preferences as account/LoginRegisterHandler does; returns the user id.
     */
    protected static long signIn() throws Exception {
        String phone = "13" + (100000000 + new java.util.Random().nextInt(899999999));
        get("servlet/AuthImageServlet");
        String image = JSON.parseObject(get("memberApi/getNumrand")).getString("data");
        get("memberApi/phonecode?scene=1&phone=" + phone + "&numrand=" + image);
        get("memberApi/register?phone=" + phone + "&password=abc123&Verification=" + backend.lastSmsCode(phone));
        return signIn(phone);
    }

    /** Logs this account (password abc123, as the seeded ones) in as signIn() does. */
    protected static long signIn(String phone) throws Exception {
        JSONObject data = JSON.parseObject(get("memberApi/login?phone=" + phone + "&password=abc123")).getJSONObject("data");
        AppPreference.setCid("c_id", data.getString("cid"));
        AccountManager.setSignState(true);
        AppPreference.setUserId("user_id", data.getLongValue("id"));
        return data.getLongValue("id");
    }

    /** Uploads a training result with this score and as many kcal, as the training screen does after a set. */
    protected static void uploadScore(long userId, int score) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "pushApi/savePEC").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
        c.getOutputStream().write(("{\"userId\":" + userId + ",\"deviceId\":\"000010101105001\",\"task\":[{\"score\":" + score
                + ",\"calorie\":" + score + ",\"aGroupOrDistance\":1,\"aNumberOrTime\":12,\"aWeightOrRate\":20}]}").getBytes("UTF-8"));
        if (c.getResponseCode() != 200) {
            fail("upload refused");
        }
    }

    /** The body of a GET on the backend. */
    protected static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(backend.url() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Runs the main looper (and its clock, for delayed posts) until the condition holds, or fails after 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    /** Taps a view, then lets the main looper run: ButterKnife takes one click per turn of the looper. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as Android would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The latest toast's text, or null. */
    protected static String latestToast() {
        CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Whether a shown TextView under the view holds the text. */
    protected static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
