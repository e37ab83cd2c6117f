/*
 * Holds only paging values for recommend page articles, with no token; both are strings stored
 * unchecked.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 推荐页推荐文章的请求参数
 */
public class TuijianArticleRequest implements Serializable {
    private String page;//页码
    private String page_size;//每页条数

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
