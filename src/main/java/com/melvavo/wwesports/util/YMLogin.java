/*
 * Runs third-party sign-in through the UMShareAPI platform-info call for a numeric platform code.
 * The user map it returns becomes a WeChatUserInfoSuccess event on the default EventBus. One
 * shared listener serves both sign-in and the WeChat deauthorization call. Only its completion
 * callback acts; start, error and cancel do nothing.
 */
package com.melvavo.wwesports.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.modules.bean.eventresponse.WeChatUserInfoSuccess;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 三方登录相关
 */
public class YMLogin {
    private static YMLogin instance;
    private Context context;
    private Bitmap bitmap;
    private String mCallBack;


    private YMLogin() {

    }

    /**
     * Creates the single instance lazily. The second check inside the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static YMLogin getInstance() {
        if (instance == null) {
            synchronized (YMLogin.class) {
                if (instance == null) {
                    instance = new YMLogin();
                }
            }
        }
        return instance;

    }

    /**
     * 第三方登录
     *
     * @param type
     * @param context
     */
    public void loginTripartite(int type, Context context) {
        // Codes 1 to 5 pick WeChat, QQ, Sina Weibo, Alipay and Douban, and any other code does
        // nothing. The context is cast to Activity, so a non-Activity context throws
        // ClassCastException.
        switch (type) {
            case 1:
                //微信
                UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case 2:
                //qq
                UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case 3:
                //微博
                UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case 4:
                //支付宝
                UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.ALIPAY, umAuthListener);
                break;
            case 5:
                //豆瓣
                UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.DOUBAN, umAuthListener);
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            if (data != null) {
                // The map passes through org.json and then fastjson only so its keys can be read
                // by name. A missing key gives null in the event, and the uid value is stored as
                // the unionid.
                org.json.JSONObject jsonObjectMap = new org.json.JSONObject(data);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonObjectMap.toString());
                String unionid = jsonObject.getString("uid");
                String openid = jsonObject.getString("openid");
                String nickname = jsonObject.getString("screen_name");
                String headimgurl = jsonObject.getString("iconurl");
                WeChatUserInfoSuccess weChatUserInfoSuccess = new WeChatUserInfoSuccess();
                weChatUserInfoSuccess.setUnionid(unionid);
                weChatUserInfoSuccess.setOpenid(openid);
                weChatUserInfoSuccess.setNickname(nickname);
                weChatUserInfoSuccess.setHeadimgurl(headimgurl);
                // The event type is the same for every platform code, so subscribers also receive
                // QQ or Weibo results under this WeChat-named type.
                EventBus.getDefault().post(weChatUserInfoSuccess);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {

        }
    };

    /**
     * 退出第三方授权
     */
    public void loginOutWEChat(Context context, int type) {
        switch (type) {
            case 1:
                //微信
                UMShareAPI.get(context).deleteOauth((Activity) context, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }
}
