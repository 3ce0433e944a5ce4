/*
 * Fetches one store's information for the view. The storeId goes to a new MineModel, and the
 * reply, typed as BaseObjectEntity<StoreInfoData>, or the failure is handed to onStoreSuccess or
 * onStoreFailure.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.StoreInfoData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.StoreContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * class StorePresenter 店铺Presenter
 */

public class StorePresenter implements StoreContract.IStorePresenter {

    /**
     * Set only in the constructor; if a null view is passed in, every callback becomes a no-op.
     */
    private StoreContract.IStoreView mView;
    private MineModel mModel;

    public StorePresenter(StoreContract.IStoreView view){
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getStoreInfo(String storeId) {
        if (mModel != null) {
            try {
                // A null view at callback time drops the result silently. An exception while
                // starting the request is printed and likewise never reaches the view.
                mModel.getStoreInfo(storeId, new IHttpResult<BaseObjectEntity<StoreInfoData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<StoreInfoData>> call, Response<BaseObjectEntity<StoreInfoData>> response) {
                        if (mView != null) mView.onStoreSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<StoreInfoData>> call, Throwable t) {
                        if (mView != null) mView.onStoreFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
