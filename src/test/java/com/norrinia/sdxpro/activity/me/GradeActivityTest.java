/*
 * Checks that the grade screen lists eight levels and shows a level's label, name and point
 * threshold.
 */
package com.norrinia.sdxpro.activity.me;

import android.support.v7.widget.RecyclerView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GradeActivityTest extends AppTestBase {

    @Test
    public void listsTheEightLevelsWithTheirThresholds() {
        GradeActivity grade = launch(GradeActivity.class, null);
        RecyclerView levels = grade.findViewById(R.id.grade_rl);
        assertEquals(8, levels.getAdapter().getItemCount());
        // The third row, at index 2, is LV.3, with a threshold of 2000 points.
        assertEquals("LV.3", text(levels.getChildAt(2), R.id.rl_tv_grade));
        assertEquals("略有小成", text(levels.getChildAt(2), R.id.rl_tv_grade_name));
        assertEquals("2000", text(levels.getChildAt(2), R.id.rl_tv_grade_integration));
    }
}
