/*
 * Runs a paged commodity search and reports the result to a view. search passes the key, page and
 * rows to the model's searchCommodity, along with an anonymous IHttpResult. That callback forwards
 * the Response to onSuccess or the Throwable to onFailure.
 */
package com.fennelia.shopping_league.presenter.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.home.SearchResultContract;
import com.fennelia.shopping_league.model.HomeModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for search results, backed by its own HomeModel.
 */
public class SearchResultPresenter implements SearchResultContract.ISearchResultPresenter {
    private SearchResultContract.ISearchResultView mView;
    private HomeModel mModel;

    public SearchResultPresenter(SearchResultContract.ISearchResultView view) {
        mView = view;
        mModel = new HomeModel();
    }

    @Override
    public void search(String searchKey, int page, int rows) {
        if (mModel != null) {
            try {
                // The result is typed as CommodityListData inside BaseObjectEntity and is
                // delivered inside the unexamined Response.
                mModel.searchCommodity(searchKey, page, rows, new IHttpResult<BaseObjectEntity<CommodityListData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<CommodityListData>> call, Response<BaseObjectEntity<CommodityListData>> response) {
                        if (mView != null) {
                            mView.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<CommodityListData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
