/*
 * Robolectric tests of the home tab: today's calories and the week chart after an uploaded
 * training, the unread badge following the home and me icons, the go-train shortcut, and scanning
 * device QR codes. scan drives the full round trip, from the tap through ScanningActivity and a
 * generated camera frame to the result handed back to MainActivity, and returns the toast the app
 * shows. qr builds those frames with ZXing, optionally damaged.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.home.ScanningActivity;
import com.norrinia.sdxpro.widget.LineChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import devices.CameraFrames;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void todayDataAndWeekChartShowAnUploadedTraining() {
        // 90 calories against the shown target of 300 gives 30%; the test switches to the me tab
        // and back to make the home tab show the upload.
        long user = signIn();
        MainActivity main = launchMain();
        waitFor("today's data", () -> text(main, R.id.home_tv_target_value).equals("目标 300"));
        assertEquals("0", text(main, R.id.tv_today_calorie));

        uploadTraining(user, 90);
        tab(main, 2).performClick();
        waitFor("me tab", () -> selected(main, 2));
        tab(main, 0).performClick();
        waitFor("home refreshed", () -> text(main, R.id.tv_today_calorie).equals("90"));
        assertEquals("30%", text(main, R.id.home_tv_completion));
        LineChart chart = main.findViewById(R.id.home_chart);
        // The seventh chart point carries the uploaded 90.
        waitFor("chart refreshed", () -> chart.getScore()[6] == 90f);
    }

    @Test
    public void unreadBadgeShowsOnTheHomeAndMeIcons() {
        signIn();
        MainActivity main = launchMain();
        // The badge follows the open tab: on home it targets the home news icon with 3 unread,
        // after switching to me it targets the me news icon with the same count.
        QBadgeView badge = ReflectionHelpers.getField(main, "badgeView");
        waitFor("home badge", () -> badge.getBadgeNumber() == 3);
        assertSame(main.findViewById(R.id.home_iv_news), ReflectionHelpers.getField(badge, "mTarget"));

        tab(main, 2).performClick();
        waitFor("me badge", () -> ReflectionHelpers.getField(badge, "mTarget") == main.findViewById(R.id.me_iv_news));
        assertEquals(3, badge.getBadgeNumber());
    }

    @Test
    public void goTrainOpensTheTrainingTabLikeATap() {
        signIn();
        // With location permission granted and the Bluetooth adapter enabled, the shortcut selects
        // tab 1, the same tab a tap on it selects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchMain();
        BluetoothAdapter.getDefaultAdapter().enable();
        main.findViewById(R.id.home_layout_go_train).performClick();
        waitFor("training tab", () -> selected(main, 1));
    }

    @Test
    public void scannedDeviceCodeIsSentToTheServer() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launchMain();
        // A code holding a known device id gives the success toast.
        assertEquals("扫码成功", scan(main, qr("000010101105001", false)));
    }

    @Test
    public void scanFailsWithoutCameraPermissionOrAKnownCode() throws Exception {
        signIn();
        MainActivity main = launchMain();
        // Without camera permission the tap asks for it; the denial is fed back through
        // onRequestPermissionsResult with the request's own code.
        main.findViewById(R.id.home_iv_scan).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限无法扫一扫", latestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Unknown text decodes but is refused, while a known id in a damaged code cannot be
        // decoded at all; each gives its own toast.
        assertEquals("扫码失败", scan(main, qr("no device here", false)));
        assertEquals("解析二维码失败", scan(main, qr("000010101105001", true)));
    }

    /** Taps the scan button, shows the camera the frame, hands the scanner's result back, and returns the toast. */
    private static String scan(MainActivity main, Bitmap frame) {
        // Idling first keeps pending work from earlier steps from landing after the toast reset.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_iv_scan).performClick();
        // The scanner is started for a result; the test launches it itself and gives the camera a
        // single frame.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
        ScanningActivity scanning = launch(ScanningActivity.class, started);
        CameraFrames.setNextFrame(frame);
        waitFor("code read", scanning::isFinishing);
        // The reset makes the returned toast the answer to this result, not to an earlier scan.
        ShadowToast.reset();
        shadowOf(main).receiveResult(started, shadowOf(scanning).getResultCode(), shadowOf(scanning).getResultIntent());
        waitFor("an answer", () -> latestToast() != null);
        return latestToast();
    }

    /** A QR code of the text; a damaged one has a strip across its middle inverted, past what its error correction mends. */
    private static Bitmap qr(String text, boolean damaged) throws Exception {
        // Matrix and bitmap are both 240 by 240, so they map pixel for pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // The strip covers rows 117 to 123 and columns 81 to 199; inside it the != flips
                // each pixel, turning black modules white and white ones black.
                boolean strip = damaged && y > 116 && y < 124 && x > 80 && x < 200;
                bitmap.setPixel(x, y, matrix.get(x, y) != strip ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    private static ViewGroup tab(MainActivity main, int index) {
        // Tabs are the bottom layout's children in order; the tests use 0 for home, 1 for training
        // and 2 for me.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom_layout)).getChildAt(index);
    }

    private static boolean selected(MainActivity main, int index) {
        // A tab counts as selected when its label, the tab's second child, has the tab_bg colour.
        return ((TextView) tab(main, index).getChildAt(1)).getCurrentTextColor() == main.getResources().getColor(R.color.tab_bg);
    }
}
