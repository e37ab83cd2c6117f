/*
 * Carries the reply to entering an invite code: status and message at the top, and a data object
 * whose one string holds the success prompt.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 填写邀请码的返回
 */
public class FillInInviteCodeResponse implements Serializable {
    private int status;
    private String message;
    /**
     * getData() returns null until setData runs, so check it before reading msg.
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
        private String msg; // 领取成功的提示

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
