/*
 * Parameters for following or unfollowing an author; one request serves both actions, told apart
 * by the follow field.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 关注作者的请求参数
 */
public class FollowAuthorRequest implements Serializable {
    private String token;//用户token
    private String author_id;//作者id
    private String follow;//1 关注 2 取消关注

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
