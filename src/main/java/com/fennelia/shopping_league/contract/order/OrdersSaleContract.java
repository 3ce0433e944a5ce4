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
     * All three arguments are ints, so the compiler cannot detect a swapped type, offset or limit.
     */
    public interface IOrdersSalePresenter {
        /**
         * 获取订单数据
         */
        void getOrdersData(int type, int offset, int limit);
    }
}
