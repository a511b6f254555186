/*
 * Edits every profile row through its own editing screen or picker dialog and checks that the
 * values survive reopening the profile. A new account starts with the default nickname and an
 * unknown sex. Nickname and sex are edited in separate activities, launched by hand from the
 * intents the row clicks started. Birth, height and weight are set through NumberPicker dialogs
 * driven by pick. The row and right helpers find rows by the label in their left text, and they
 * only see rows that are currently laid out.
 */
package com.norrinia.sdxpro.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PersonalNewsActivityTest extends AppTestBase {

    @Test
    public void editsEachRowAndShowsItAgainAfterReopening() throws Exception {
        long id = signIn();
        PersonalNewsActivity news = open();
        // A new account's default nickname is the visitor prefix followed by its id.
        assertEquals("游客" + id, right(news, "昵称"));
        assertEquals("未知", right(news, "性别"));

        row(news, "昵称").performClick();
        // Under Robolectric the click only records the intent, so the edit screen is launched from
        // that intent by hand.
        ModifyNameActivity name = launch(ModifyNameActivity.class, nextStarted());
        ((EditText) name.findViewById(R.id.modify_name_et)).setText("小熊");
        name.findViewById(R.id.rightButton).performClick();
        waitFor("name saved", name::isFinishing);
        assertEquals("修改姓名成功", latestToast());

        row(news, "性别").performClick();
        ModifySexActivity sex = launch(ModifySexActivity.class, nextStarted());
        sex.findViewById(R.id.rl_girl).performClick();
        sex.findViewById(R.id.rightButton).performClick();
        waitFor("sex saved", sex::isFinishing);
        // The profile screen stays open and is never reloaded here, so its rows must pick up the
        // edits made in the other screens while it is still showing.
        waitFor("rows follow events 12 and 13", () -> "小熊".equals(right(news, "昵称")) && "女".equals(right(news, "性别")));

        row(news, "出生年月").performClick();
        // The wheels are year then month: 1988 and 5 are shown as 1988-05.
        pick(1988, 5);
        waitFor("birth saved", () -> "修改年月成功".equals(latestToast()));
        row(news, "身高").performClick();
        // The height wheel value is centimetres minus 130, so 45 + 130 gives the 175cm checked
        // later.
        pick(45);
        waitFor("height saved", () -> "修改身高成功".equals(latestToast()));
        row(news, "体重").performClick();
        // The first weight wheel is kilograms minus 30 and the second is tenths: 35 + 30 = 65,
        // then .5, which gives 65.5kg.
        pick(35, 5);
        waitFor("weight saved", () -> "修改体重成功".equals(latestToast()));
        assertEquals("65.5kg", right(news, "体重"));

        // A second screen instance must show all five edited values, so they cannot have lived
        // only in the first screen's views.
        PersonalNewsActivity again = open();
        assertEquals("小熊", right(again, "昵称"));
        assertEquals("女", right(again, "性别"));
        assertEquals("1988-05", right(again, "出生年月"));
        assertEquals("175cm", right(again, "身高"));
        assertEquals("65.5kg", right(again, "体重"));
    }

    @Test
    public void nicknameMustBeOneToTwelveCharacters() {
        // No account is signed in and the name starts empty. Both checks reject the input before
        // anything is sent, so the screen must stay open.
        ModifyNameActivity name = launch(ModifyNameActivity.class, new Intent().putExtra("name", ""));
        EditText field = name.findViewById(R.id.modify_name_et);
        name.findViewById(R.id.rightButton).performClick();
        assertEquals("昵称不能空", latestToast());
        // Thirteen characters is one more than the twelve allowed.
        field.setText("一二三四五六七八九十一二三");
        name.findViewById(R.id.rightButton).performClick();
        assertEquals("字数长度不能超过12", latestToast());
        assertFalse(name.isFinishing());
    }

    private static PersonalNewsActivity open() {
        PersonalNewsActivity news = launch(PersonalNewsActivity.class, null);
        // getChildCount counts only laid-out rows, so this waits until all seven profile rows have
        // been bound.
        waitFor("profile rows", () -> ((RecyclerView) news.findViewById(R.id.personal_news_rl)).getChildCount() == 7);
        return news;
    }

    /**
     * Matches laid-out children by the text of their item_left view. It throws AssertionError
     * rather than returning null, so a missing row fails the test with its label.
     */
    private static View row(Activity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.personal_news_rl);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView left = list.getChildAt(i).findViewById(R.id.item_left);
            if (left != null && label.equals(left.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String right(Activity activity, String label) {
        return text(row(activity, label), R.id.item_right);
    }

    /** Turns the wheels of the picker on screen to these values, as a finger would, and taps 确定. */
    private static void pick(int... values) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // setValueInternal is private in NumberPicker. Calling it with notify set to true fires
        // the value-change listener just as a scroll does, which the public setValue does not.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Values go to wheels in depth-first layout order. Extra wheels keep their value, while
        // extra values throw IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            turn.invoke(wheels.get(i), values[i], true);
        }
        clickText(dialog.getWindow().getDecorView(), "确定");
        // Runs the work posted by the confirm click, such as the upload's toast, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stops at a NumberPicker instead of descending into it, so its inner views are never
     * collected.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Returns what performClick returned, which is true only when a click listener ran. A matching
     * text with no listener therefore lets the search go on, and the search stops at the first
     * click that was handled.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
