/*
 * Bridges the invite H5 page to native code: the page calls sharePoster with poster JSON, which
 * fastjson parses and EventBus posts to the subscribing page.
 */
package com.melvavo.wwesports.base;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.melvavo.wwesports.modules.bean.eventresponse.SharePosterH5Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 邀请返佣H5与原生交互，H5中以 jsInterAction 调用
 */
public class WebviewInviteInterFace {

    private Context context;
    private WebView webView;

    public WebviewInviteInterFace(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * H5分享海报，参数为海报数据JSON：{"share_image":"海报图片地址"}
     * 在JS线程上调用，经EventBus交给邀请页面跳转海报分享
     */
    @JavascriptInterface
    public void sharePoster(String json) {
        SharePosterH5Response response = JSON.parseObject(json, SharePosterH5Response.class);
        // Subscribers in EventBus's default posting mode receive the event on this JavaScript
        // thread.
        if (response != null) {
            EventBus.getDefault().post(response);
        }
    }
}
