/*
 * Carries the reply to buying an article with coins from a match's detail view: status, message
 * and an article id at the top level, with no nested data object.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 赛事详情里蛙币购买文章的返回
 */
public class GameGoldArticleResponse implements Serializable {
    private int status;
    private String message;
    private String article_id; // 请求成功后由调用方记下的文章id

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
