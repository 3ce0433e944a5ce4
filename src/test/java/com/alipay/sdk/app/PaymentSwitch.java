package com.alipay.sdk.app;

/** Test code alone sets the payment stand-in to paid ("9000") or back to unpaid ("6001"). */
public final class PaymentSwitch {
    private PaymentSwitch() {
    }

    public static void setPaid(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
