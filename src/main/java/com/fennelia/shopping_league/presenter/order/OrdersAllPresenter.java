/*
 * Presenter for the all-orders screen. It forwards four order requests from the view to one
 * OrdersModel: a page of orders, payment parameters, cancelling and confirming receipt. Each
 * result goes back to a matching pair of view callbacks. Every method follows the same path: it
 * calls the model with an IHttpResult, then hands the raw Retrofit response to the view's success
 * method or the Throwable to its failure method, and skips the view when mView is null. If the
 * model call throws while it is being made, the exception is only printed and neither view
 * callback runs.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.OrdersAllContract;
import com.fennelia.shopping_league.model.OrdersModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 全部订单
 */

public class OrdersAllPresenter implements OrdersAllContract.IOrdersAllPresenter{

    /**
     * View that receives every result. The constructor sets it once, and each callback checks it
     * for null before using it.
     */
    private OrdersAllContract.IOrdersAllView mView;
    /**
     * Each presenter instance builds its own model, so this model is not shared with the other
     * order presenters.
     */
    private OrdersModel mModel;

    public OrdersAllPresenter(OrdersAllContract.IOrdersAllView view) {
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
    public void getOrdersAll(int pageNumber, int pageSize, int status) {
        // The constructor assigns mModel, so this guard passes for any presenter built through it.
        if (mModel != null) {
            try {
                // The paging and status arguments are passed through unchanged. The tab presenters
                // make the same getOrderList call and differ only in which view callbacks they
                // notify.
                mModel.getOrderList(pageNumber, pageSize, status, new IHttpResult<BaseObjectEntity<OrdersData>>() {
                    @Override
                    public void onResponse(
                            Call<BaseObjectEntity<OrdersData>> call,
                            Response<BaseObjectEntity<OrdersData>> response) {
                        if (mView != null) {
                            // The whole Response goes to the view unchecked, so onAllSuccess must
                            // check the HTTP status and read the body itself.
                            mView.onAllSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseObjectEntity<OrdersData>> call,
                            Throwable t) {
                        if (mView != null) {
                            mView.onAllFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while the request is being made end here, so the view gets
                // neither its success nor its failure callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定订单支付参数
     * @param tradeType 交易类型
     * @param orderId 订单唯一标识id
     */
    @Override
    public void payOrder(int tradeType, String orderId) {
        if (mModel != null) {
            try {
                // The result type is BaseObjectEntity<String>, so the payment parameters come back
                // as a single string inside the common entity wrapper.
                mModel.getPayParams(tradeType, orderId, new IHttpResult<BaseObjectEntity<String>>() {
                    @Override
                    public void onResponse(
                            Call<BaseObjectEntity<String>> call,
                            Response<BaseObjectEntity<String>> response) {
                        if (mView != null) {
                            mView.onPaySuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<BaseObjectEntity<String>> call,
                            Throwable t) {
                        if (mView != null) {
                            mView.onPayFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消订单
     * @param orderId 订单唯一标识id
     * @param reason 取消订单原因
     */
    @Override
    public void cancelOrder(String orderId, String reason) {
        if (mModel != null) {
            try {
                // Cancel and confirm use a bare ResponseBody result, with no BaseObjectEntity
                // wrapper to parse.
                mModel.cancelOrder(orderId, reason, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mView != null) {
                            mView.onCancelSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) {
                            mView.onCancelFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 完成订单（确认收货）
     * @param id 订单唯一标识id
     */
    @Override
    public void confirmOrder(String id) {
        if (mModel != null) {
            try {
                // Only the order id is sent, and the result goes to the confirm pair of view
                // callbacks.
                mModel.confirmOrder(id, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mView != null) {
                            mView.onConfirmSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) {
                            mView.onConfirmFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
