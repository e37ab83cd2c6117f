/*
 * Parameters for loading one author's details page by page: the user's token, the author id and
 * the paging values.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 作者详情的请求参数
 */
public class ArticleAuthorRequest implements Serializable {
    private String token;//用户token
    private String author_id;//作者id
    /**
     * Both paging values are strings, e.g. "2" and "10", not numbers.
     */
    private String page;//页码
    private String page_size;//每页条数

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
