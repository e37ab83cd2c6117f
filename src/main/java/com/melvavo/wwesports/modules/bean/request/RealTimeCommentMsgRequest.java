/*
 * Wraps the single user token used to ask for live comment reminders; it stays null until set.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 实时评论消息提醒的请求参数
 */
public class RealTimeCommentMsgRequest implements Serializable {
    private String token;//用户token

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
