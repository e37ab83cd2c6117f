/*
 * Holds the token, amount and payment type for a gold recharge, all as strings stored without
 * checks.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 充值金币的请求参数
 */
public class RechargeGoldRequest implements Serializable {
    private String token;//用户token
    /**
     * A string, so its unit and number format are up to whoever fills it; nothing here parses it.
     */
    private String fee;//充值金额
    private String type;//支付方式 1微信 2支付宝 3易宝

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
