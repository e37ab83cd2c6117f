/*
 * Tells whether the current configuration is in dark mode.
 */
package com.melvavo.wwesports.util;

import android.content.Context;
import android.content.res.Configuration;

public class NightModeUtil {

    /**
     * 当前是否深色模式，取自configuration的uiMode
     */
    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode and drops the UI type bits.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
