package com.norrinia.sdxpro.activity.me;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RankingActivityTest extends AppTestBase {

    @Test
    public void ranksByCalorieAndScoreWithSubTabsRefreshAndMorePages() throws Exception {
        for (int i = 0; i < 11; i++) {
            uploadTraining(signIn(), 10 + i);
        }
        long id = signIn();
        uploadTraining(id, 900000);
        RankingActivity ranking = launch(RankingActivity.class, null);
        View root = ranking.getWindow().getDecorView();
        waitFor("calorie of today", () -> ownRow(root, "1", "游客" + id, "900000.0千卡"));
        RecyclerView list = (RecyclerView) shown(root, R.id.ranking_list_recyclerView);
        assertEquals(12, data(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("next page", () -> data(list) > 12);

        refresh((SwipeRefreshLayout) shown(root, R.id.ranking_refreshLayout));
        waitFor("first page again", () -> data(list) == 12);

        ((TabLayout) shown(root, R.id.ranking_list_tableLayout)).getTabAt(1).select();
        waitFor("calorie of this month", () -> shown(root, R.id.ranking_list_recyclerView) != list
                && ownRow(root, "1", "游客" + id, "900000.0千卡"));

        ranking.findViewById(R.id.ranking_tv_integration).performClick();
        waitFor("score of today", () -> ownRow(root, "1", "游客" + id, "900000分"));
    }

    @Test
    public void sharesTheRankingPageToWechat() throws Exception {
        long id = signIn();
        RankingActivity ranking = launch(RankingActivity.class, null);
        ranking.findViewById(R.id.ranking_iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.photodialog_btn_take).performClick();
        assertFalse(dialog.isShowing());
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Wechat share type=4")
                && shared.contains("my_ranking.html?userId=" + id));
    }

    private static boolean ownRow(View root, String rank, String name, String value) {
        View list = shown(root, R.id.ranking_list_recyclerView);
        View own = list == null ? null : shown(list, R.id.ranking_item1_tv_grade);
        return own != null && rank.equals(shownText(list, R.id.ranking_item1_tv_grade))
                && name.equals(shownText(list, R.id.ranking_item1_tv_name)) && value.equals(shownText(list, R.id.ranking_item1_tv_calorie));
    }

    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it to its listener. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String shownText(View root, int id) {
        return ((TextView) shown(root, id)).getText().toString();
    }

    /** The first view with this id that is on screen. */
    private static View shown(View view, int id) {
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
