/*
 * Holds a reply whose data is a list of games, each with an id and a name kept as Strings.
 * getData() returns the stored list itself, so changes made through it show up in this object.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 视频页 游戏列表
 */
public class RecommendGameListResponse implements Serializable {
    private int status;
    private String message;
    /**
     * The list sits at the top level, unlike the single data object in sibling replies. Callers
     * must handle both a null list and an empty one.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String game_id;
        private String game_name;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }
    }
}
