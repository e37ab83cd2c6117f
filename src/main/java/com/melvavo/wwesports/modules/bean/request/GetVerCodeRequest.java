/*
 * Carries only the phone number that the SMS verification code is requested for.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 获取短信验证码的请求参数
 */
public class GetVerCodeRequest implements Serializable {
    private String mobile;//手机号

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
