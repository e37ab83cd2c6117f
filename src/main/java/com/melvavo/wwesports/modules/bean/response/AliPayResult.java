/*
 * Copies the resultStatus and result entries from the map returned by the Alipay SDK's payV2 call
 * into two string fields. A null map leaves both fields null, and other keys are ignored.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.util.Map;

/**
 * 支付宝支付结果，由PayTask.payV2返回的Map解析
 */
public class AliPayResult {
    private String resultStatus; // 结果码，9000为支付成功
    private String result; // 同步返回需要验证的信息

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
