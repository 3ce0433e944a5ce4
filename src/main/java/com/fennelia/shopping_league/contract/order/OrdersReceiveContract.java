/*
 * Declares a paged order list filtered by an int status. Page, size and status are all ints, in
 * that order, and the reply carries OrdersData.
 */
package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import retrofit2.Response;

public class OrdersReceiveContract {
    public interface IOrdersReceiveView {
        void onOrdersSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onOrdersFailure(Throwable e);
    }

    public interface IOrdersReceivePresenter {
        /**
         * 获取订单数据
         */
        void getOrdersData(int page, int size, int status);
    }
}
