/*
 * Checks the training history screen against one record of 90 calories uploaded for today. It
 * covers the totals, the seven-day chart and how it draws, the record list for a tapped day, and
 * paging between weeks. week builds the expected date-range label, and tapDay turns a day index
 * into a touch on the chart's x axis. Both take the chart's last point, index 6, as today. The
 * second test uses an account seeded with two records to check that two quick taps leave only the
 * last tapped day's records.
 */
package com.norrinia.sdxpro.activity.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.adapter.HistoryAdapter;
import com.norrinia.sdxpro.widget.LineChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTrainActivityTest extends AppTestBase {

    @Test
    public void historyShowsTotalsTheWeekAndTheChosenDaysRecords() {
        long user = signIn();
        // Uploads one training record of 90 calories for today.
        uploadTraining(user, 90);
        MainActivity main = launchMain();
        main.findViewById(R.id.home_layout_history).performClick();
        HistoryTrainActivity history = launch(HistoryTrainActivity.class, nextStarted());
        RecyclerView records = history.findViewById(R.id.history_recyclerView);
        // each of the four answers fills a field that the layout leaves empty
        waitFor("the totals, the week, the day and its records", () -> showsText(records, "坐姿推胸训练器")
                && !text(history, R.id.history_top_consume_ratio).isEmpty()
                && !text(history, R.id.history_tv_lineChat_date).isEmpty()
                && !text(history, R.id.history_tv_levelMsg).isEmpty());
        assertEquals("90.0", text(history, R.id.history_tv_total_calorie));
        // One training day, since all the calories fall on today.
        assertEquals("1", text(history, R.id.history_tv_fitness_days));
        assertEquals("90.0", text(history, R.id.history_tv_day_calorie));
        assertEquals(week(0), text(history, R.id.history_tv_lineChat_date));
        LineChart chart = history.findViewById(R.id.history_chart);
        // Index 6 is the last of the seven points, which is today.
        assertEquals(90f, chart.getScore()[6], 0);
        // A bitmap canvas the chart's size lets the shadow canvas record each piece of text the
        // chart draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // the last text is today's value bubble, drawn after the selected day's label
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(Paint.Style.FILL, drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).paint.getStyle());

        // Index 5 is yesterday, which has no record.
        tapDay(chart, 5);
        waitFor("yesterday: no records, and the message for no training", () -> records.getAdapter().getItemCount() == 0
                && "还没有训练记录，动起来吧".equals(text(history, R.id.history_tv_levelMsg)));

        history.findViewById(R.id.history_iv_right).performClick();
        // At the newest week the right arrow has nothing to move to, and says so with a toast.
        assertEquals("已经没有数据了", latestToast());
        // The looper is idled so the toast and any pending work settle before paging back.
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.history_iv_left).performClick();
        // The left arrow moves a whole week, so the label now ends 7 days ago.
        waitFor("the week before", () -> text(history, R.id.history_tv_lineChat_date).equals(week(7)));
        history.findViewById(R.id.history_iv_right).performClick();
        // The right arrow then moves by one day and not a week, so the label ends 6 days ago.
        waitFor("a day later", () -> text(history, R.id.history_tv_lineChat_date).equals(week(6)));
    }

    @Test
    public void twoQuickTapsShowOneDaysRecords() {
        signIn("13900000001"); // a record today and one three days ago
        HistoryTrainActivity history = launch(HistoryTrainActivity.class, null);
        HistoryAdapter records = (HistoryAdapter) ((RecyclerView) history.findViewById(R.id.history_recyclerView)).getAdapter();
        waitFor("today's record", () -> records.getData().size() == 1 && answered());
        LineChart chart = history.findViewById(R.id.history_chart);
        // Index 3 is three days ago, which has a record, and index 6 is today. Both requests go
        // out before either answer arrives.
        tapDay(chart, 3);
        tapDay(chart, 6);
        waitFor("both days' answers", () -> answered());
        shadowOf(Looper.getMainLooper()).idle();
        // The list ends with today's single record, so the two answers are not added together.
        assertEquals(1, records.getData().size());
    }

    /** "MM月dd日－MM月dd日" of the 7 days ending the given number of days before today. */
    private static String week(int daysBefore) {
        // For daysBefore 7 the label ends 7 days before today and starts 13 days before, seven
        // days counted inclusively.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBefore);
        String end = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -6);
        return format.format(day.getTime()) + "－" + end;
    }

    /** Taps the chart's x axis under the given day (0 = the week's first), as a finger would. */
    private static void tapDay(LineChart chart, int index) {
        // The 20 dp side margin is converted to pixels.
        float margin = 20 * chart.getResources().getDisplayMetrics().density;
        // Points run evenly from margin to width minus margin. With a width of 1000 px at density
        // 2, the margin is 40, so index 3 lands at 3/6 × 920 + 40 = 500.
        float x = index / 6f * (chart.getWidth() - 2 * margin) + margin;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and sit two pixels above the bottom edge, so they read
        // as a tap on the axis.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, chart.getHeight() - 2, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, chart.getHeight() - 2, 0));
    }
}
