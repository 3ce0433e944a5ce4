package com.fennelia.shopping_league.contract.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;

import retrofit2.Response;

public class SearchResultContract {
    public interface ISearchResultView {
        void onSuccess(Response<BaseObjectEntity<CommodityListData>> response);
        void onFailure(Throwable e);
    }

    /**
     * Search takes the name before page and size, the reverse of the argument order in
     * getEntrance.
     */
    public interface ISearchResultPresenter {
        /***
         * 搜索
         */
        void search(String name, int page, int size);
    }
}
