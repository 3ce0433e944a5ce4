package com.fennelia.shopping_league.contract.order;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.LogisticsData;

import retrofit2.Response;

public class LogisticsContract {
    public interface ILogisticsView {
        void onSuccess(Response<BaseArrayEntity<LogisticsData>> response);
        void onFailure(Throwable e);
    }

    /**
     * logisticCode and shipperCode are both Strings, so passing them in the wrong order still
     * compiles.
     */
    public interface ILogisticsPresenter {
        /**
         * 获取物流信息
         */
        void getLogisticsData(String logisticCode, String shipperCode);
    }
}
