/*
 * Checks whether a string is a mainland China mobile number, by pattern.
 */
package com.melvavo.wwesports.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneNumUtils {

    // 中国大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 判断是否为手机号
     */
    public static boolean isMobile(String mobile) {
        // Null or empty input is never a number.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // matches needs the whole string: 13000000000 passes, while 12000000000 and any 12-digit
        // string fail.
        return MOBILE.matcher(mobile).matches();
    }
}
