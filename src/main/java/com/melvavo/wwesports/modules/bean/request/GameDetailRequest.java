/*
 * Parameters for a match's detail: the user's token, the match id, and page and page_size, since
 * the detail is loaded page by page.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 比赛详情的请求参数
 */
public class GameDetailRequest implements Serializable {
    private String token;//用户token
    private String match_id;//比赛id
    /**
     * Paging values are strings, e.g. "1" and "10".
     */
    private String page;//页码
    private String page_size;//每页条数

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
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
