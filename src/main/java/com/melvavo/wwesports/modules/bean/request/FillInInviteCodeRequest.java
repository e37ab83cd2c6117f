/*
 * Parameters for submitting an invite code: the user's token and the code as entered, both
 * strings.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 填写邀请码的请求参数
 */
public class FillInInviteCodeRequest implements Serializable {
    private String token;//用户token
    private String invite_code;//邀请码

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
