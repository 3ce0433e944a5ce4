package com.fennelia.shopping_league.common.alipay;

import java.util.Map;

/**
 * 支付结果
 * <p>
 * Reads the map the payment SDK's payV2 returns: "resultStatus" ("9000" means paid) and "result".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
