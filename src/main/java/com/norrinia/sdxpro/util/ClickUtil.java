/*
 * Suppresses repeated taps by remembering the time and id of the last accepted click, in static
 * fields shared by every caller.
 */
package com.norrinia.sdxpro.util;

public class ClickUtil {
    private static long lastClickTime = 0;
    private static int lastButtonId= -1;


    private static long DIFF = 1000;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(long diff) {
        return isFastDoubleClick(-1, diff);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断同一按钮两次点击的间隔，如果小于diff，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click is rejected only when it has the same id as the last accepted click and comes
        // within diff ms of it. Rejected clicks don't update the time, so with diff 1000, clicks
        // at 0, 500 and 1200 ms return false, true, false.
        if ( lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
