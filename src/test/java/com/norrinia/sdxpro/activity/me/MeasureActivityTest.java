/*
 * Drives the measurement list and detail screens under Robolectric. The first test pages the list
 * to its end, checks the first row and opens it. The second repeats the paging with a German
 * default locale. The third signs in a new account, expects the empty view, and checks that
 * destroying the screen does not cancel a task another screen posted on the shared application
 * handler.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeasureActivityTest extends AppTestBase {

    @Test
    public void listsTheMeasurementsPageByPageAndOpensOne() throws Exception {
        signIn("13900000001");
        MeasureActivity measure = launch(MeasureActivity.class, null);
        RecyclerView list = measure.findViewById(R.id.measure_rl);
        // The list loads page by page. The end-of-list footer text appears only after the last
        // page has arrived, so waiting for it first makes the count of four cover every page.
        waitFor("last page reached", () -> showsText(list, "没有更多数据"));
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(showsText(list.getChildAt(0), "体重: 66.2kg"));

        list.getChildAt(0).performClick();
        Intent sent = nextStarted();
        // The started intent is written to a Parcel and read back, as a real activity start would
        // marshal it. The details screen therefore gets a copy, and any extra that cannot be
        // parcelled fails here.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MeasureDetailsActivity details = launch(MeasureDetailsActivity.class, Intent.CREATOR.createFromParcel(parcel));
        assertEquals("66.2kg", text(details, R.id.measure_details_weight));
        assertEquals("18.3%", text(details, R.id.measure_details_fat));
        assertTrue(showsText(details.findViewById(R.id.measure_details_bmi), "22.1"));
        assertTrue(showsText(details.findViewById(R.id.measure_details_bodyage), "27"));
    }

    @Test
    public void aPhoneWithADecimalCommaListsTheMeasurementsToo() {
        // The current default is kept so that the finally block can restore it. Otherwise later
        // tests would run with the German locale.
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma, so this checks that the list still
        // loads all four entries when numbers are formatted that way.
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn("13900000001");
            MeasureActivity measure = launch(MeasureActivity.class, null);
            RecyclerView list = measure.findViewById(R.id.measure_rl);
            waitFor("last page reached", () -> showsText(list, "没有更多数据"));
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aNewUserSeesTheEmptyViewAndLeavingKeepsOtherTasks() throws Exception {
        signIn();
        ActivityController<MeasureActivity> screen = Robolectric.buildActivity(MeasureActivity.class).setup();
        waitFor("empty view", () -> showsText(screen.get().findViewById(R.id.measure_rl), "暂无体测数据"));

        // The delayed task stands for work another screen has queued on the shared handler. If
        // destroying this screen cleared every callback on that handler, ran[0] would stay false
        // and the wait would fail.
        boolean[] ran = {false};
        ExampleApplication.getHandler().postDelayed(() -> ran[0] = true, 100); // another screen's task
        screen.pause().stop().destroy();
        waitFor("the other screen's task", () -> ran[0]);
    }
}
