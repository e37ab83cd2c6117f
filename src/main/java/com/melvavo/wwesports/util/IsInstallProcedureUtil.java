/*
 * Checks whether the WeChat app package is installed on the device.
 */
package com.melvavo.wwesports.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断第三方应用是否安装
 */
public class IsInstallProcedureUtil {

    /**
     * 判断微信是否安装。Android 11起需在清单的queries里声明com.tencent.mm
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Flags 0 asks for no extra package details; all that matters is whether the lookup
            // throws.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
