package com.fennelia.shopping_league.common.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 支付宝支付
 * <p>
 * Turns the pay data from v1/pay into the order-info string, runs the payment SDK's payV2 on a
 * worker thread (it blocks while the payment runs) and reports the outcome on the main thread:
 * resultStatus "9000" is paid, anything else is a failure.
 */
public class AlipayHelper {
    private static final String STATUS_PAID = "9000";

    private Activity mActivity;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AlipayHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * payData is a JSON object such as {"orderNo":"...","amount":"..."}; its fields become the
     * order info "orderNo=...&amount=..." in their order. Data that is not a JSON object throws
     * before any payment starts.
     */
    public void payV2(String payData, final IPayCallBack callBack) throws JSONException {
        JSONObject json = new JSONObject(payData);
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(json.getString(key));
        }
        final String orderInfo = builder.toString();

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (STATUS_PAID.equals(payResult.getResultStatus())) {
                            callBack.onPaySuccess(payResult);
                        } else {
                            callBack.onPayFailure(payResult);
                        }
                    }
                });
            }
        }).start();
    }
}
