/*
 * Parameters for the followed-articles list: the token says whose list it is, page and page_size
 * select one page, and all three are strings.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 关注的文章列表的请求参数
 */
public class AttentionArticleRequest implements Serializable {
    private String token;//用户token
    private String page;//页码
    private String page_size;//每页条数

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
