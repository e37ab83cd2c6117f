/*
 * Holds a list reply of recommended articles. Data wraps a list whose entries carry a news id,
 * title, add time, read count and front cover, all as Strings. Callers reach the entries through
 * getData().getList(), and either step can be null. An entry's news_id has the same type as the id
 * in TuijianArticleDetailsResponse.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐文章列表
 */
public class TuijianArticleResponse implements Serializable {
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
         * Data holds only this list, with no count or page fields, so the reply does not reveal
         * the total size.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String news_id;
            private String title;
            private String add_time;
            /**
             * A String, unlike play_num in VideoRecommendResponse, which is an int, so numeric use
             * needs parsing. As strings, "1000" sorts before "999".
             */
            private String read_num;
            private String front_cover;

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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getRead_num() {
                return read_num;
            }

            public void setRead_num(String read_num) {
                this.read_num = read_num;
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
