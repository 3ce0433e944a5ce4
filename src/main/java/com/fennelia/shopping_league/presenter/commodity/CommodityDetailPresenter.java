/*
 * Presenter for the product detail screen, handling three separate requests through one
 * CommodityModel: loading a product's details, adding it to the cart and collecting it. Each
 * method passes its arguments straight to the model and routes the Retrofit response or throwable
 * to a matching pair of view callbacks, so the view decides how to read status and body. The view
 * and model are fixed in the constructor, and an exception thrown while starting a request is
 * printed and produces no callback.
 */
package com.fennelia.shopping_league.presenter.commodity;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.commodity.CommodityDetailContract;
import com.fennelia.shopping_league.model.CommodityModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品详情相关Presenter
 */
public class CommodityDetailPresenter implements CommodityDetailContract.ICommodityDetailPresenter {
    //View
    private CommodityDetailContract.ICommodityDetailView mView;
    //Model
    private CommodityModel mModel;

    public CommodityDetailPresenter(CommodityDetailContract.ICommodityDetailView view) {
        this.mView = view;
        mModel = new CommodityModel();
    }

    @Override
    public void getCommodityDetailData(String goodsId) {
        // goodsId is passed on unchecked, so a null or empty id still goes to the model.
        if (mModel != null) {
            try {
                mModel.getCommodityDetail(goodsId, new IHttpResult<BaseObjectEntity<CommodityDetailData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<CommodityDetailData>> call, Response<BaseObjectEntity<CommodityDetailData>> response) {
                        if (mView != null) mView.onDetailSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<CommodityDetailData>> call, Throwable t) {
                        if (mView != null) mView.onDetailFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The four values reach the model in the same order, goodsId, count, speciId, storeId, with no
     * range check on count or storeId.
     */
    @Override
    public void addToCarts(String goodsId, int count, String speciId, int storeId) {
        if (mModel != null) {
            try {
                // The reply is typed as BaseObjectEntity<Object>, so it carries no typed payload
                // for the view.
                mModel.addToCarts(goodsId, count, speciId, storeId, new IHttpResult<BaseObjectEntity<Object>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<Object>> call, Response<BaseObjectEntity<Object>> response) {
                        if (mView != null) mView.onAddSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<Object>> call, Throwable t) {
                        if (mView != null) mView.onAddFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void collectGoods(String goodsId) {
        if (mModel != null) {
            try {
                // The reply is read as a plain BaseEntity, with no data type attached.
                mModel.collectGoods(goodsId, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (mView != null) mView.onCollectSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) mView.onCollectFailure(t);
                    }
                });
            } catch (Exception e) {
                // Failures here are only printed; the view gets neither onCollectSuccess nor
                // onCollectFailure.
                e.printStackTrace();
            }
        }
    }
}
