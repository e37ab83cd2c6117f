/*
 * Returns the parameters for a gold recharge order: status and message outside, and inside a
 * DataBean holding a type, partner id, prepay id, nonce, timestamp and sign, plus a params string
 * and a url. Nothing here enforces which fields are filled. Every accessor stores and returns its
 * value untouched, so fields the server leaves out stay null.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 充值下单 支付参数
 */
public class RechargeGoldResponse implements Serializable {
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
         * Nothing in this class ties type to which of the other fields are set.
         */
        private String type;
        private String partnerid;
        private String prepayid;
        private String nonceStr;
        /**
         * timeStamp is a String, not a number, so it passes through without conversion or
         * overflow.
         */
        private String timeStamp;
        private String sign;
        /**
         * params and url are independent strings, and both may be null at once.
         */
        private String params;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
