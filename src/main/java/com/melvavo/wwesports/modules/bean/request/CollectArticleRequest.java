/*
 * Serializable holder of three string parameters (a token, an article id and a collect value),
 * each set and read through plain getters and setters with no checks.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class CollectArticleRequest implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String article_id;
    /**
     * Free-form text: the setter accepts any value, including null, unchanged.
     */
    private String collect;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}
