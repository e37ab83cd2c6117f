/*
 * Models the startup update check: a status, a message, and a DataBean with an update flag, a
 * forced-update flag, release notes and a package address. It matches AppUpdateResponse apart from
 * the added forced flag.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 首页检查更新的返回（含强制更新）
 */
public class AppConstraintUpdateResponse implements Serializable {
    private int status;
    private String message;
    /**
     * Null until set, so check it before reading the flags.
     */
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
        private boolean is_up; // 是否有更新
        /**
         * Only meaningful together with is_up; both flags default to false, so an unset DataBean
         * reads as no update and not forced.
         */
        private boolean is_force; // 是否强制更新
        private String content; // 更新说明
        private String app_url; // 安装包地址

        /**
         * Named isIs_up and isIs_force because the fields keep their is_ prefix; bean tools derive
         * property names from these accessor names.
         */
        public boolean isIs_up() {
            return is_up;
        }

        public void setIs_up(boolean is_up) {
            this.is_up = is_up;
        }

        public boolean isIs_force() {
            return is_force;
        }

        public void setIs_force(boolean is_force) {
            this.is_force = is_force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }
    }
}
