/*
 * Declares the detail screen for one order. The presenter loads the order by id and can pay,
 * cancel, confirm receipt or delete it, and the view has a success/failure pair for each request.
 * Reply types differ: detail carries OrderDetailData; pay, confirm and delete carry a String body;
 * cancel returns a raw ResponseBody.
 */
package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrderDetailData;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OrderDetailContract {
    public interface IOrderDetailView {
        void onSuccess(Response<BaseObjectEntity<OrderDetailData>> response);
        void onFailure(Throwable e);

        void onPaySuccess(Response<BaseObjectEntity<String>> response);
        void onPayFailure(Throwable e);

        /**
         * Unlike the other replies here, cancel's ResponseBody is not wrapped in BaseObjectEntity.
         */
        void onCancelSuccess(Response<ResponseBody> response);
        void onCancelFailure(Throwable e);

        void onConfirmSuccess(Response<BaseObjectEntity<String>> response);
        void onConfirmFailure(Throwable e);

        void onDeleteSuccess(Response<BaseObjectEntity<String>> response);
        void onDeleteFailure(Throwable e);
    }

    /**
     * cancelOrder takes type as a String, while the order list presenters take an int status.
     */
    public interface IOrderDetailPresenter {
        /**
         * 获取订单详情数据
         */
        void getOrderDetailData(String id);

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

        /**
         * 删除订单
         */
        void deleteOrder(String id);

    }
}
