/*
 * Checks the today-task screen in two states. With no one signed in, it shows the server's
 * user-not-found toast. For a new signed-in guest, it shows the guest name, the training goal,
 * unfilled body data and a four-item plan with the empty icon hidden.
 */
package com.norrinia.sdxpro.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TodayTaskActivityTest extends AppTestBase {

    @Test
    public void todaysTaskShowsTheBodyDataAndPlanOrTheServersRefusal() {
        launch(TodayTaskActivity.class, null);
        waitFor("refusal shown", () -> "用户不存在".equals(latestToast()));

        long user = signIn();
        MainActivity main = launchMain();
        main.findViewById(R.id.home_layout_today_task).performClick();
        TodayTaskActivity task = launch(TodayTaskActivity.class, nextStarted());
        RecyclerView list = task.findViewById(R.id.today_rl);
        // Four adapter items are needed, and more than one laid-out child, before the text checks
        // can find the plan rows.
        waitFor("tasks", () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1);
        View page = task.getWindow().getDecorView();
        // A new account is named as a guest followed by its user id, and its body data is still
        // unfilled.
        assertTrue(showsText(page, "游客" + user));
        assertTrue(showsText(page, "您的训练目标为[塑形]"));
        assertTrue(showsText(page, "未填写") && showsText(page, "未体侧"));
        assertTrue(showsText(list, "上肢组1") && showsText(list, "0%"));
        assertEquals(View.GONE, task.findViewById(R.id.icon_empty).getVisibility());
    }
}
