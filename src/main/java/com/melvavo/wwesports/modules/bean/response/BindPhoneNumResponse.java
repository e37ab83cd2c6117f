/*
 * Holds the result of binding a phone number: a status and a message, plus a DataBean that carries
 * one token string.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 绑定手机号的返回
 */
public class BindPhoneNumResponse implements Serializable {
    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Read through getData().getToken(). getData() returns null until setData runs, so check
         * it before reading the token.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
