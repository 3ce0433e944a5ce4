/*
 * Drives checkout in steps. getOrderPrice sends cart items and answers through onTotal* with an
 * array of OrderConfirmData. onCommitOrder sends an address with a list of that same type and
 * answers through onSuccess/onFailure with OrdersConfirmData. payOrder answers through onPay* with
 * a String body.
 */
package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.OrdersConfirmData;

import java.util.List;

import retrofit2.Response;

public class OrderConfirmContract {
    public interface IOrderConfirmView {
        void onSuccess(Response<BaseObjectEntity<OrdersConfirmData>> response);
        void onFailure(Throwable e);

        void onTotalSuccess(Response<BaseArrayEntity<OrderConfirmData>> response);
        void onTotalFailure(Throwable e);

        void onPaySuccess(Response<BaseObjectEntity<String>> response);
        void onPayFailure(Throwable e);
    }

    public interface IOrderConfirmPresenter {
        /**
         * 获取订单的总价格等信息
         */
        void getOrderPrice(List<CartsData> carts);

        /**
         * 提交订单
         */
        void onCommitOrder(AddressData address, List<OrderConfirmData> orders_list);

        /**
         * Takes the int pay type first and the order id second; the reply body is a String.
         */
        void payOrder(int pay_type, String id);
    }
}
