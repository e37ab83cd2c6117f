/*
 * Wraps the single user token needed to fetch user details; it stays null until set.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 获取用户信息的请求参数
 */
public class UserInfoRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
