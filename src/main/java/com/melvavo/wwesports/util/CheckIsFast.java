package com.melvavo.wwesports.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class CheckIsFast {

    // 两次点击间隔不能少于500ms
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * Returns true when the click may go on, that is when at least MIN_CLICK_DELAY_TIME has passed
     * since the last click that went on; only such a click restarts the interval. A false click is
     * to be dropped.
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
