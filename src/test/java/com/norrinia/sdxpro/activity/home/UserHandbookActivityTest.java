/*
 * Opens the user handbook from the home screen and checks that it lists five features, with rows
 * alternating between two layouts.
 */
package com.norrinia.sdxpro.activity.home;

import android.support.v7.widget.RecyclerView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserHandbookActivityTest extends AppTestBase {

    @Test
    public void handbookListsFiveFeaturesInAlternatingRows() {
        MainActivity main = launchMain();
        main.findViewById(R.id.home_layout_user_manual).performClick();
        UserHandbookActivity handbook = launch(UserHandbookActivity.class, nextStarted());
        RecyclerView list = handbook.findViewById(R.id.user_handBook_rl);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(showsText(handbook.getWindow().getDecorView(), "用户手册"));
        // Row 0 uses the first layout, with its number on the right, and row 1 the second, with
        // its number on the left.
        assertEquals("1", text(list.getChildAt(0), R.id.tv_type0_right));
        assertTrue(showsText(list.getChildAt(0), "一键扫码开门"));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_type1_left));
        assertTrue(showsText(list.getChildAt(1), "蓝牙连接"));
    }
}
