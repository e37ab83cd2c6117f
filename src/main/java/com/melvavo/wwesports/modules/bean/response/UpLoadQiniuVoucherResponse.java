/*
 * Holds the reply that hands out upload credentials: a token, a key and a host, all Strings inside
 * one data object. Reading all three from the same reply keeps them consistent with each other.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 七牛上传凭证
 */
public class UpLoadQiniuVoucherResponse implements Serializable {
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
         * A credential held as a plain String; it is included whenever this object is serialized.
         */
        private String token;
        private String key;
        private String host;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
