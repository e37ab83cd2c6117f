/*
 * Holds the status and message of a gold-coin article purchase reply, plus the id of the purchased
 * article.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 搜索文章 金币购买
 */
public class SearchGoldArticleResponse implements Serializable {
    private int status;
    private String message;
    /**
     * Does not come with the reply, so it stays null until code calls setArticle_id.
     */
    private String article_id;//购买的文章id，本地赋值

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

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
