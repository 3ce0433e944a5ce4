/*
 * Declares the all-orders list with paging and with pay, cancel and confirm actions, and each
 * request has its own success/failure pair on the view. The list reply carries OrdersData and pay
 * carries a String body, while cancel and confirm return a raw ResponseBody. Confirm differs here
 * from the detail contract, where its reply comes wrapped with a String body.
 */
package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OrdersAllContract {
    public interface IOrdersAllView {
        void onAllSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onAllFailure(Throwable e);

        void onPaySuccess(Response<BaseObjectEntity<String>> response);
        void onPayFailure(Throwable e);

        void onCancelSuccess(Response<ResponseBody> response);
        void onCancelFailure(Throwable e);

        void onConfirmSuccess(Response<ResponseBody> response);
        void onConfirmFailure(Throwable e);
    }

    /**
     * getOrdersAll puts page and size before the int status. All three are ints, so a shuffle
     * compiles silently.
     */
    public interface IOrdersAllPresenter {
        /**
         * 获取订单数据
         */
        void getOrdersAll(int page, int size, int status);

        /**
         * 支付订单
         */
        void payOrder(int pay_type, String id);

        /**
         * 取消订单
         *
         * @param type
         */
        void cancelOrder(String id, String type);

        /***
         * 确认收货
         */
        void confirmOrder(String id);
    }
}
