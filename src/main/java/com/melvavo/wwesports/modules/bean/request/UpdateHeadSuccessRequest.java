/*
 * Pairs the user token with the new avatar address to report a finished avatar upload. Both are
 * strings stored as given.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 上传头像成功通知的请求参数
 */
public class UpdateHeadSuccessRequest implements Serializable {
    private String token;//用户token
    private String head_image;//头像地址

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }
}
