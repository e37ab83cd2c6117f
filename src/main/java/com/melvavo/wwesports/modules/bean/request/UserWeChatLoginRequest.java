/*
 * Serializable holder of a single string of user info, which its setter stores and its getter
 * returns unchanged.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class UserWeChatLoginRequest implements Serializable {

    private String user_info;//微信返回用户信息

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
