/*
 * Exercises the ranking screen against uploaded training data. Eleven other accounts upload small
 * values and the signed-in account uploads 900000, so the account's own row must show rank 1. Each
 * tab and mode owns its own list, so the helper shown finds the list and row views that are on
 * screen at that moment. Scrolling to the end loads another page and a pull reloads the first page
 * of twelve. The second test starts a pull while a page request is still waiting and checks that
 * only the pull's answer is used. The third shares the page to WeChat, captured through the
 * ShareSDK log tag.
 */
package com.norrinia.sdxpro.activity.me;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingActivityTest extends AppTestBase {

    @Test
    public void ranksByCalorieAndScoreWithSubTabsRefreshAndMorePages() throws Exception {
        // The eleven other accounts upload values from 10 to 20. The own account's 900000 is far
        // above them, so it ranks first both by calorie and by score.
        for (int i = 0; i < 11; i++) {
            uploadTraining(signIn(), 10 + i);
        }
        long id = signIn();
        uploadTraining(id, 900000);
        RankingActivity ranking = launch(RankingActivity.class, null);
        View root = ranking.getWindow().getDecorView();
        waitFor("calorie of today", () -> ownRow(root, "1", "游客" + id, "900000.0千卡"));
        RecyclerView list = (RecyclerView) shown(root, R.id.ranking_list_recyclerView);
        // Twelve entries fill the first page, and scrolling to the last item must make the list
        // grow past that.
        assertEquals(12, data(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("next page", () -> data(list) > 12);

        // A pull must drop the extra pages and reload only the first twelve entries.
        refresh((SwipeRefreshLayout) shown(root, R.id.ranking_refreshLayout));
        waitFor("first page again", () -> data(list) == 12);

        ((TabLayout) shown(root, R.id.ranking_list_tableLayout)).getTabAt(1).select();
        waitFor("calorie of this month", () -> shown(root, R.id.ranking_list_recyclerView) != list
                && ownRow(root, "1", "游客" + id, "900000.0千卡"));

        // This switches the ranking from calories to score, so the own value turns into 900000
        // points.
        ranking.findViewById(R.id.ranking_tv_integration).performClick();
        waitFor("score of today", () -> ownRow(root, "1", "游客" + id, "900000分"));
    }

    @Test
    public void aPullDropsTheAskedPageAndLeavingKeepsOtherTasks() throws Exception {
        for (int i = 0; i < 11; i++) {
            uploadTraining(signIn(), 10 + i);
        }
        ActivityController<RankingActivity> screen = Robolectric.buildActivity(RankingActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        waitFor("first page", () -> shown(root, R.id.ranking_list_recyclerView) != null
                && data((RecyclerView) shown(root, R.id.ranking_list_recyclerView)) == 12);
        RecyclerView list = (RecyclerView) shown(root, R.id.ranking_list_recyclerView);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) shown(root, R.id.ranking_refreshLayout);
        // Scrolling to the end asks for the next page 500 ms later. Only 100 ms pass before the
        // list goes back to the top and is pulled, so the pull starts while that request is still
        // pending.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next page is asked for in 500 ms
        list.scrollToPosition(0);
        refresh(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the pull's answer arrives and queued tasks run, the list must still hold twelve
        // entries. That count shows the page request started before the pull was not appended.
        waitFor("the pull's answer, and no other", () -> answered());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, data(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("next page", () -> data(list) > 12);

        boolean[] ran = {false};
        // The delayed task on the shared handler stands for another screen's work. Destroying the
        // ranking screen must leave it to run.
        ExampleApplication.getHandler().postDelayed(() -> ran[0] = true, 100); // another screen's task
        screen.pause().stop().destroy();
        waitFor("the other screen's task", () -> ran[0]);
    }

    @Test
    public void sharesTheRankingPageToWechat() throws Exception {
        long id = signIn();
        RankingActivity ranking = launch(RankingActivity.class, null);
        // The share button opens a dialog, and its photodialog_btn_take button is the WeChat
        // choice. The dialog has to close after the choice.
        ranking.findViewById(R.id.ranking_iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.photodialog_btn_take).performClick();
        assertFalse(dialog.isShowing());
        // The first ShareSDK log line must describe a WeChat share of type 4 that links to this
        // user's ranking page.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Wechat share type=4")
                && shared.contains("my_ranking.html?userId=" + id));
    }

    /**
     * Looks only inside the list currently on screen. It returns false instead of throwing while
     * that list or its own row is not yet shown, so it can be polled by waitFor.
     */
    private static boolean ownRow(View root, String rank, String name, String value) {
        View list = shown(root, R.id.ranking_list_recyclerView);
        View own = list == null ? null : shown(list, R.id.ranking_item1_tv_grade);
        return own != null && rank.equals(shownText(list, R.id.ranking_item1_tv_grade))
                && name.equals(shownText(list, R.id.ranking_item1_tv_name)) && value.equals(shownText(list, R.id.ranking_item1_tv_calorie));
    }

    /**
     * Counts the adapter's data rather than laid-out children, so rows scrolled off screen are
     * included. The adapter must be a BaseQuickAdapter.
     */
    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it to its listener. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, skipping
        // the drag gesture and its animation. If no listener is set, the call fails with a
        // NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Fails with an exception when no view with this id is shown, so it is called only after
     * ownRow has found the row.
     */
    private static String shownText(View root, int id) {
        return ((TextView) shown(root, id)).getText().toString();
    }

    /** The first view with this id that is on screen. */
    private static View shown(View view, int id) {
        // isShown is false when the view or any ancestor is hidden, so the lists of inactive tabs
        // are skipped. The search is depth-first and returns null when nothing matches.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
