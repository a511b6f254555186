/*
 * Steps through the wizard screens by keeping the current screen in one field that next replaces.
 * click and type act on that field, and click idles the main looper after each tap so toasts and
 * dialogs exist before they are checked. The first test fills in every step and then reads the
 * stored profile back from the server. The second skips every step through to the main screen. The
 * third checks that a refused upload still passes the chosen sex on when the step is skipped.
 */
package com.norrinia.sdxpro.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-login wizard a launcher login with an empty profile opens (LauncherTest reaches it from the start). */
public class SkipWizardTest extends AppTestBase {
    /**
     * The wizard screen currently under test. next replaces it, and click, type and the toast
     * checks act on whichever screen it holds at that moment.
     */
    private Activity activity;

    @Test
    public void wizardUploadsNameSexBirthHeightAndWeight() throws Exception {
        signIn();
        activity = launch(SkipHeadNameActivity.class, null);
        click(R.id.skip_head_tv_bottom);
        assertEquals("请上传头像", latestToast());
        click(R.id.skip_head_iv);
        // The head screen receives the nickname typed so far, which is still empty at this point.
        Intent head = nextStarted(PersonHeadActivity.class);
        assertEquals("", head.getStringExtra("name"));
        // the event the head-photo screen posts once its upload is stored
        ((SkipHeadNameActivity) activity).onEvent(new EventData<>(EventAction.HEAD_PATH, ExampleApplication.HOST_URL + "img/share.png"));
        click(R.id.skip_head_tv_bottom);
        assertEquals("请输入昵称", latestToast());
        // Seven characters are rejected with the length message, while two characters are accepted
        // just after.
        type(R.id.et_skip_et_name, "一二三四五六七");
        click(R.id.skip_head_tv_bottom);
        assertEquals("请输入6位长度昵称", latestToast());
        type(R.id.et_skip_et_name, "小明");
        click(R.id.skip_head_tv_bottom);
        waitFor("name uploaded", () -> "上传头像和昵称成功".equals(latestToast()));

        next(SkipYearMonthActivity.class);
        click(R.id.skip_year_month_tv_bottom);
        assertEquals("请选择您的性别", latestToast());
        click(R.id.skip_tv_girl);
        click(R.id.skip_year_month_tv_bottom);
        assertEquals("请修改您的出生年月", latestToast());
        click(R.id.tv_year_month_content);
        // Year then month: 1992 and 6 are shown as 1992-06, which the server stores as 1992-06-01.
        pick(1992, 6);
        assertEquals("1992-06", text(activity, R.id.tv_year_month_content));
        click(R.id.skip_year_month_tv_bottom);
        waitFor("sex and birth uploaded", () -> "上传性别和年月".equals(latestToast()));

        next(SkipHeightActivity.class);
        click(R.id.tv_bottom);
        assertEquals("请修改您的身高", latestToast());
        click(R.id.tv_your_stature_content);
        // The height wheel starts at 130 cm, so 175 cm is wheel value 45.
        pick(175 - 130);
        click(R.id.tv_bottom);
        assertEquals("请修改您的体重", latestToast());
        click(R.id.tv_your_weight_content);
        // The whole-kilogram wheel starts at 30 and the second wheel is tenths: 38 + 30 = 68, then
        // .5, which gives 68.5kg.
        pick(68 - 30, 5);
        assertEquals("68.5kg", text(activity, R.id.tv_your_weight_content));
        click(R.id.tv_bottom);
        waitFor("height and weight uploaded", activity::isFinishing);
        assertEquals("上传身高和体重成功", latestToast());
        nextStarted(MainActivity.class);

        // The user id is read from preferences because the wizard uses the signed-in account. The
        // chosen girl option is stored as sex 2.
        JSONObject user = JSON.parseObject(serverGet("userApi/userDetail?userId=" + AppPreference.getUserId("user_id"))).getJSONObject("data");
        assertEquals("小明", user.getString("name"));
        assertEquals(2, user.getIntValue("sex"));
        assertEquals("1992-06-01", user.getString("birthdayStr"));
        assertEquals(175.0, user.getDoubleValue("height"), 0);
        assertEquals(68.5, user.getDoubleValue("weight"), 0);
    }

    @Test
    public void skipGoesThroughTheStepsToMain() {
        activity = launch(SkipHeadNameActivity.class, null);
        // No account is signed in here. The right button skips each step without uploading
        // anything, so the height screen receives an empty sex.
        click(R.id.rightButton);
        next(SkipYearMonthActivity.class);
        click(R.id.rightButton);
        Intent height = next(SkipHeightActivity.class);
        assertEquals("", height.getStringExtra("sex"));
        click(R.id.rightButton);
        assertTrue(activity.isFinishing());
        nextStarted(MainActivity.class);
    }

    @Test
    public void aFailedUploadKeepsTheChosenSex() throws Exception {
        // The wait expects the network-error toast, so the refusal surfaces as that message.
        activity = launch(SkipYearMonthActivity.class, null); // no account signed in: the server refuses the upload
        click(R.id.skip_tv_girl);
        click(R.id.tv_year_month_content);
        pick(1992, 6);
        click(R.id.skip_year_month_tv_bottom);
        waitFor("upload refused", () -> "网络异常，请检查网络！".equals(latestToast()));
        click(R.id.rightButton);
        // The sex chosen before the failed upload still reaches the height screen as "2".
        assertEquals("2", nextStarted(SkipHeightActivity.class).getStringExtra("sex"));
    }

    private Intent next(Class<? extends Activity> type) {
        // Takes the intent the current screen started for this type and launches it, making the
        // new screen the current one.
        Intent intent = nextStarted(type);
        activity = launch(type, intent);
        return intent;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click queued on the main looper, such as a dialog or toast, before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the open picker to the values, as a person scrolls them, then taps 确定. */
    private static void pick(int... values) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early when the last click did not open a picker dialog.
        assertTrue(dialog.isShowing());
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        int wheel = 0;
        // Each NumberPicker consumes the next value in layout order, so there must be at least one
        // value per wheel or indexing past the values throws.
        for (View v : views) {
            if (v instanceof NumberPicker) {
                scroll.invoke(v, values[wheel++], true);
            }
        }
        // Clicks every TextView reading 确定, not just the first. contentEquals compares against any
        // CharSequence, including styled text.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> into) {
        // Collects every view, groups included, in depth-first pre-order. This is the order pick
        // relies on for wheels.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
