package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;

import retrofit2.Response;

public class OrdersEvaluateContract {
    public interface IOrdersEvaluateView {
        void onOrdersSuccess(Response<BaseObjectEntity<OrdersData>> response);
        void onOrdersFailure(Throwable e);
    }

    /**
     * page, size and status are all ints. Keep that order, since swapping them still compiles.
     */
    public interface IOrdersEvaluatePresenter {
        /**
         * 获取订单数据
         *
         * @param status
         */
        void getOrdersData(int page, int size, int status);
    }
}
