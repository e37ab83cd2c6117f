/*
 * Holds the WeChat open-platform app id and the shared WeChat API handle.
 */
package com.melvavo.wwesports.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {
    // 微信开放平台的APP_ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 微信api，需在使用前以APP_ID创建并注册
    public static IWXAPI wx_api;
}
