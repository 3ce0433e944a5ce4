package com.fennelia.shopping_league.contract.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;

import retrofit2.Response;

public class EntranceDetailContract {
    public interface IEntranceDetailView {
        void onDetailSuccess(Response<BaseObjectEntity<PageData<EntranceDetailData>>> response);
        void onDetailFailure(Throwable e);
    }

    /**
     * Unlike search, page and size come before the entrance key here; both are ints, so
     * swapping them still compiles.
     */
    public interface IEntranceDetailPresenter {
        /**
         * 获取分类详情
         */
        void getEntrance(int page, int size,String entrance);
    }
}
