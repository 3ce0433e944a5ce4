/*
 * Presenter for the after-sale order list. It relays paging and status to a private OrdersModel,
 * then passes the raw Retrofit response to onOrdersSuccess or the Throwable to onOrdersFailure.
 * The view is skipped when it is null.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.OrdersSaleContract;
import com.fennelia.shopping_league.model.OrdersModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的订单页（售后中）
 */

public class OrdersSalePresenter implements OrdersSaleContract.IOrdersSalePresenter{

    private OrdersSaleContract.IOrdersSaleView mView;
    /**
     * The constructor creates a separate model for each presenter.
     */
    private OrdersModel mModel;

    public OrdersSalePresenter(OrdersSaleContract.IOrdersSaleView view) {
        this.mView = view;
        this.mModel = new OrdersModel();
    }

    /**
     * 获取订单列表
     * @param pageNumber 页数
     * @param pageSize 每页条数
     * @param status 订单状态
     */
    @Override
    public void getOrdersData(int pageNumber, int pageSize, int status) {
        if (mModel != null) {
            try {
                // The arguments are passed unchanged, so which orders count as after-sale depends
                // on the status the caller supplies.
                mModel.getOrderList(pageNumber, pageSize, status, new IHttpResult<BaseObjectEntity<OrdersData>>() {
                    @Override
                    public void onResponse(
                            Call<BaseObjectEntity<OrdersData>> call,
                            Response<BaseObjectEntity<OrdersData>> response) {
                        if (mView != null) {
                            // No HTTP status or body check happens here before the view gets the
                            // response.
                            mView.onOrdersSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseObjectEntity<OrdersData>> call,
                            Throwable t) {
                        if (mView != null) {
                            mView.onOrdersFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                // The exception is printed only, and neither onOrdersSuccess nor onOrdersFailure
                // runs.
                e.printStackTrace();
            }
        }
    }
}
