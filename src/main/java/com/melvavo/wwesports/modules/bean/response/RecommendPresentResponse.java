/*
 * Holds a reply whose data carries an on/off flag and an info text for a popup. The flag's getter
 * is isOn_off(), following the boolean accessor convention.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 推荐有礼弹窗
 */
public class RecommendPresentResponse implements Serializable {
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
         * A primitive boolean, so a flag that was never set reads as false, which callers see as
         * off.
         */
        private boolean on_off;
        private String info;

        public boolean isOn_off() {
            return on_off;
        }

        public void setOn_off(boolean on_off) {
            this.on_off = on_off;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
