/*
 * Carries only the status code and message returned when asking for a verification code while
 * binding a phone. There is no data object, so status is the only signal of success.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 绑定手机时获取验证码的返回
 */
public class GetVerCodeBindPhoneResponse implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
