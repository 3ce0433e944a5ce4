package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import retrofit2.Response;

public class OrdersSentContract {
    public interface IOrdersSentView {
        void onOrdersSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onOrdersFailure(Throwable e);
    }

    /**
     * Shares the page, size, status order with the other order list presenters, and all three are
     * ints.
     */
    public interface IOrdersSentPresenter {
        /**
         * 获取订单数据
         */
        void getOrdersData(int page, int size, int status);
    }
}
