/*
 * Carries the user agreement and privacy policy links for the login page: status and message
 * outside, and a DataBean with protect_url and user_url. Its fields match the startup-page class
 * exactly, yet the two share no common type. Code therefore cannot pass one where the other is
 * expected without copying the fields across.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 登录页 用户协议和隐私协议
 */
public class PrivacyAgreementLoginResponse implements Serializable {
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
        private String protect_url;
        private String user_url;

        public String getProtect_url() {
            return protect_url;
        }

        public void setProtect_url(String protect_url) {
            this.protect_url = protect_url;
        }

        public String getUser_url() {
            return user_url;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }
    }
}
