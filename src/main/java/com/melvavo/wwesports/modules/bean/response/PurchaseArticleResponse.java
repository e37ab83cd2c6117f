/*
 * Models the user's purchased articles: outer status and message, a DataBean wrapping a List of
 * ListBean rows, and per row the article, its author, images, labels and purchase time. A row is
 * reached through getData(), then getList(), then get(i), and each link can be null or empty. All
 * three levels implement Serializable, so the whole tree can be written by Java serialization.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的购买 文章列表
 */
public class PurchaseArticleResponse implements Serializable {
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
         * The list is stored and returned as the same reference, so a caller that mutates the
         * returned list also changes this object's contents.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String article_id;
            private String title;
            /**
             * author_id and author_name are separate strings, so an id can be present without a
             * name, and nothing here keeps the two consistent.
             */
            private String author_id;
            private String author_name;
            private String head_image;
            private String game_ico;
            /**
             * Labels come as a List of strings rather than one joined string. A row may carry
             * none, one or many labels, and the field is null if never set.
             */
            private List<String> label;
            private String front_cover;
            /**
             * pay_time is kept as plain text with no parsing or format check, so any value is
             * stored and returned unchanged.
             */
            private String pay_time;

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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

            public String getGame_ico() {
                return game_ico;
            }

            public void setGame_ico(String game_ico) {
                this.game_ico = game_ico;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setLabel(List<String> label) {
                this.label = label;
            }

            public String getFront_cover() {
                return front_cover;
            }

            public void setFront_cover(String front_cover) {
                this.front_cover = front_cover;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }
        }
    }
}
