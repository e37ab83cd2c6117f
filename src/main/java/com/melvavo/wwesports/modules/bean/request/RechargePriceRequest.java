/*
 * Holds a user token and a display mode flag for fetching the recharge price list.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 充值列表的请求参数
 */
public class RechargePriceRequest implements Serializable {
    private String token;//用户token
    /**
     * A string flag rather than a boolean, so values other than "0" and "1" are not rejected here.
     */
    private String font_color;//0普通模式 1深色模式

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
