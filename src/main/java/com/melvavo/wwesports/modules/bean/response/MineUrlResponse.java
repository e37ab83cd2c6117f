/*
 * Holds two link strings, a contact url and an invite url, inside a DataBean under the usual
 * status and message fields. Neither string is validated, and data stays null until set, so
 * getData() must be checked before reading either url.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 联系我们和邀请链接
 */
public class MineUrlResponse implements Serializable {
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
        private String url;
        /**
         * Set and read independently of url, so one may be present while the other is null.
         */
        private String invite_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }
    }
}
