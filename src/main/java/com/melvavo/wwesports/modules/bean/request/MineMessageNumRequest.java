/*
 * Wraps the single user token needed to ask for the message count; it stays null until set.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 系统消息个数的请求参数
 */
public class MineMessageNumRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
