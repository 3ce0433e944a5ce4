/*
 * Declares a paged list of one store's goods. The presenter takes page, size, a store key and an
 * int sort type, and the view receives a CommodityListData body, the same body type that search
 * returns.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityListData;

import retrofit2.Response;

public class StoreCommodityContract {
    public interface IStoreCommodityView {
        void onCommoditySuccess(Response<BaseObjectEntity<CommodityListData>> response);
        void onCommodityFailure(Throwable e);
    }

    public interface IStoreCommodityPresenter {
        /**
         * 获取某店铺的所有商品
         * @param page
         * @param size
         * @param store
         * @param type 排序方式
         */
        void getStoreCommodity(int page, int size, String store, int type);
    }
}
