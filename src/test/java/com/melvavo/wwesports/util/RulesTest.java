/*
 * Robolectric unit tests of three helpers: BaseParams.isLogin against the token kept in MMKV, the
 * half-second window of CheckIsFast, and the number check of PhoneNumUtils.isMobile.
 */
package com.melvavo.wwesports.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.melvavo.wwesports.base.BaseParams;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the login, the buttons and the phone screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void loginStateFollowsTheStoredToken() {
        assertFalse(BaseParams.isLogin());
        BaseParams.setToken("");
        // An empty token counts as logged out, the same as no token.
        assertFalse(BaseParams.isLogin());
        BaseParams.setToken("a-token");
        assertTrue(BaseParams.isLogin());
        // HttpUtil's session-over answer removes the key
        MMKV.defaultMMKV().remove("token");
        assertFalse(BaseParams.isLogin());
    }

    @Test
    public void aSecondClickWithinHalfASecondIsDropped() {
        // The clock is Robolectric's, and sleep moves it on. A first sleep of 1000 ms puts the
        // first click outside the window of any earlier one.
        SystemClock.sleep(1000);
        assertTrue(CheckIsFast.isFastClick());
        assertFalse(CheckIsFast.isFastClick());
        SystemClock.sleep(499);
        // A click at 499 ms is dropped. The click at 500 ms passes although it comes only 1 ms
        // after the dropped one, so dropped clicks do not move the time the window counts from.
        assertFalse(CheckIsFast.isFastClick());
        SystemClock.sleep(1);
        assertTrue(CheckIsFast.isFastClick());
    }

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        // Only the 11-digit number starting 13 passes. A number starting 12, 10 or 12 digits, and
        // the empty string all fail.
        assertTrue(PhoneNumUtils.isMobile("13812345678"));
        assertFalse(PhoneNumUtils.isMobile("12812345678"));
        assertFalse(PhoneNumUtils.isMobile("1381234567"));
        assertFalse(PhoneNumUtils.isMobile("138123456789"));
        assertFalse(PhoneNumUtils.isMobile(""));
    }
}
