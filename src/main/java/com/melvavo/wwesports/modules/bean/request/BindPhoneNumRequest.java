/*
 * Parameters for binding a phone number to the logged-in account: the user's token, the number and
 * the SMS verification code, all as strings.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 绑定手机号的请求参数
 */
public class BindPhoneNumRequest implements Serializable {
    private String token;//用户token
    private String mobile;//手机号
    private String sms_code;//短信验证码

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }
}
