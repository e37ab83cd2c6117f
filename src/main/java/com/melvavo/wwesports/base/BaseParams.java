/*
 * Static accessors for login state and settings kept in MMKV's default instance, plus device,
 * version and network helpers. Values are read from MMKV on every call, so MMKV must be
 * initialized first, as CxApplication.onCreate does. CxApplication reads the follow-system and
 * theme strings here to pick the night mode at startup.
 */
package com.melvavo.wwesports.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.melvavo.wwesports.app.CxApplication;
import com.tencent.mmkv.MMKV;

/**
 * @Description: 公共参数，登录信息和设置保存在MMKV中
 */
public class BaseParams {

    //MMKV中的key
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FOLLOW_SYSTEM = "isFollowSystem";
    private static final String KEY_NIGHT_THEME = "isNightTheme";
    private static final String KEY_RECOMMEND_PRESENT = "isRecommendPresent";

    //登录token，未登录时为null
    public static String getToken() {
        return MMKV.defaultMMKV().decodeString(KEY_TOKEN);
    }

    public static void setToken(String token) {
        MMKV.defaultMMKV().encode(KEY_TOKEN, token);
    }

    public static String getUserId() {
        return MMKV.defaultMMKV().decodeString(KEY_USER_ID);
    }

    //存有token即为已登录
    public static boolean isLogin() {
        // A null token (never stored) and an empty token both count as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    //深色模式是否跟随系统："跟随系统" / "未跟随系统"
    public static String getFollowSystem() {
        // Null when never saved, which CxApplication treats as following the system.
        return MMKV.defaultMMKV().decodeString(KEY_FOLLOW_SYSTEM);
    }

    public static void setFollowSystem(String followSystem) {
        MMKV.defaultMMKV().encode(KEY_FOLLOW_SYSTEM, followSystem);
    }

    //选择的主题："深色模式" / "普通模式"
    public static String getNightTheme() {
        return MMKV.defaultMMKV().decodeString(KEY_NIGHT_THEME);
    }

    public static void setNightTheme(String nightTheme) {
        MMKV.defaultMMKV().encode(KEY_NIGHT_THEME, nightTheme);
    }

    //推荐有礼弹框是否已经弹出，每次登录后重置
    public static boolean isRecommendPresent() {
        // MMKV returns false when this key was never written.
        return MMKV.defaultMMKV().decodeBool(KEY_RECOMMEND_PRESENT);
    }

    public static void setRecommendPresent(boolean recommendPresent) {
        MMKV.defaultMMKV().encode(KEY_RECOMMEND_PRESENT, recommendPresent);
    }

    //当前时间戳（秒）
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12345 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    //设备号，取ANDROID_ID
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null, so callers can use the result directly.
        return id == null ? "" : id;
    }

    //app版本名
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version and a missing package both map to an empty string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //网络类型：wifi、mobile，无网络为none
    public static String getNetStatus() {
        Context context = CxApplication.getContext();
        // The application context is null before CxApplication.onCreate runs, and that case is
        // reported as no network.
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi, for example ethernet, is reported as mobile.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return "mobile";
    }
}
