/*
 * Parameters for an article's detail: the user token, the article id, the device id and the
 * display mode the content is wanted in.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 资讯详情的请求参数
 */
public class ArticleDetailsRequest implements Serializable {
    private String token;//用户token
    private String article_id;//文章id
    private String device_id;//设备号
    /**
     * Sent as the string "0" or "1", not as a number.
     */
    private String type;//0普通模式 1深色模式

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

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
