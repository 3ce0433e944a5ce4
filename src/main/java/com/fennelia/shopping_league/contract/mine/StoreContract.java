/*
 * Declares a store lookup by String id; the view receives a StoreInfoData body on success or the
 * Throwable on failure.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.StoreInfoData;

import retrofit2.Response;

public class StoreContract {
    public interface IStoreView {
        void onStoreSuccess(Response<BaseObjectEntity<StoreInfoData>> response);
        void onStoreFailure(Throwable e);
    }

    public interface IStorePresenter {
        /**
         * 获取店铺信息
         * @param store_id
         */
        void getStoreInfo(String store_id);
    }
}
