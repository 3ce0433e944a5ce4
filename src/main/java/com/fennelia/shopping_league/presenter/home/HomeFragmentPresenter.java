/*
 * Loads the home screen's data through a HomeModel it creates itself and reports each result to
 * one view. Three request methods each give the model an anonymous IHttpResult. The home payload
 * goes to onHomeSuccess or onHomeFailure, the recommend list to onRecommendSuccess or
 * onRecommendFailure, and the VIP list to onVipSuccess or onVipFailure. The methods share no state
 * beyond the view and model, and no call order between them is required here.
 */
package com.fennelia.shopping_league.presenter.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.HomeData;
import com.fennelia.shopping_league.common.bean.RecommendData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.home.HomeFragmentContract;
import com.fennelia.shopping_league.model.HomeModel;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragmentPresenter implements HomeFragmentContract.IHomeFragmentPresenter {
    private HomeFragmentContract.IHomeFragmentView mView;
    private HomeModel mModel;

    public HomeFragmentPresenter(HomeFragmentContract.IHomeFragmentView view) {
        mView = view;
        mModel = new HomeModel();
    }

    @Override
    public void getHomeData() {
        if (mModel != null) {
            try {
                mModel.getHomeData(new IHttpResult<BaseObjectEntity<HomeData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<HomeData>> call, Response<BaseObjectEntity<HomeData>> response) {
                        if (mView != null) {
                            mView.onHomeSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<HomeData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onHomeFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getRecommendData(int page, int rows) {
        if (mModel != null) {
            try {
                mModel.getRecommendData(page, rows, new IHttpResult<BaseObjectEntity<RecommendData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<RecommendData>> call, Response<BaseObjectEntity<RecommendData>> response) {
                        if (mView != null) {
                            mView.onRecommendSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<RecommendData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onRecommendFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getVipCommodity(int page, int rows) {
        if (mModel != null) {
            try {
                // This call uses the model's getVipData but is typed as RecommendData, so the
                // view's VIP handler receives the same shape as its recommend handler.
                mModel.getVipData(page, rows, new IHttpResult<BaseObjectEntity<RecommendData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<RecommendData>> call, Response<BaseObjectEntity<RecommendData>> response) {
                        if (mView != null) {
                            mView.onVipSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<RecommendData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onVipFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
