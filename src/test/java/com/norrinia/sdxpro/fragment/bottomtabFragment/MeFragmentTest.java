/*
 * A Robolectric test of the me tab after a 2000-point upload: it shows the guest name, points and
 * level, each entry view starts its own screen, event-bus posts update the name and, once signed
 * out, bring up the login entry. openMain registers the Bluetooth service's binder first, so
 * MainActivity's bind call is answered when it launches.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.home.NewsActivity;
import com.norrinia.sdxpro.activity.me.ContactActivity;
import com.norrinia.sdxpro.activity.me.GradeActivity;
import com.norrinia.sdxpro.activity.me.MeasureActivity;
import com.norrinia.sdxpro.activity.me.OpinionActivity;
import com.norrinia.sdxpro.activity.me.PersonalNewsActivity;
import com.norrinia.sdxpro.activity.me.RankingActivity;
import com.norrinia.sdxpro.activity.me.SettingsActivity;
import com.norrinia.sdxpro.activity.me.TrainingGoalActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLeService;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void overviewShowsPointsLevelAndOpensEachEntry() throws Exception {
        long id = signIn();
        uploadTraining(id, 2000);
        MainActivity main = openMain();
        // An update dialog shows on start and is awaited before the profile is opened.
        waitFor("update offered at start", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题"));
        tap(main.findViewById(R.id.me_layout_right));
        waitFor("profile", () -> main.findViewById(R.id.me_ll_layout_login_state) != null
                && main.findViewById(R.id.me_ll_layout_login_state).isShown());
        assertEquals("游客" + id, text(main, R.id.me_text_user_name));
        assertEquals("2000", text(main, R.id.me_tv_integration));
        // 2000 points show as level 3.
        assertEquals("LV.3", text(main, R.id.me_tv_grade));

        // The two arrays pair by index: tapping each view must start the screen at the same
        // position.
        int[] ids = {R.id.me_rl_layout, R.id.me_iv_settings, R.id.me_iv_news, R.id.fl_tv_grade, R.id.me_tv_ranking,
                R.id.me_tv_train_target, R.id.me_tv_volume_data, R.id.me_tv_contact, R.id.me_tv_opinion};
        Class<?>[] screens = {PersonalNewsActivity.class, SettingsActivity.class, NewsActivity.class, GradeActivity.class,
                RankingActivity.class, TrainingGoalActivity.class, MeasureActivity.class, ContactActivity.class, OpinionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // The name changes with no looper idle between the post and the check.
        EventBus.post(new EventData<>(EventAction.USER_NAME, "新名字"));
        assertEquals("新名字", text(main, R.id.me_text_user_name));

        // The sign state is cleared, then START_REPEAT is posted, after which the login-register
        // entry is visible.
        AccountManager.setSignState(false);
        EventBus.post(new EventData<>(EventAction.START_REPEAT, 1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_tv_login_register).getVisibility());
        // Signed out, the login entry and the ranking entry both start LoginActivity with
        // login_start_type 6.
        for (int viewId : new int[]{R.id.me_tv_login_register, R.id.me_tv_ranking}) {
            tap(main.findViewById(viewId));
            Intent login = nextStarted(LoginActivity.class);
            assertEquals(6, login.getIntExtra("login_start_type", 0));
        }
    }

    /** MainActivity binds the Bluetooth service, which Android would start and hand over. */
    private static MainActivity openMain() {
        // Robolectric builds the service, and its binder is registered under the service's
        // component name, so bindService from MainActivity receives it.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), service.onBind(null));
        return launch(MainActivity.class, null);
    }
}
