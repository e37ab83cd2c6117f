// Stand-in for the Alipay SDK's PayTask: pays an order string.
// No Alipay client exists here, so every payment answers unpaid (resultStatus 6001, cancelled by
// the user); only a test's own call to setNextResult makes the next payment answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * 测试用：下一次支付的结果，例如 resultStatus 为 9000 表示支付成功
     */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = new HashMap<>();
        nextResult.put("resultStatus", resultStatus);
        nextResult.put("result", result);
        nextResult.put("memo", memo);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
