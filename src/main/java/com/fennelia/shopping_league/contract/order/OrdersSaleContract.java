package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import retrofit2.Response;

public class OrdersSaleContract {
    public interface IOrdersSaleView {
        void onOrdersSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onOrdersFailure(Throwable e);
    }

    /**
     * All three arguments are ints, so the compiler cannot detect a swapped page, size or status.
     */
    public interface IOrdersSalePresenter {
        /**
         * 获取订单数据
         */
        void getOrdersData(int page, int size, int status);
    }
}
