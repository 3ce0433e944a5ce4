/*
 * Loads one page of a store's commodity list. Page, size, storeId and type go unchanged to a new
 * MineModel, and the typed response or the failure goes back to the view's commodity callbacks.
 * The presenter keeps no paging state, so the caller tracks which page to request next.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.StoreCommodityContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * class StoreCommodityPresenter 店铺商品Presenter
 */

public class StoreCommodityPresenter implements StoreCommodityContract.IStoreCommodityPresenter {

    private StoreCommodityContract.IStoreCommodityView mView;
    private MineModel mModel;

    public StoreCommodityPresenter(StoreCommodityContract.IStoreCommodityView view){
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getStoreCommodity(int page, int size, String storeId, int type) {
        if (mModel != null) {
            try {
                // No range check is done on page or size, so whatever the caller passes is sent as
                // is. A synchronous exception from the model is printed, and the view is not told.
                mModel.getStoreCommodity(page, size, storeId, type, new IHttpResult<BaseObjectEntity<CommodityListData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<CommodityListData>> call, Response<BaseObjectEntity<CommodityListData>> response) {
                        if (mView != null) mView.onCommoditySuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<CommodityListData>> call, Throwable t) {
                        if (mView != null) mView.onCommodityFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
