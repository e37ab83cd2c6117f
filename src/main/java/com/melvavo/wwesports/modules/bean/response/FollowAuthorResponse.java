/*
 * Carries the reply to following an author from the author's detail view: status, message and a
 * data object with one follow flag. It has the same shape as the article-detail follow reply but
 * is declared on its own.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 作者详情里关注作者的返回
 */
public class FollowAuthorResponse implements Serializable {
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
         * An unset int is also 0, which the legend calls followed, so data missing this field
         * reads as followed.
         */
        private int is_follow; // 0为已关注

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
