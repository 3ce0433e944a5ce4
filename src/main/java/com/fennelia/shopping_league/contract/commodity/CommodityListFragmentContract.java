/*
 * Pairs a commodity list view with its presenter, where getCommodityList(page, size, classifyId)
 * answers through onCommoditySuccess or onCommodityFailure.
 */
package com.fennelia.shopping_league.contract.commodity;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;

import retrofit2.Response;

public class CommodityListFragmentContract {
    public interface ICommodityListFragmentView {
        /**
         * The goods list sits two levels into the body, at response.body().getData().getData():
         * the BaseObjectEntity's data, then CommodityListData's data.
         */
        void onCommoditySuccess(Response<BaseObjectEntity<CommodityListData>> response);
        void onCommodityFailure(Throwable e);
    }

    public interface ICommodityListFragmentPresenter {
        /**
         * 获取某分类的商品列表
         * @param page
         * @param size
         * @param classifyId
         */
        void getCommodityList(int page, int size, int classifyId);
    }
}
