// Stand-in for the Alipay SDK's PayTask (no registry serves the SDK; the payment service is not rebuilt): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The resultStatus every payment answers: "6001", cancelled. Only a test in this package may set
     * it, e.g. to "9000" to have payments answer paid.
     */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the keys resultStatus, result and memo. When paid ("9000") the result is
     * the order string that was paid; otherwise it is empty and the memo says why.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        boolean paid = "9000".equals(status);
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", paid ? orderInfo : "");
        answer.put("memo", paid ? "" : "the payment service is a stand-in: not paid");
        return answer;
    }
}
