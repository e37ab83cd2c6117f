/*
 * Carries the user token, the push registration id and a platform code as plain strings. Each
 * setter stores its argument unchecked, so any field that is never set stays null.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 极光推送参数的请求参数
 */
public class JPushParamsRequest implements Serializable {
    private String token;//用户token
    private String registration_id;//极光推送id
    /**
     * A string code rather than a number, so values other than "1" are not rejected here.
     */
    private String platform;//平台 1安卓

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
