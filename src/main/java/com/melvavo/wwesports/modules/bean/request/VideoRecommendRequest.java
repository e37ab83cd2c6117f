/*
 * Carries a game id with paging values for recommended videos. All three are strings, and an unset
 * game id stays null.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 推荐视频的请求参数
 */
public class VideoRecommendRequest implements Serializable {
    private String game_id;//游戏id
    private String page;//页码
    private String page_size;//每页条数

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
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
