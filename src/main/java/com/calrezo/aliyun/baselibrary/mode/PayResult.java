package com.calrezo.aliyun.baselibrary.mode;

import java.util.Map;

/**
 * The outcome map the payment SDK hands back after a payment: resultStatus is the status code,
 * result the signed detail.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
