/*
 * Carries the reply to collecting or uncollecting an article: status, message, and a data object
 * holding one collect flag.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 收藏、取消收藏文章的返回
 */
public class CollectArticleResponse implements Serializable {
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
         * The legend gives 0 as collected, and an unset int is also 0, so data without this field
         * reads as collected.
         */
        private int is_collect; // 0为已收藏

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
