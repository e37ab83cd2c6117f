/*
 * Wraps the single user token needed to mark every message as read; it stays null until set.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 所有消息标记为已读的请求参数
 */
public class SetMesageAlreadyReadRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
