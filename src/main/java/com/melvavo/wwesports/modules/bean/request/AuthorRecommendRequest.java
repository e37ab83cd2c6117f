/*
 * Serializable holder of two string parameters, a game id and a page size, each stored and
 * returned unchanged through its getter and setter.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class AuthorRecommendRequest implements Serializable {
    private String game_id;//赛事
    /**
     * Kept as text: the setter does no parsing or range check on it.
     */
    private String page_size;//分页

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
