/*
 * Filter and paging parameters for the full match list: game, one or more leagues, page and date,
 * all as strings.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 所有比赛列表的请求参数
 */
public class AllGameRequest implements Serializable {
    private String game_id;//游戏id
    /**
     * Several leagues are joined into one string, e.g. ids 3 and 7 give "3,7".
     */
    private String league_id;//联赛id，多个用逗号隔开
    private String page;//页码
    /**
     * page and page_size are strings too, e.g. "1" and "20".
     */
    private String page_size;//每页条数
    private String date;//日期

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
