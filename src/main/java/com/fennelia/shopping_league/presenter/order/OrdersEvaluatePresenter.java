/*
 * Presenter for the pending-review order list. getOrdersData passes paging and status to a private
 * OrdersModel, then sends the raw Retrofit response to onOrdersSuccess or the Throwable to
 * onOrdersFailure. It skips the view when it is null.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.OrdersEvaluateContract;
import com.fennelia.shopping_league.model.OrdersModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的订单（待评价）
 */

public class OrdersEvaluatePresenter implements OrdersEvaluateContract.IOrdersEvaluatePresenter{

    private OrdersEvaluateContract.IOrdersEvaluateView mView;
    /**
     * The constructor builds a separate OrdersModel for each presenter.
     */
    private OrdersModel mModel;

    public OrdersEvaluatePresenter(OrdersEvaluateContract.IOrdersEvaluateView view) {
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
                // status is forwarded as given, so the list returned depends on the value the
                // caller supplies, not on this class.
                mModel.getOrderList(pageNumber, pageSize, status, new IHttpResult<BaseObjectEntity<OrdersData>>() {
                    @Override
                    public void onResponse(
                            Call<BaseObjectEntity<OrdersData>> call,
                            Response<BaseObjectEntity<OrdersData>> response) {
                        // The response is passed on unchecked, so the view reads the status and
                        // body itself.
                        if (mView != null) {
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
                // If the model call throws, the exception is only printed and neither view
                // callback runs.
                e.printStackTrace();
            }
        }
    }
}
