/*
 * Pairs a home screen view with its presenter. The view has one success/failure pair per presenter
 * request, matched by name: home data through onHome*, VIP goods through onVip* and
 * recommendations through onRecommend*. Both paged calls take page before size, and the VIP and
 * recommendation replies share the RecommendData body type.
 */
package com.fennelia.shopping_league.contract.home;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.HomeData;
import com.fennelia.shopping_league.common.bean.RecommendData;

import retrofit2.Response;

public class HomeFragmentContract {
    public interface IHomeFragmentView {
        void onHomeSuccess(Response<BaseObjectEntity<HomeData>> response);
        void onHomeFailure(Throwable e);

        void onVipSuccess(Response<BaseObjectEntity<RecommendData>> response);
        void onVipFailure(Throwable e);

        void onRecommendSuccess(Response<BaseObjectEntity<RecommendData>> response);
        void onRecommendFailure(Throwable e);
    }

    public interface IHomeFragmentPresenter {
        /**
         * 获取首页数据
         */
        void getHomeData();
        /**
         *  获取VIP特权商品
         * @param page
         * @param size
         */
        void getVipCommodity(int page, int size);
        /**
         * 获取首页商品推荐
         * @param page
         * @param size
         */
        void getRecommendData(int page, int size);
    }
}
