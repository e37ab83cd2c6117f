/*
 * Holds a mobile number and SMS code as strings for login. Neither value is trimmed, validated or
 * formatted here.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 登录的请求参数
 */
public class UserLoginRequest implements Serializable {
    private String mobile;//手机号
    private String sms_code;//短信验证码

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
