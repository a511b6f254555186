package com.norrinia.sdxpro;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLeService;
import com.norrinia.sdxpro.util.AppPreference;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** ButterKnife's click debouncing waits for a post that a finished test's looper may have dropped. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static int accounts;

    /**
     * Registers a new account through the backend's endpoints (image code, SMS code, register, login) and stores
     * what LoginRegisterHandler.onLogIn stores; returns the user id.
     */
    protected static long signIn() {
        String phone = String.format("137%08d", ++accounts), password = "abc123";
        newUser(phone, password);
        return signIn(phone);
    }

    /** Logs an existing account (password abc123, as the seeded ones) in and stores what signIn() stores. */
    protected static long signIn(String phone) {
        JSONObject data = JSON.parseObject(serverGet("memberApi/login?phone=" + phone + "&password=abc123")).getJSONObject("data");
        AppPreference.setCid("c_id", data.getString("cid"));
        AccountManager.setSignState(true);
        AppPreference.setUserId("user_id", data.getLongValue("id"));
        return data.getLongValue("id");
    }

    /** Uploads one finished set on the chest press for the user today with this many kcal and points, as the training screen sends it. */
    protected static void uploadTraining(long userId, int calorie) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "pushApi/savePEC").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"userId\":" + userId + ",\"deviceId\":\"000010101105001\",\"task\":[{\"aGroupOrDistance\":1,"
                        + "\"aNumberOrTime\":12,\"aWeightOrRate\":20,\"calorie\":" + calorie + ",\"score\":" + calorie + "}]}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, connection.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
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

    /** The next activity the app started, which must be of the type. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull(type.getSimpleName() + " started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits (as waitFor does) for the app to start an activity, which must be of the type. */
    protected static Intent awaitStarted(Class<? extends Activity> type) {
        waitFor(type.getSimpleName() + " started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted(type);
    }

    /** Starts the activity an intent names, as Android would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the main screen. */
    protected static MainActivity launchMain() {
        return launch(MainActivity.class, null);
    }

    /**
     * Opens the training tab of the main screen on a phone with Bluetooth on and location granted. The
     * Bluetooth state in ItemType starts as in a new app process.
     */
    protected static MainActivity openTrainingTab() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ItemType.ready = false;
        ItemType.isConnection = false;
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;
        MainActivity main = launchMain();
        main.findViewById(R.id.train_layout_center).performClick();
        return main;
    }

    /** The host's part: a phone with Bluetooth LE, whose bindService hands over the started BluetoothLeService. */
    @Before
    public void hostBluetoothLe() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(null));
    }

    private static OkHttpClient appClient;

    /** Adds an interceptor to the app's HTTP client, as a network log or a failing network would sit; put back after the test. */
    protected static void intercept(Interceptor interceptor) {
        OkHttpClient current = OkGo.getInstance().getOkHttpClient();
        if (appClient == null) {
            appClient = current;
        }
        OkGo.getInstance().setOkHttpClient(current.newBuilder().addInterceptor(interceptor).build());
    }

    @After
    public void restoreAppClient() {
        if (appClient != null) {
            OkGo.getInstance().setOkHttpClient(appClient);
            appClient = null;
        }
    }

    /** No request of the app is waiting for its answer. */
    protected static boolean answered() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** The latest toast's text, or null. */
    protected static String latestToast() {
        CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The text of the TextView with the id under the view, or null when there is none. */
    protected static String text(View parent, int id) {
        View view = parent.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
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

    /** The body of GET backend.url + path (with its query), asked by another client than the app. */
    protected static String serverGet(String path) {
        try (InputStream in = new URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Registers a phone on the backend as another client would: image code, SMS code, register. */
    protected static void newUser(String phone, String password) {
        serverGet("servlet/AuthImageServlet");
        String image = JSON.parseObject(serverGet("memberApi/getNumrand")).getString("data");
        serverGet("memberApi/phonecode?scene=1&phone=" + phone + "&numrand=" + image);
        serverGet("memberApi/register?phone=" + phone + "&password=" + password + "&Verification=" + backend.lastSmsCode(phone));
    }
}
