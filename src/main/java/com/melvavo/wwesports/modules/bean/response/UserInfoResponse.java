/*
 * Holds a user profile reply: id, nick name, head image, balance and two p_ fields, all Strings
 * inside one data object. Callers read getData() first and must handle null, since nothing here
 * fills it.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoResponse implements Serializable {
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
        private String user_id;
        private String nick_name;
        private String head_image;
        /**
         * A String here but an int in SearchAffirmIndentResponse, so comparing the two needs
         * Integer.parseInt or similar. That parse throws NumberFormatException on text such as
         * "12.5".
         */
        private String balance;
        /**
         * p_id and p_invite_code are plain Strings; nothing here links them, so either may be null
         * on its own.
         */
        private String p_id;
        private String p_invite_code;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getP_invite_code() {
            return p_invite_code;
        }

        public void setP_invite_code(String p_invite_code) {
            this.p_invite_code = p_invite_code;
        }
    }
}
