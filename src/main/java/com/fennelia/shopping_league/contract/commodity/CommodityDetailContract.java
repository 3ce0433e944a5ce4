/*
 * Pairs the goods detail view with its presenter for loading a detail, adding to the cart and
 * collecting, each with its own success and failure callback.
 */
package com.fennelia.shopping_league.contract.commodity;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;

import retrofit2.Response;

public class CommodityDetailContract {
    public interface ICommodityDetailView {
        void onDetailSuccess(Response<BaseObjectEntity<CommodityDetailData>> response);
        void onDetailFailure(Throwable e);

        /**
         * data is typed only as Object, so the view can't read fields from it without a cast.
         */
        void onAddSuccess(Response<BaseObjectEntity<Object>> response);
        void onAddFailure(Throwable e);

        /**
         * BaseEntity has no data, so only code and msg report the outcome.
         */
        void onCollectSuccess(Response<BaseEntity> response);
        void onCollectFailure(Throwable e);
    }

    public interface ICommodityDetailPresenter {
        /**
         * 获取商品详情
         */
        void getCommodityDetailData(String goodsId);

        /**
         * 加入购物车
         */
        void addToCarts(String goodsId, int count, String speciId, int storeId);

        /**
         * 收藏商品
         */
        void collectGoods(String goodsId);
    }
}
