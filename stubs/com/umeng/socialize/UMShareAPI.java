// Stand-in for the Umeng share SDK's UMShareAPI: third-party sign-in.
// No platform client exists here, so a sign-in answers with an account only for a platform whose
// user data a test has set with setPlatformInfo; otherwise it answers onError. Answers come on the
// main thread, after the call returns, as a real sign-in would.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_INFO = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 测试用：设置某平台登录后返回的用户资料（uid、openid、screen_name、iconurl 等），null 表示没有账号
     */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(data));
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                } else {
                    listener.onError(platform, ACTION_GET_INFO,
                            new IllegalStateException(platform.getName() + " 客户端未安装或未登录"));
                }
            }
        });
    }

    /**
     * 取消授权：回调 onComplete，不带资料
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }
}
