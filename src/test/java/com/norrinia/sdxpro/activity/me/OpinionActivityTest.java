/*
 * Checks the feedback screen's input rules and its submission. Exactly ten characters leave the
 * submit button disabled. Longer input is capped at 200 characters, with a matching counter. Two
 * quick taps both get an answer and the thanks text is shown, after which the view with the
 * ll_content_ok id is no longer shown once queued main-looper tasks have run.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpinionActivityTest extends AppTestBase {

    @Test
    public void feedbackNeedsMoreThanTenCharactersKeepsAtMost200AndIsThanked() throws Exception {
        signIn();
        OpinionActivity opinion = launch(OpinionActivity.class, null);
        EditText field = opinion.findViewById(R.id.opinion_et);
        View submit = opinion.findViewById(R.id.opinion_submit);
        // Exactly ten characters keep submit disabled, so the rule is strictly more than ten.
        field.setText("一二三四五六七八九十");
        assertFalse(submit.isEnabled());
        // This builds a string of 230 copies of one character. The field keeps only 200, so the
        // counter reads 200/200.
        field.setText(new String(new char[230]).replace('\0', '好'));
        assertEquals(200, field.length());
        assertEquals("200/200", text(opinion, R.id.tv_input_count));
        assertTrue(submit.isEnabled());

        tap(submit);
        tap(submit); // a quick second tap sends it again; both are answered
        waitFor("thanks shown", () -> showsText(opinion.getWindow().getDecorView(), "感谢您的反馈")
                && answered());
        // Runs the tasks already queued on the main looper, so that whatever hides the thanks view
        // has happened before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(opinion.findViewById(R.id.ll_content_ok).isShown());
    }
}
