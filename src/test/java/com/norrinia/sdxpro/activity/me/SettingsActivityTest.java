/*
 * Checks the settings cache size and the clear action, then the about screen. The about screen
 * shows the installed version, checks for updates twice (with the installed version raised in
 * between) and opens the welcome pages, whose last page closes the screen when clicked.
 */
package com.norrinia.sdxpro.activity.me;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        // 1536 bytes are 1.5 KB at 1024 bytes per KB, which the screen shows as 1.5KB. This
        // assumes the cache directory holds nothing else.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        SettingsActivity settings = launch(SettingsActivity.class, null);
        TextView size = settings.findViewById(R.id.settings_tv_countM);
        assertEquals("1.5KB", size.getText().toString());

        settings.findViewById(R.id.settings_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cache_ok).performClick();
        // After confirming, the shown size drops to 0.0KB, the file is deleted and the dialog is
        // closed.
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheWelcomePages() {
        AboutWeActivity about = launch(AboutWeActivity.class, null);
        assertEquals("v1.0.0", text(about, R.id.about_we_version));

        about.findViewById(R.id.we_rl_update).performClick();
        // With the installed version at 1.0.0, the update check opens a dialog showing the
        // release-note text.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跑步机训练支持教学视频"));

        // The installed versionName is raised to 1.2.0 in the shadow package manager. The second
        // check then reports the app as current, so the screen reads the version at check time and
        // not at launch.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "1.2.0";
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.we_rl_update).performClick();
        waitFor("no newer version", () -> "已是最新版本".equals(latestToast()));

        about.findViewById(R.id.we_rl_welcome).performClick();
        WellComeActivity welcome = launch(WellComeActivity.class, nextStarted());
        // The banner's first child is its ViewPager, which holds three welcome pages.
        ViewPager pages = (ViewPager) ((ViewGroup) welcome.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        // The third page, at index 2, is fully shown once the scroll offset equals two page
        // widths.
        waitFor("last page shown", () -> pages.getScrollX() == 2 * pages.getWidth());
        // The child whose left edge equals the scroll offset is the page on screen. Clicking that
        // last page must finish the welcome screen.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        assertTrue(welcome.isFinishing());
    }
}
