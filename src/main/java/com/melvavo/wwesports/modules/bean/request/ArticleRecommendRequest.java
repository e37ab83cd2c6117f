/*
 * Parameters for the home article feed. One request class serves both the recommended list and the
 * recently viewed list, told apart by type, plus paging values.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 首页推荐文章的请求参数
 */
public class ArticleRecommendRequest implements Serializable {
    private String token;//用户token
    /**
     * A string code, so pass "1" rather than 1 for the recently viewed list.
     */
    private String type;//0推荐  1最近浏览
    private String page;//页码
    private String page_size;//每页条数

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
