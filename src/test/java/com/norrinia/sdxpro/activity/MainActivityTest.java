/*
 * Tests MainActivity's bottom tab bar and what happens on opening and leaving it. Tapping the me
 * tab checks the session when signed in, or opens login when signed out. The training tab walks
 * through location permission, Bluetooth enabling and the GPS settings before it switches. Opening
 * the screen reports a location fix to the backend, and two back presses close the app. The
 * helpers take tabs as children of the bottom layout by index (0 home, 1 training, 2 me, as used
 * here). A tab's title is its second child, and the shown fragment is the first one that is added
 * and not hidden.
 */
package com.norrinia.sdxpro.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.home.NewsActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.fragment.bottomtabFragment.HomeFragment;
import com.norrinia.sdxpro.fragment.bottomtabFragment.MeFragment;
import com.norrinia.sdxpro.fragment.bottomtabFragment.TrainingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void signedInTabTapChecksTheSessionThenSwitches() {
        signIn();
        MainActivity main = launchMain();
        tab(main, 2).performClick();
        waitFor("me tab shown", () -> shown(main) instanceof MeFragment);
        // The selected tab's title takes the tab_bg color, while the others keep the grey text
        // color.
        assertEquals(ContextCompat.getColor(main, R.color.tab_bg), title(main, 2).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.text_color_999999), title(main, 0).getCurrentTextColor());
    }

    @Test
    public void signedOutTapOpensLogin() {
        MainActivity main = launchMain();
        tab(main, 2).performClick();
        Intent login = nextStarted(LoginActivity.class);
        // A signed-out tap starts login as NORMAL_LOGIN and leaves the home fragment in place.
        assertEquals(ItemType.NORMAL_LOGIN, login.getIntExtra("login_start_type", 0));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void trainingTabAsksForLocationPermissionBluetoothAndGps() {
        signIn();
        MainActivity main = launchMain();
        LocationManager location = (LocationManager) main.getSystemService(Activity.LOCATION_SERVICE);
        // GPS is off from the start, so that once permission and Bluetooth are granted the GPS
        // dialog is reached.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tab(main, 1).performClick();
        waitFor("location permission asked", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Any screen already started for a result is popped here, so later waitForResultRequest
        // calls see only new requests.
        shadowOf(main).getNextStartedActivityForResult();
        // The denial is fed straight to the callback with the request's own code, and the app
        // answers with its no-location toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有定位权限无法使用蓝牙扫描", latestToast());

        // The permission is granted on the application, so the next tap passes the permission
        // check without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tab(main, 1).performClick();
        Intent enable = waitForResultRequest(main);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Cancelling the Bluetooth enable request stops the switch with a toast.
        shadowOf(main).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertEquals("不打开蓝牙无法开启训练", latestToast());

        tab(main, 1).performClick();
        enable = waitForResultRequest(main);
        // The adapter is switched on before the OK result arrives, so the next check passes
        // Bluetooth and stops at GPS, which is still off.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        Intent settings = openLocationSettings(main);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("不开启定位无法使用蓝牙扫描", latestToast());
        // Cancelling the location settings with GPS still off leaves the home fragment shown.
        assertTrue(shown(main) instanceof HomeFragment);

        tab(main, 1).performClick();
        settings = openLocationSettings(main);
        // The result code is CANCELED here as well, yet the tab switches, so the outcome rests on
        // the GPS provider's state and not on the result code.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitFor("training tab shown", () -> shown(main) instanceof TrainingFragment);
    }

    @Test
    public void openingReportsTheLocationFix() {
        // The fix comes from these system properties, which are cleared in finally so that later
        // tests do not see them.
        System.setProperty("location.lat", "22.5405");
        System.setProperty("location.lng", "113.9538");
        try {
            long user = signIn();
            launchMain();
            waitFor("location reported", () -> backend.openAppLocation(user) != null);
            // The backend keeps latitude then longitude exactly, with a delta of 0, and the app's
            // static latitude holds the same value.
            assertArrayEquals(new double[]{22.5405, 113.9538}, backend.openAppLocation(user), 0);
            assertEquals(22.5405, ExampleApplication.latitude, 0);
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launchMain();
        // A second activity sits on top so that the exit can be shown to finish every open screen,
        // not only main.
        Activity news = launch(NewsActivity.class, null);
        // The first back only shows the press-again toast, and main stays open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点击一次退出", latestToast());
        assertFalse(main.isFinishing());

        // A second back straight after, well inside two seconds, finishes both screens and shuts
        // down the Bluetooth utility's executor, which is read through reflection.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing() && news.isFinishing());
        assertTrue(ReflectionHelpers.<ExecutorService>getField(BluetoothLUtils.getInstance(), "mExecutorService").isShutdown());
    }

    private static Intent waitForResultRequest(MainActivity main) {
        // Peeking waits without using up the request, and the get below then pops it and returns
        // its intent.
        waitFor("a screen started for a result", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static Intent openLocationSettings(MainActivity main) {
        // The dialog is matched by its open_location button, so some other dialog that is showing
        // does not count.
        waitFor("GPS dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.open_location) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_location).performClick();
        Intent settings = waitForResultRequest(main);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        return settings;
    }

    private static ViewGroup tab(MainActivity main, int index) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom_layout)).getChildAt(index);
    }

    private static TextView title(MainActivity main, int index) {
        return (TextView) tab(main, index).getChildAt(1);
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments are checked in the fragment manager's order, and null is returned when
            // every one is hidden or detached.
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
