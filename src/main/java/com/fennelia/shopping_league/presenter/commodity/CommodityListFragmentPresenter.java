/*
 * Presenter for a product list fragment that asks CommodityModel for one page of products in a
 * category and hands the Retrofit response or error to the view. It keeps no paging state of its
 * own, so the caller decides which page and size to request each time.
 */
package com.fennelia.shopping_league.presenter.commodity;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.commodity.CommodityListFragmentContract;
import com.fennelia.shopping_league.model.CommodityModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品列表相关Presenter
 */
public class CommodityListFragmentPresenter implements CommodityListFragmentContract.ICommodityListFragmentPresenter {
    //View
    private CommodityListFragmentContract.ICommodityListFragmentView mView;
    //Model
    private CommodityModel mModel;

    public CommodityListFragmentPresenter(CommodityListFragmentContract.ICommodityListFragmentView view) {
        this.mView = view;
        mModel = new CommodityModel();
    }

    @Override
    public void getCommodityList(int page, int size, int classifyId) {
        // page, size and classifyId are forwarded unchecked; the view gets onCommoditySuccess or
        // onCommodityFailure, or nothing if starting the call throws.
        if (mModel != null) {
            try {
                mModel.getCommodityList(page, size, classifyId, new IHttpResult<BaseObjectEntity<CommodityListData>>() {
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
