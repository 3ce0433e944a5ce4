/*
 * Reports a payment's outcome as either a success or a failure, each with its PayResult.
 */
package com.fennelia.shopping_league.common.alipay;

/**
 * 支付结果回调，在主线程调用
 */
public interface IPayCallBack {
    void onPaySuccess(PayResult result);

    void onPayFailure(PayResult result);
}
