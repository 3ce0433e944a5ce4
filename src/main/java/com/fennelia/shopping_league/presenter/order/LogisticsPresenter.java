/*
 * Looks up tracking data for a shipment. The logistic code and shipper code go unchanged to a new
 * OrdersModel, and the reply, a BaseArrayEntity of LogisticsData, or the failure is relayed to the
 * view's generic onSuccess and onFailure.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.LogisticsData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.LogisticsContract;
import com.fennelia.shopping_league.model.OrdersModel;

import retrofit2.Call;
import retrofit2.Response;

public class LogisticsPresenter implements LogisticsContract.ILogisticsPresenter {

    private LogisticsContract.ILogisticsView mView;
    private OrdersModel mModel;

    public LogisticsPresenter(LogisticsContract.ILogisticsView view){
        mView = view;
        mModel = new OrdersModel();
    }

    @Override
    public void getLogisticsData(String logisticCode, String shipperCode) {
        if (mModel != null) {
            try {
                // The view gets the response as is, so an empty tracking list still arrives
                // through onSuccess. A synchronous exception from the model call is only printed.
                mModel.getLogisticsData(logisticCode, shipperCode, new IHttpResult<BaseArrayEntity<LogisticsData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<LogisticsData>> call, Response<BaseArrayEntity<LogisticsData>> response) {
                        if (mView != null) mView.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<LogisticsData>> call, Throwable t) {
                        if (mView != null) mView.onFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
