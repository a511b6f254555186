/*
 * Sets a training goal on a fresh account, then completes the empty profile through the sex,
 * height, birth and weight screens. The rulers on those screens are driven by synthetic touch
 * drags. The values stored on the server are checked afterwards, and a reopened goal screen shows
 * the saved goal and finishes straight away. The second test taps the button before the stored
 * goal has loaded and checks that the server keeps that goal.
 */
package com.norrinia.sdxpro.activity.me;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainingGoalActivityTest extends AppTestBase {

    @Test
    public void goalIsSavedAndAnEmptyProfileIsCompletedStepByStep() throws Exception {
        long id = signIn();
        TrainingGoalActivity goal = launch(TrainingGoalActivity.class, null);
        TextView title = goal.findViewById(R.id.training_goal_tv_title);
        // A new account's goal is shown as 塑形 once it has loaded, and choosing the reduced option
        // is stored as goal 1.
        waitFor("goal shown", () -> "塑形".equals(title.getText().toString()));
        tap(goal.findViewById(R.id.training_goal_ll_reduced));
        tap(goal.findViewById(R.id.training_goal_tv_bottom));
        waitFor("goal saved", () -> "选择目标前往训练".equals(latestToast()));

        PerfectSexActivity sex = launch(PerfectSexActivity.class, nextStarted(PerfectSexActivity.class));
        // Tapping the button with no sex chosen must only produce a toast.
        tap(sex.findViewById(R.id.sex_tv_bottom));
        assertEquals("请选择性别", latestToast());
        tap(sex.findViewById(R.id.sex_iv_woman));
        tap(sex.findViewById(R.id.sex_tv_bottom));

        // Each following screen is started after the previous step has completed, so the test
        // waits for its intent instead of taking it at once.
        PerfectHeightActivity height = launch(PerfectHeightActivity.class, awaitStarted(PerfectHeightActivity.class));
        // Dragging five marks to the left moves the reading to 175, which the server stores as
        // height 175.0.
        drag(height, R.id.stature_ruler, 5);
        assertEquals("175", text(height, R.id.stature_number));
        tap(height.findViewById(R.id.stature_bottom));

        PerfectYearMonthActivity birth = launch(PerfectYearMonthActivity.class, awaitStarted(PerfectYearMonthActivity.class));
        // The year ruler is dragged two marks right and the month ruler four marks left. Together
        // they give the stored birthday 1988-05-01.
        drag(birth, R.id.birth_ruler_year, -2);
        drag(birth, R.id.birth_ruler_month, 4);
        tap(birth.findViewById(R.id.year_month_stature_bottom));

        PerfectWeightActivity weight = launch(PerfectWeightActivity.class, awaitStarted(PerfectWeightActivity.class));
        // Eight marks right on the whole-kilogram ruler and five marks left on the decimal ruler
        // give the stored weight 52.5.
        drag(weight, R.id.birth_ruler_weight_int, -8);
        drag(weight, R.id.birth_ruler_weight, 5);
        tap(weight.findViewById(R.id.year_weight_stature_bottom));
        awaitStarted(MainActivity.class);

        JSONObject user = JSON.parseObject(serverGet("userApi/userDetail?userId=" + id)).getJSONObject("data");
        assertEquals(1, user.getIntValue("fitnessGoal"));
        assertEquals(2, user.getIntValue("sex"));
        assertEquals(175.0, user.getDoubleValue("height"), 0);
        assertEquals("1988-05-01", user.getString("birthdayStr"));
        assertEquals(52.5, user.getDoubleValue("weight"), 0);

        TrainingGoalActivity again = launch(TrainingGoalActivity.class, null);
        waitFor("goal shown", () -> "减脂".equals(text(again, R.id.training_goal_tv_title)));
        // The profile is complete now, so the button finishes the goal screen instead of starting
        // the profile steps.
        tap(again.findViewById(R.id.training_goal_tv_bottom));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pressingTheButtonBeforeTheGoalIsShownKeepsTheStoredGoal() {
        long id = signIn();
        // Stores goal 1 on the server before the screen opens, so the screen has a known stored
        // value to show.
        serverGet("userApi/updateName?userId=" + id + "&fitnessGoal=1");
        // the screen is up but the stored goal has not arrived yet when the button is pressed
        TrainingGoalActivity goal = Robolectric.buildActivity(TrainingGoalActivity.class).create().start().resume().get();
        tap(goal.findViewById(R.id.training_goal_tv_bottom));
        waitFor("stored goal shown", () -> "减脂".equals(text(goal, R.id.training_goal_tv_title))
                && answered());
        JSONObject user = JSON.parseObject(serverGet("userApi/userDetail?userId=" + id)).getJSONObject("data");
        // Pressing early must not overwrite the stored goal, so the server still holds 1.
        assertEquals(1, user.getIntValue("fitnessGoal"));
    }

    /** A finger drags the ruler left by this many marks (8 dp each); a negative count drags it right. */
    private static void drag(Activity activity, int rulerId, int marks) {
        View ruler = activity.findViewById(rulerId);
        // One mark is 8 dp, converted to pixels with the display density.
        float step = 8 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The drag starts 200 px right of the ruler's centre, which gives it room to move in
        // either direction.
        float x = ruler.getWidth() / 2f + 200;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The finger moves half the distance at 50 ms and the full distance at 100 ms, where it is
        // lifted. A negative count moves x to the right.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - marks * step / 2, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - marks * step, 10, 0));
    }
}
