/*
 * Holds the user token sent to obtain an upload credential for Qiniu storage; it is stored without
 * checks.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 七牛云上传凭证的请求参数
 */
public class UpLoadQiniuVoucherRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
