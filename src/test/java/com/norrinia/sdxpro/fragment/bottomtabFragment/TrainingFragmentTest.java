/*
 * Robolectric tests of the training tab's scan. A switched-on machine nearby is connected and its
 * session started with the user's device id, weight and name; with none on, the scan times out,
 * and a far or broken machine leaves the tab on a failed connection. The right button stops
 * scanning and opens the nearby gym list, nearest first. Each test drives TrainingMachine objects
 * and reads the radar title through title.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.training.BluetoothMovementActivity;
import com.norrinia.sdxpro.activity.training.NearbyStoreActivity;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;

import java.time.Duration;

import devices.TrainingMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TrainingFragmentTest extends AppTestBase {

    @Test
    public void scanConnectsToTheMachineNearbyAndOpensItsSession() throws Exception {
        signIn();
        long userId = AppPreference.getUserId("user_id");
        // The weight is stored on the server before the scan so the session intent can carry 72.5.
        serverGet("userApi/updateName?userId=" + userId + "&userWeight=72.5");
        new TrainingMachine("000010101105001").switchOn();
        MainActivity main = openTrainingTab();
        Intent session = awaitStarted(BluetoothMovementActivity.class);

        assertEquals("000010101105001", session.getStringExtra("deviceId"));
        assertEquals(72.5, session.getDoubleExtra("mWeight", 0), 0);
        assertEquals("游客" + userId, session.getStringExtra("mName"));
        assertEquals("连接器械成功", title(main));
    }

    @Test
    public void noMachineNearbyEndsTheScanAndABrokenMachineFailsToConnect() throws Exception {
        signIn();
        MainActivity main = openTrainingTab();
        waitFor("scanning", () -> "正在扫描身边器械中...".equals(title(main)));
        // Twenty seconds of looper time with no machine on ends the scan with the no-machine
        // title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("周边无智能器械", title(main));

        TrainingMachine acrossTheRoom = new TrainingMachine("000010101105001");
        // One machine has a -80 signal and the other a broken counter node; a later scan from the
        // radar centre goes to connecting and then to failed, and no session starts.
        acrossTheRoom.setRssi(-80);
        acrossTheRoom.switchOn();
        TrainingMachine broken = new TrainingMachine("000010901400009");
        broken.breakCounterNode();
        broken.switchOn();
        main.findViewById(R.id.home_layout).performClick();
        // The home tab is opened and awaited before the centre tap on the training tab.
        waitFor("home tab", () -> !main.findViewById(R.id.train_tv_radar_title).isShown());
        main.findViewById(R.id.train_layout_center).performClick();
        waitFor("connecting", () -> "连接中".equals(title(main)));
        waitFor("connection failed", () -> "连接器械失败".equals(title(main)));
        assertNull(nextStarted());
    }

    @Test
    public void rightButtonStopsTheScanAndListsTheGymsNearestFirst() throws Exception {
        signIn();
        MainActivity main = openTrainingTab();
        waitFor("scanning", () -> "正在扫描身边器械中...".equals(title(main)));
        // where the location fix leaves the phone: at the Futian gym
        ExampleApplication.latitude = 22.5431;
        ExampleApplication.longitude = 114.0579;
        // The location is set before the tap since the gym list is ordered from it: the gym at
        // that point comes first at 0.0km.
        main.findViewById(R.id.train_tv_right).performClick();
        assertEquals("扫描停止", title(main));

        NearbyStoreActivity stores = launch(NearbyStoreActivity.class, nextStarted());
        RecyclerView list = stores.findViewById(R.id.nearby_store_rl);
        // The list is awaited until its adapter is set and all four gyms are laid out.
        waitFor("gyms listed", () -> list.getAdapter() != null && list.getChildCount() == 4);
        assertEquals("智能健身·福田店", text(list.getChildAt(0), R.id.nearby_store_name));
        assertEquals("0.0km", text(list.getChildAt(0), R.id.nearby_store_distance));
        assertEquals("深圳市南山区科苑路15号", text(list.getChildAt(1), R.id.nearby_store_address));
    }

    private static String title(MainActivity main) {
        return text(main, R.id.train_tv_radar_title);
    }
}
