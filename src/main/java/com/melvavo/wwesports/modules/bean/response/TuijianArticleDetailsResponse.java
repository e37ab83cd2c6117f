/*
 * Holds the reply for one article's details: id, title, author head image and nick name, add time
 * and content, all Strings in a single data object. The detail is one object rather than a list,
 * and it is null until set, so check getData() before reading any field.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 推荐文章详情
 */
public class TuijianArticleDetailsResponse implements Serializable {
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
         * Same name and String type as news_id in TuijianArticleResponse entries, so the two can
         * be compared with equals().
         */
        private String news_id;
        private String title;
        private String head_image;
        private String nick_name;
        /**
         * Stored as given, with no parsing or formatting, so display code must do any conversion.
         */
        private String add_time;
        /**
         * A single String passed through unchanged; nothing here strips or escapes whatever it
         * contains.
         */
        private String content;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
