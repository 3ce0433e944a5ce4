/*
 * Fetches one page of entrance detail items and passes the outcome to a view. The constructor
 * stores the view and creates a HomeModel. getEntrance hands its arguments to the model together
 * with an anonymous IHttpResult, whose onResponse and onFailure forward to the view's
 * onDetailSuccess and onDetailFailure. Nothing is parsed or validated here, so the view receives
 * the raw Retrofit Response.
 */
package com.fennelia.shopping_league.presenter.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.home.EntranceDetailContract;
import com.fennelia.shopping_league.model.HomeModel;

import retrofit2.Call;
import retrofit2.Response;

public class EntranceDetailPresenter implements EntranceDetailContract.IEntranceDetailPresenter {
    private EntranceDetailContract.IEntranceDetailView mView;
    private HomeModel mModel;

    /**
     * Each presenter instance owns a fresh HomeModel, and nothing is shared with other presenters.
     */
    public EntranceDetailPresenter(EntranceDetailContract.IEntranceDetailView view) {
        mView = view;
        mModel = new HomeModel();
    }

    @Override
    public void getEntrance(int page, int pageSize, String flag) {
        if (mModel != null) {
            try {
                mModel.getEntranceDetail(page, pageSize, flag, new IHttpResult<BaseObjectEntity<PageData<EntranceDetailData>>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<PageData<EntranceDetailData>>> call, Response<BaseObjectEntity<PageData<EntranceDetailData>>> response) {
                        if (mView != null) {
                            mView.onDetailSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<PageData<EntranceDetailData>>> call, Throwable t) {
                        if (mView != null) {
                            mView.onDetailFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
