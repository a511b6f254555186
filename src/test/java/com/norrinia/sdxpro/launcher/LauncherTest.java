/*
 * Robolectric tests of LauncherActivity's first-launch guide, its later-launch countdown and its
 * early teardown. A first launch must show three guide pages and start LoginActivity, with
 * login_start_type LAUNCHER_LOGIN, only from the last page. The HAS_FIRST_LAUNCHER_APP flag must
 * stay unset until a new account's first login reaches SkipHeadNameActivity. Once the flag is set,
 * the countdown leads to LoginActivity or MainActivity according to the sign state. Destroying the
 * splash early must crash no thread and start nothing.
 */
package com.norrinia.sdxpro.launcher;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.me.SkipHeadNameActivity;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuidePagesThenLoginAndANewAccountsFirstLoginOpensTheWizard() {
        LauncherActivity activity = launch(LauncherActivity.class, null);
        ViewPager pager = findPager(activity.findViewById(R.id.convenientBanner));
        assertEquals(3, pager.getAdapter().getCount());

        // The first page is on screen at start, and tapping it must start nothing.
        currentPage(pager).performClick();
        assertNull("only the last guide page finishes", nextStarted());

        pager.setCurrentItem(2, false);
        // currentPage picks the child by its scroll offset, so the jump must settle first: with a
        // 480 px wide pager, page 2 is on screen at scrollX 960.
        waitFor("last page shown", () -> pager.getScrollX() == 2 * pager.getWidth());
        currentPage(pager).performClick();
        // The intent is kept and replayed below to launch LoginActivity, so the login screen gets
        // the launcher's extras.
        Intent next = nextStarted(LoginActivity.class);
        assertEquals(ItemType.LAUNCHER_LOGIN, next.getIntExtra("login_start_type", 0));
        assertTrue(activity.isFinishing());
        assertFalse("set by the first login's profile check", AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name()));

        newUser("13755500011", "abc123");
        LoginActivity login = launch(LoginActivity.class, next);
        ((EditText) login.findViewById(R.id.login_phone_number)).setText("13755500011");
        ((EditText) login.findViewById(R.id.login_phone_password)).setText("abc123");
        tap(login.findViewById(R.id.login_text));
        waitFor("profile checked", login::isFinishing);
        // The flag is expected to be true only after the profile check has started
        // SkipHeadNameActivity and that activity has been launched.
        launch(SkipHeadNameActivity.class, nextStarted(SkipHeadNameActivity.class));
        assertTrue(AppPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name()));
    }

    @Test
    public void laterLaunchCountsDownToLoginWhenSignedOutAndToMainWhenSignedIn() {
        AppPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
        LauncherActivity signedOut = launch(LauncherActivity.class, null);
        waitFor("countdown ends", () -> signedOut.isFinishing());
        nextStarted(LoginActivity.class);

        AccountManager.setSignState(true);
        LauncherActivity signedIn = launch(LauncherActivity.class, null);
        waitFor("countdown ends", () -> signedIn.isFinishing());
        nextStarted(MainActivity.class);
    }

    @Test
    public void leavingTheSplashBeforeTheCountdownEndsStopsIt() throws InterruptedException {
        AppPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
        // A thread-safe list is used because the handler runs on whichever thread crashes, while
        // the test thread reads the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
            // Sleeping past the countdown lets any timer still pending fire, and waitFor then lets
            // queued main-looper work run before the checks.
            Thread.sleep(2500);
            waitFor("main looper ran", () -> true);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertNull(nextStarted());
    }

    /**
     * A depth-first search that returns the first ViewPager, or null. A view that is neither a
     * ViewPager nor a ViewGroup throws ClassCastException at the top level and is skipped below
     * it.
     */
    private static ViewPager findPager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager || group.getChildAt(i) instanceof android.view.ViewGroup) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.view.View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View child = pager.getChildAt(i);
            // Off-screen pages stay children in no fixed order, and the page on screen has its
            // left edge at the scroll offset, for example left 960 with scrollX 960. Mid-scroll,
            // no child matches and the AssertionError follows.
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no page on screen");
    }
}
