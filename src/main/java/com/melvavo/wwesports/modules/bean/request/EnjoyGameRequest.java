/*
 * Carries only the user's token, which is all the favourite-matches query needs.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 喜欢的比赛的请求参数
 */
public class EnjoyGameRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
