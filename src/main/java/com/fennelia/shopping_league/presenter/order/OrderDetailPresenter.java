/*
 * Handles actions on one order through its own OrdersModel, passing the order code as given and
 * forwarding each outcome to its own view callbacks. Details come back typed and go straight to
 * onSuccess or onFailure. Confirmation and cancellation come back as a raw ResponseBody, which
 * confirmOrder parses with Gson and cancelOrder passes on unread. Payment parameters use the same
 * model call as the confirm screen, and no state is shared between calls.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.OrderDetailContract;
import com.fennelia.shopping_league.model.OrdersModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for one order: loads its details, cancels or confirms it and fetches payment parameters.
 */
public class OrderDetailPresenter implements OrderDetailContract.IOrderDetailPresenter{

    /**
     * Assigned once in the constructor; when it is null, each callback drops its result.
     */
    private OrderDetailContract.IOrderDetailView mView;
    private OrdersModel mModel;

    public OrderDetailPresenter(OrderDetailContract.IOrderDetailView view){
        mView = view;
        mModel = new OrdersModel();
    }

    @Override
    public void getOrderDetailData(String orderCode) {
        if (mModel != null) {
            try {
                // Exceptions thrown while starting the request are only printed, and the view then
                // receives neither callback.
                mModel.getOrderDetails(orderCode, new IHttpResult<BaseObjectEntity<OrderDetailData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<OrderDetailData>> call, Response<BaseObjectEntity<OrderDetailData>> response) {
                        if (mView != null) mView.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<OrderDetailData>> call, Throwable t) {
                        if (mView != null) mView.onFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteOrder(String orderCode) {
        if (mModel != null) {
        }
    }

    @Override
    public void confirmOrder(String orderCode) {
        if (mModel != null) {
            try {
                mModel.confirmOrder(orderCode, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The model yields the raw body; it is read here as the view's BaseObjectEntity<String>.
                        ResponseBody body = response.body();
                        // A null body yields a null entity, which still reaches onConfirmSuccess.
                        // Gson reads the stream directly inside this callback, so a parse error is
                        // thrown here rather than in the try block around the request.
                        BaseObjectEntity<String> entity = body == null ? null : new Gson().fromJson(body.charStream(),
                                new TypeToken<BaseObjectEntity<String>>() {}.getType());
                        // Response.success builds a new response with status 200, so the view sees
                        // that status rather than the original code or headers.
                        if (mView != null) mView.onConfirmSuccess(Response.success(entity));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) mView.onConfirmFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelOrder(String orderCode, String reason) {
        if (mModel != null) {
            try {
                mModel.cancelOrder(orderCode, reason, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Unlike confirmOrder, the body is not parsed here; the view receives the
                        // raw ResponseBody and reads it itself.
                        if (mView != null) mView.onCancelSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) mView.onCancelFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payOrder(int payType, String orderCode) {
        if (mModel != null) {
            try {
                // The single order code goes in the same argument that the confirm screen fills
                // with its orderCodes string.
                mModel.getPayParams(payType, orderCode, new IHttpResult<BaseObjectEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<String>> call, Response<BaseObjectEntity<String>> response) {
                        if (mView != null) mView.onPaySuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<String>> call, Throwable t) {
                        if (mView != null) mView.onPayFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
