/*
 * Holds the followed-author list. After the status and message, data is a List of DataBean
 * entries, one per author, rather than a DataBean wrapping a list as in the article responses.
 * Each entry has an id, name, head image, game name and an is_show int.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的作者列表的返回
 */
public class AttentionAuthorResponse implements Serializable {
    private int status;
    private String message;
    /**
     * Callers iterate getData() itself, with no getList() step. It is null until setData runs.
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
        private String author_id;
        private String author_name;
        private String head_image;
        private String game_name;
        /**
         * An int rather than a boolean. A value that was never set reads as 0, which is not 1, so
         * no mark is shown.
         */
        private int is_show; // 1时显示标记

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
