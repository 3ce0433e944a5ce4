/*
 * Declares a paged order list that can also fetch payment parameters. getOrdersData answers with
 * OrdersData through onOrders*, and getPayParams takes the pay type, then the id, and answers with
 * a String body through onGetPay*.
 */
package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import retrofit2.Response;

public class OrdersPayContract {
    public interface IOrdersPayView {
        void onOrdersSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onOrdersFailure(Throwable e);

        void onGetPaySuccess(Response<BaseObjectEntity<String>> response);
        void onGetPayFailure(Throwable e);
    }

    public interface IOrdersPayPresenter {
        /**
         * 获取订单数据
         */
        void getOrdersData(int page, int size, int status);

        /**
         * 获取支付参数
         */
        void getPayParams(int pay_type, String id);
    }
}
