/*
 * Holds one user token string for the invite and contact lookups; the setter stores it unchecked.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 邀请返佣，联系我们的请求参数
 */
public class MineUrlRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
