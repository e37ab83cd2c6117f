/*
 * Pairs the user token with one article id so that a single message can be marked as read. Both
 * are strings stored as given, with no checks.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 单个消息标记为已读的请求参数
 */
public class SetSingleMesageAlreadyReadRequest implements Serializable {
    private String token;//用户token
    private String article_id;//文章id

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
