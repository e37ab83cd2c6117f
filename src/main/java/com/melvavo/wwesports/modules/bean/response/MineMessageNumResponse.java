/*
 * Holds the unread message count for the mine page, with the same shape as the home screen count:
 * outer status and message plus a DataBean whose news_num is a String. Callers must null-check and
 * parse that String.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 我的 未读消息数量
 */
public class MineMessageNumResponse implements Serializable {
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
        private String news_num;

        public String getNews_num() {
            return news_num;
        }

        public void setNews_num(String news_num) {
            this.news_num = news_num;
        }
    }
}
