/*
 * Wraps the user token sent for the refer-a-friend page; the setter stores it unchecked.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 推荐有礼的请求参数
 */
public class RecommendPresentRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
