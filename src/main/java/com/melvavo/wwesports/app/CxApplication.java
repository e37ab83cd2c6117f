/*
 * Sets up process-wide services once per app start: it stores the application context for code
 * without its own, initializes MMKV and JPush, and creates and registers the WeChat API in
 * Constants. Last, it applies the saved night mode. initNightMode reads its settings through
 * BaseParams from MMKV, so it must run after MMKV.initialize.
 */
package com.melvavo.wwesports.app;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.util.Constants;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import cn.jpush.android.api.JPushInterface;

/**
 * @Description: Application，初始化存储、推送和深色模式
 */
public class CxApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext returns non-null to everything started later in this
        // method; before onCreate it is null.
        context = getApplicationContext();
        //MMKV存储
        MMKV.initialize(this);
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //微信api，以APP_ID创建并注册
        Constants.wx_api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        Constants.wx_api.registerApp(Constants.APP_ID);
        //深色模式
        initNightMode();
    }

    public static Context getContext() {
        return context;
    }

    //未跟随系统时按保存的主题设置，否则跟随系统
    private void initNightMode() {
        // With no saved value (null) the else branch follows the system. With "未跟随系统" and a theme
        // that is neither known string, no mode is set at all.
        if ("未跟随系统".equals(BaseParams.getFollowSystem())) {
            if ("深色模式".equals(BaseParams.getNightTheme())) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if ("普通模式".equals(BaseParams.getNightTheme())) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
