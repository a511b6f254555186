package com.norrinia.sdxpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLeService;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** Android binds the app's own services; Robolectric hands a null binder unless told which service answers. */
    @Before
    public void bindAppServices() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(null));
    }

    /** Runs what the app posted last (ButterKnife re-enables its static click debounce by a post) before Robolectric drops it. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the training tab of the main screen on a phone with Bluetooth LE on and location granted. The
     * Bluetooth state in ItemType starts as in a new app process.
     */
    protected static MainActivity openTrainingTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ItemType.ready = false;
        ItemType.isConnection = false;
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.train_layout_center).performClick();
        return main;
    }

    /**
     * Signs in a new account made through the backend's endpoints (phonecode, register, login), storing what
     * account/LoginRegisterHandler stores.
     */
    protected static void signIn() throws IOException {
        String phone = String.format("147%08d", System.nanoTime() / 1000 % 100000000);
        http("servlet/AuthImageServlet");
        String numrand = JSON.parseObject(http("memberApi/getNumrand")).getString("data");
        http("memberApi/phonecode?scene=1&phone=" + phone + "&numrand=" + numrand);
        http("memberApi/register?password=abc123&phone=" + phone + "&Verification=" + backend.lastSmsCode(phone));
        JSONObject data = JSON.parseObject(http("memberApi/login?password=abc123&phone=" + phone)).getJSONObject("data");
        AppPreference.setCid("c_id", data.getString("cid"));
        AccountManager.setSignState(true);
        AppPreference.setUserId("user_id", data.getLongValue("id"));
    }

    /** The backend's answer to a GET of the path, as any other client of it sees it. */
    protected static String http(String path) throws IOException {
        try (InputStream in = new URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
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
