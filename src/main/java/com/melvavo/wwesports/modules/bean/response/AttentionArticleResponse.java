/*
 * Holds the result of a followed-article list request: status and message, then a DataBean whose
 * list holds one ListBean per article. Each row carries the article, author, game icon, labels,
 * status code, price, sale end and cover image. Unlike the recommend rows, these rows have no
 * coupon_price. Reading goes through getData().getList().get(i), and each level is null until it
 * is set.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的文章列表的返回
 */
public class AttentionArticleResponse implements Serializable {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This row has no coupon_price field. Code that moves data between this row and the
         * recommend row must drop that value or give it a default.
         */
        public static class ListBean implements Serializable {
            private String article_id;
            private String title;
            private String author_id;
            private String author_name;
            private String head_image;
            private String game_ico;
            /**
             * Null means the labels were never set, which is not the same as an empty list. The
             * assigned list must be serializable for the row to serialize.
             */
            private List<String> label;
            /**
             * Uses the same code set as the other article rows, and a status that was never set
             * reads as 0.
             */
            private int status; // 0未购买 1已购买 2、4查看 3比赛中
            /**
             * This row holds only one price, and a price that was never set reads as 0.
             */
            private int price;
            /**
             * Plain String; no time parsing is done here.
             */
            private String end_time;
            private String front_cover;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getFront_cover() {
                return front_cover;
            }

            public void setFront_cover(String front_cover) {
                this.front_cover = front_cover;
            }
        }
    }
}
