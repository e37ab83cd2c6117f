/*
 * Carries the real-time comment popup data: a DataBean with an on/off flag, a message count, popup
 * text and an article id, under status and message. Unlike the String counts and ids in the other
 * responses, news_num and article_id are ints here, so an unset value reads as 0 rather than null,
 * and on_off reads false.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 实时评论消息弹窗
 */
public class RealTimeCommentMsgResponse implements Serializable {
    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads false when never set, so a missing flag behaves the same as an explicit off.
         */
        private boolean on_off;
        private int news_num;
        private String popup_text;
        /**
         * Reads 0 when unset, so callers cannot tell a missing id from an id of 0.
         */
        private int article_id;

        public boolean isOn_off() {
            return on_off;
        }

        public void setOn_off(boolean on_off) {
            this.on_off = on_off;
        }

        public int getNews_num() {
            return news_num;
        }

        public void setNews_num(int news_num) {
            this.news_num = news_num;
        }

        public String getPopup_text() {
            return popup_text;
        }

        public void setPopup_text(String popup_text) {
            this.popup_text = popup_text;
        }

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }
    }
}
