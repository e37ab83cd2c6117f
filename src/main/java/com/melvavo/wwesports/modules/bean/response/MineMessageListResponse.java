/*
 * Models the user's message list: outer status and message, and a DataBean wrapping one List of
 * ListBean items, each with a type, article id, status, content text and add time. Because of the
 * extra DataBean layer, callers go through getData().getList(), and either step can return null
 * when the field was never set.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息列表
 */
public class MineMessageListResponse implements Serializable {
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

        public static class ListBean implements Serializable {
            /**
             * type is not interpreted here; any value, including null, is stored as given.
             */
            private String type;
            private String article_id;
            /**
             * Unlike the outer int status, this per-item status is a String, so comparisons must
             * use equals rather than ==, and numeric checks need parsing first.
             */
            private String status;
            private String content;
            /**
             * add_time is kept as text; no date parsing happens in this class.
             */
            private String add_time;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
