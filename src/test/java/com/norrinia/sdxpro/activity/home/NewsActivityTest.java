/*
 * Checks the message list against three unread messages. Opening one shows its text and marks it
 * read through the details screen's result. That read updates the list row and lowers the badge
 * count on the main screen. The test drives both screens itself and passes each details result
 * back to the list by hand. mark reads a row's unread icon, where null means no mark is shown.
 */
package com.norrinia.sdxpro.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.adapter.NewsAdapter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends AppTestBase {

    @Test
    public void readingAMessageUpdatesTheListAndTheBadge() {
        signIn();
        MainActivity main = launchMain();
        // The badge is read from main's badgeView field through reflection.
        QBadgeView badge = ReflectionHelpers.getField(main, "badgeView");
        waitFor("three unread", () -> badge.getBadgeNumber() == 3);
        main.findViewById(R.id.home_iv_news).performClick();
        NewsActivity news = launch(NewsActivity.class, nextStarted());
        RecyclerView list = news.findViewById(R.id.news_rl);
        waitFor("message list", () -> list.getAdapter() != null && list.getChildCount() == 3);
        assertTrue(showsText(list, "欢迎加入") && showsText(list, "训练小贴士") && showsText(list, "器械上新"));

        list.getChildAt(0).performClick();
        // The list opens details for a result, and the test launches that screen itself from the
        // captured intent.
        Intent open = shadowOf(news).getNextStartedActivityForResult().intent;
        NewsDetailsActivity details = launch(NewsDetailsActivity.class, open);
        assertTrue(showsText(details.getWindow().getDecorView(), "欢迎使用智能健身"));
        // The details screen sets its result once the message is marked read, so the wait ends
        // there.
        waitFor("marked read", () -> shadowOf(details).getResultIntent() != null);
        details.onBackPressed();
        // The details result is handed back to the list by hand, as the shadow does not route it
        // between the two test-launched screens.
        shadowOf(news).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals(1, ((NewsAdapter) list.getAdapter()).getItem(0).getIsRead());
        assertEquals(0, ((NewsAdapter) list.getAdapter()).getItem(1).getIsRead());
        // Reading one message drops the badge from 3 to 2.
        waitFor("badge updated", () -> badge.getBadgeNumber() == 2);

        // the second read row may be drawn in the first row's old view, which showed the unread mark
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row is found by its adapter position rather than by child index, so the click hits
        // the row bound to message 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent second = shadowOf(news).getNextStartedActivityForResult().intent;
        NewsDetailsActivity secondDetails = launch(NewsDetailsActivity.class, second);
        waitFor("second marked read", () -> shadowOf(secondDetails).getResultIntent() != null);
        secondDetails.onBackPressed();
        shadowOf(news).receiveResult(second, shadowOf(secondDetails).getResultCode(), shadowOf(secondDetails).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After both reads, the first two rows show no unread mark while the third keeps it.
        assertNull(mark(list, 0));
        assertNull(mark(list, 1));
        assertNotNull(mark(list, 2));
    }

    /** The unread mark of the row shown for a position. */
    private static Drawable mark(RecyclerView list, int position) {
        return ((ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.news_item_iv)).getDrawable();
    }
}
