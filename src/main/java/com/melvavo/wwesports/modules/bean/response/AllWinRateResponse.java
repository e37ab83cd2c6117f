/*
 * Models the overall win rate ranking reply: a status, a message, and a list of authors, each with
 * an id, a name, an avatar and a win rate. Entries are kept in the order they arrive, and nothing
 * here sorts or limits them.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 总胜率排行的返回
 */
public class AllWinRateResponse implements Serializable {
    private int status;
    private String message;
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
        /**
         * A string id, the same for every author-related bean in this package.
         */
        private String author_id;
        private String author_name;
        private String head_image;
        /**
         * Kept as a string, so sorting on it compares text ("9" comes after "10"); parse it before
         * any numeric comparison.
         */
        private String win_rate; // 胜率（百分数）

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

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }
}
