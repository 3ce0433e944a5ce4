package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;

import retrofit2.Response;

public class CollectionContract {
    public interface ICollectionView {
        void onCollectionSuccess(Response<BaseObjectEntity<PageData<CollectionGoodsData>>> response);
        void onCollectionFailure(Throwable e);
    }

    /**
     * Here type is a String, while the order list contracts take their status as an int.
     */
    public interface ICollectionPresenter {
        /**
         * 获取收藏列表
         *
         * @param page
         * @param size
         * @param type
         */
        void getCollection(int page, int size, String type);
    }
}
