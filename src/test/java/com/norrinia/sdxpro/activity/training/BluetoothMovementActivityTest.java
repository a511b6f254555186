/*
 * Robolectric tests of the machine-training screen, each driving a simulated TrainingMachine and
 * asserting what the screen, its dialogs and the HTTP traffic show. startSession is the shared
 * entry point: it signs in, switches the machine on, opens the training tab so the app finds the
 * machine and starts BluetoothMovementActivity, then launches that intent and waits for task rows.
 * lift and run feed counts to the machine and advance the main looper so the screen's timers fire.
 * sentTo records only requests made after it is called, so tests that use it or intercept call
 * them before startSession.
 */
package com.norrinia.sdxpro.activity.training;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.test.platform.app.InstrumentationRegistry;
import devices.TrainingMachine;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BluetoothMovementActivityTest extends AppTestBase {
    /**
     * Device ids handed to TrainingMachine; the tests treat them as opaque values that the app
     * also sends back, as deviceId in the upload and release bodies.
     */
    private static final String CHEST_PRESS = "000010101105001", LAT_PULLDOWN = "000010301400003", TREADMILL = "000010201210002";

    /**
     * Set by each startSession; a test reads it after the session screen finishes to check the
     * training tab's radar title.
     */
    private MainActivity main;

    /**
     * Five reps, then ten idle seconds: the count on screen drops back to 0 and the first task row
     * shows its complete mark.
     */
    @Test
    public void strengthSetShowsLiveRepsAndClosesTheGroupAfterTenIdleSeconds() throws Exception {
        TrainingMachine chestPress = new TrainingMachine(CHEST_PRESS);
        BluetoothMovementActivity session = startSession(chestPress);
        assertEquals("坐姿推胸训练器", text(session, R.id.tv_title_content));
        assertEquals("25.0", text(session, R.id.tv_current_km_Or_kg));

        lift(chestPress, session, 5);
        // The calories fit 0.24 per rep: 5 reps show 1.20 here, and the 3-rep upload in the
        // closing test carries 0.72.
        assertEquals("1.20", text(session, R.id.tv_current_calorie));
        assertEquals("17", text(session, R.id.tv_task_rate_progress));
        // idleFor moves the simulated clock and runs every task due in those ten seconds, so the
        // idle timeout fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("0", text(session, R.id.tv_current_km_number));
        assertEquals(View.VISIBLE, row(session, 0).findViewById(R.id.iv_complete_task).getVisibility());
    }

    @Test
    public void weightStackShowsItsWeightAndANewWeightClosesTheGroup() throws Exception {
        TrainingMachine latPulldown = new TrainingMachine(LAT_PULLDOWN);
        // Weight step 3 is chosen before the session starts; the screen shows 15, and step 4 later
        // shows 20, which fits five per step.
        latPulldown.selectWeight(3);
        BluetoothMovementActivity session = startSession(latPulldown);
        waitFor("weight shown", () -> "15".equals(text(session, R.id.tv_current_km_Or_kg)));
        // Each rep gets half a second of looper time rather than a wait per rep, so this checks
        // that reps arriving 500 ms apart are all counted.
        for (int i = 0; i < 3; i++) {
            latPulldown.count(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        waitFor("every rep counted", () -> "3".equals(text(session, R.id.tv_current_km_number)));

        // A new weight mid-set, with no idle time, closes the group: the weight updates, the count
        // returns to 0 and the first row is marked complete.
        latPulldown.selectWeight(4);
        waitFor("new weight", () -> "20".equals(text(session, R.id.tv_current_km_Or_kg)));
        waitFor("group closed", () -> "0".equals(text(session, R.id.tv_current_km_number)));
        assertEquals(View.VISIBLE, row(session, 0).findViewById(R.id.iv_complete_task).getVisibility());
    }

    @Test
    public void closingUploadsTheOpenGroupAndReleasesTheMachine() throws Exception {
        // Each list holds the raw JSON bodies sent to its path, in send order.
        List<String> uploads = sentTo("pushApi/savePEC"), releases = sentTo("pushApi/exitLogin");
        TrainingMachine chestPress = new TrainingMachine(CHEST_PRESS);
        BluetoothMovementActivity session = startSession(chestPress);
        lift(chestPress, session, 3);
        // The close icon uploads the open 3-rep group, releases the machine and shows the share
        // dialog; the dialog is matched by its share-name view so an earlier dialog is not taken
        // for it.
        tap(session.findViewById(R.id.iv_train_close));
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_train_share_name) != null);

        long userId = AppPreference.getUserId("user_id");
        // Only the first upload is checked; its task array holds the closed group, where the a
        // fields match what was done, 3 reps at 25.0, beside 12 and 20 in the t fields.
        JSONObject upload = JSON.parseObject(uploads.get(0));
        assertEquals(CHEST_PRESS, upload.getString("deviceId"));
        assertEquals(userId, upload.getLongValue("userId"));
        JSONObject group = upload.getJSONArray("task").getJSONObject(0);
        assertEquals(3, group.getIntValue("aNumberOrTime"));
        assertEquals("25.0", group.getString("aWeightOrRate"));
        assertEquals("0.72", group.getString("calorie"));
        assertEquals(1, group.getIntValue("score"));
        assertEquals(12, group.getIntValue("tNumberOrTime"));
        assertEquals(20, group.getIntValue("tWeightOrRate"));
        // The release body names the same device; the toast is awaited because it need not have
        // shown by the time the body is read.
        JSONObject release = JSON.parseObject(releases.get(0));
        assertEquals(11, release.getIntValue("qrType"));
        assertEquals(CHEST_PRESS, release.getString("deviceId"));
        assertEquals(1, release.getIntValue("statusGym"));
        waitFor("released", () -> ShadowToast.showedToast("断开连接器械"));

        // The test server's own views must then reflect the upload: today's calories equal the
        // group's 0.72, the history counts one training day and the day's calorie ranking places
        // the user.
        JSONObject today = JSON.parseObject(serverGet("motiondata/api/getTodayMotionData?userId=" + userId)).getJSONObject("data");
        assertEquals(0.72, today.getDoubleValue("todayCalorie"), 0);
        assertEquals(1, JSON.parseObject(serverGet("userApi/getHistoryData?userId=" + userId)).getJSONObject("data").getIntValue("fitnessDays"));
        JSONObject ranking = JSON.parseObject(serverGet("motapi/dataRanking?time=day&Type=calorie&userId=" + userId)).getJSONObject("data");
        assertFalse("未上榜".equals(ranking.getJSONObject("dcData").getString("ranking")));
    }

    /**
     * The back press ends the session like the close icon; the share card shows the guest name,
     * the 2 reps and 25.0, and lists the one machine trained today.
     */
    @Test
    public void backEndsTheSessionAndItsShareDialogSharesToWeChatAndCloses() throws Exception {
        TrainingMachine chestPress = new TrainingMachine(CHEST_PRESS);
        BluetoothMovementActivity session = startSession(chestPress);
        lift(chestPress, session, 2);
        session.onBackPressed();
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_train_share_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View card = dialog.getWindow().getDecorView();
        assertEquals("游客" + AppPreference.getUserId("user_id"), text(card, R.id.tv_train_share_name));
        assertEquals("2", text(card, R.id.tv_distance_or_number));
        assertEquals("25.0", text(card, R.id.tv_train_share_speed_or_weight));
        RecyclerView list = card.findViewById(R.id.train_share_rl);
        // The list fills asynchronously, so its single row is awaited before it is read.
        waitFor("today's list", () -> list.getChildCount() == 1);
        assertEquals("坐姿推胸训练器", text(list.getChildAt(0), R.id.tv_item_instrument_name));

        // Each share button writes a log under the ShareSDK tag: the first entry is the moments
        // share with a link carrying the user name, the second a direct share, both type 4.
        card.findViewById(R.id.iv_train_share_friends).performClick();
        card.findViewById(R.id.iv_train_share_wechat).performClick();
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        assertTrue(shares.get(0).msg.startsWith("WechatMoments share type=4"));
        assertTrue(shares.get(0).msg.contains("sport_share.html?userName=游客"));
        assertTrue(shares.get(1).msg.startsWith("Wechat share type=4"));

        // Closing the card dismisses it and finishes the session, after which the training tab
        // shows the disconnected title.
        card.findViewById(R.id.iv_train_share_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(session.isFinishing());
        assertEquals("设备断开连接", text(main, R.id.train_tv_radar_title));
        // Destroy is driven by hand, as finishing alone does not run onDestroy here; afterwards
        // each of the three listener fields on the BluetoothLUtils singleton must be null, so it
        // holds no reference to the finished screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(session);
        for (String listener : new String[]{"mWeightAndCountListener", "mSignalListener", "mDisconnectedListener"}) {
            assertNull("the machine no longer holds the closed screen", ReflectionHelpers.getField(BluetoothLUtils.getInstance(), listener));
        }
    }

    @Test
    public void treadmillShowsSpeedAndDistanceAndItsTeachingVideoPlaysAfterTheDownload() throws Exception {
        TrainingMachine treadmill = new TrainingMachine(TREADMILL);
        BluetoothMovementActivity session = startSession(treadmill);
        showWindow(session.findViewById(R.id.chronometer_current_time));
        // Eight seconds at three turns a second are 24 turns; the screen shows 10 and 0.02 km,
        // which fits 10 km/h for 8 s, about 0.022 km.
        run(treadmill, 8);
        assertEquals("10", text(session, R.id.tv_current_km_Or_kg));
        assertEquals("0.02", text(session, R.id.tv_current_km_number));
        assertEquals("千米", text(session, R.id.tv_current_km_number_until));

        // Storage permission and Wi-Fi are set before the wait for the video url, which the screen
        // stores in AppPreference under video_url.
        grantStorageOnWifi(true);
        waitFor("video found", () -> !AppPreference.getVideoFileName("video_url").isEmpty());
        tap(session.findViewById(R.id.iv_download));
        assertEquals("开始下载", latestToast());
        // Completion is taken as a non-empty file at this path plus a dialog with the completion
        // text.
        File video = new File(ExampleApplication.videoFilePath + "treadmill_teaching.mp4");
        waitFor("downloaded", () -> video.length() > 0 && ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频下载完成"));
        tap(session.findViewById(R.id.rl_bottom_start_video));
        // The app only starts the intent; the test checks its extras and then launches the player
        // from it.
        Intent teaching = nextStarted();
        assertTrue(teaching.getStringExtra("videoUrl").endsWith("/video/treadmill_teaching.mp4"));
        assertEquals(30, teaching.getIntExtra("time", 0));
        assertEquals(6, teaching.getIntExtra("speed", 0));

        VideoTeachingActivity player = launch(VideoTeachingActivity.class, teaching);
        assertTrue(((VideoView) player.findViewById(R.id.video_view)).isPlaying());
        run(treadmill, 5); // the speed shown is the mean of the last five seconds
        assertEquals("10", text(player, R.id.tv_current_speed));
        // Switching the machine off must finish the player and then end the session, whose share
        // dialog carries the speed unit text.
        treadmill.switchOff();
        waitFor("video closed on disconnect", player::isFinishing);
        waitFor("session ended", () -> ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "千米/小时"));
    }

    @Test
    public void closingATreadmillSessionInItsFirstSecondShowsTheShareDialog() throws Exception {
        BluetoothMovementActivity session = startSession(new TrainingMachine(TREADMILL));
        assertEquals("00:00", text(session, R.id.chronometer_current_time));
        tap(session.findViewById(R.id.iv_train_close));
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "千米/小时"));
    }

    @Test
    public void musicToggleSwitchesBetweenPauseAndPlay() throws Exception {
        // Every media source gets a 2500 ms duration and no preparation delay, so the background
        // music player can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        BluetoothMovementActivity session = startSession(new TrainingMachine(TREADMILL));
        ImageView toggle = session.findViewById(R.id.iv_right_music);
        // The player is read from the BackgroundMusic singleton's field; music is already playing
        // when the session opens.
        MediaPlayer player = ReflectionHelpers.getField(BackgroundMusic.getInstance(session), "mMediaPlayer");
        assertTrue(player.isPlaying());
        // Each tap flips the play state, and the icon is checked by the drawable resource it was
        // created from.
        tap(toggle);
        assertFalse("the first tap pauses", player.isPlaying());
        assertEquals(R.drawable.unmusic, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        tap(toggle);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.music, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void weakSignalEndsTheSession() throws Exception {
        TrainingMachine chestPress = new TrainingMachine(CHEST_PRESS);
        BluetoothMovementActivity session = startSession(chestPress);
        lift(chestPress, session, 1);
        // Dropping the signal to -80 after a rep ends the session: a signal-lost toast first, then
        // the share dialog.
        chestPress.setRssi(-80);
        waitFor("signal lost", () -> ShadowToast.showedToast("器械蓝牙信号断开"));
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_train_share_name) != null);
    }

    @Test
    public void noVideoUrlWhenTheLookupFails() throws Exception {
        // Requests to the resource lookup fail with IOException while all others proceed, so no
        // video url is stored.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("catalogApi/resource2")) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        });
        BluetoothMovementActivity session = startSession(new TrainingMachine(TREADMILL));
        grantStorageOnWifi(true);
        // The download button still shows; tapping it gives the no-resource toast instead of
        // starting a download.
        waitFor("download offered", () -> session.findViewById(R.id.iv_download).isShown());
        tap(session.findViewById(R.id.iv_download));
        assertEquals("暂无下载视频资源", latestToast());
    }

    @Test
    public void onMobileDataTheDownloadStartsNothingOrAsksFirst() throws Exception {
        BluetoothMovementActivity session = startSession(new TrainingMachine(TREADMILL));
        grantStorageOnWifi(false);
        waitFor("video found", () -> !AppPreference.getVideoFileName("video_url").isEmpty());
        // The latest dialog is kept so that no new dialog can be checked by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(session.findViewById(R.id.iv_download));
        assertNull(latestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        grantStorageOnWifi(true);
        tap(session.findViewById(R.id.iv_download));
        // Any dialog other than the one kept counts as the download having finished.
        waitFor("downloaded", () -> ShadowDialog.getLatestDialog() != before);
        grantStorageOnWifi(false);
        tap(session.findViewById(R.id.iv_download));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && showsText(ask.getWindow().getDecorView(), "当前不是WiFi网络"));
        ask.getWindow().findViewById(R.id.cache_ok).performClick();
        assertFalse(ask.isShowing());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频下载完成"));
    }

    /**
     * Order matters: the machine must be on before the training tab opens, since opening it starts
     * the scan that finds the machine and starts the session; awaitStarted gives that intent and
     * launch builds the activity from it.
     */
    private BluetoothMovementActivity startSession(TrainingMachine machine) throws IOException {
        signIn();
        machine.switchOn();
        main = openTrainingTab();
        BluetoothMovementActivity activity = launch(BluetoothMovementActivity.class, awaitStarted(BluetoothMovementActivity.class));
        RecyclerView rows = activity.findViewById(R.id.train_details_recyclerView);
        // Rows arrive asynchronously; tests that read row 0 rely on this wait.
        waitFor("tasks shown", () -> rows.getChildCount() > 0);
        return activity;
    }

    /** Reps one by one, each shown before the next. */
    private static void lift(TrainingMachine machine, Activity session, int reps) {
        for (int i = 1; i <= reps; i++) {
            machine.count(1);
            String shown = String.valueOf(i);
            // Counts are cumulative within the group, so rep i must show i; the value is copied to
            // a final local for the lambda.
            waitFor("rep " + i, () -> shown.equals(text(session, R.id.tv_current_km_number)));
        }
    }

    /** Seconds of running: three belt turns a second. */
    private static void run(TrainingMachine treadmill, int seconds) {
        for (int i = 0; i < seconds; i++) {
            treadmill.count(3);
            // Each second of looper time lets the screen's timers see that second's three turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Android tells a view when its window shows; Robolectric keeps windows hidden, so the chronometer would not run. */
    private static void showWindow(View view) {
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    private static void grantStorageOnWifi(boolean wifi) {
        // The permission grant repeats on every call; only the network type differs between calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is always connected; wifi chooses between TYPE_WIFI and TYPE_MOBILE.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Bodies the app sends to the path, read off its HTTP client as a network log would show them. */
    private List<String> sentTo(String path) {
        // A copy-on-write list, since the interceptor may add bodies from the HTTP client's
        // threads while the test reads them.
        List<String> bodies = new CopyOnWriteArrayList<>();
        intercept(chain -> {
            // Matched by path suffix, so host and query string are ignored; the body is copied
            // into a separate buffer and the request then proceeds unchanged.
            if (chain.request().url().encodedPath().endsWith(path)) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                bodies.add(body.readUtf8());
            }
            return chain.proceed(chain.request());
        });
        return bodies;
    }

    private static View row(Activity session, int index) {
        // Rows are taken by child index, so index 0 is the first row laid out.
        return ((RecyclerView) session.findViewById(R.id.train_details_recyclerView)).getChildAt(index);
    }
}
