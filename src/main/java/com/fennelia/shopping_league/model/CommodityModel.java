/*
 * Builds the goods-level requests: a paged list under a parent id, one item's detail, adding an
 * item to the cart and collecting an item. Each method fills a JSONObject with the fields that
 * endpoint expects and wraps it with ApiHelper. It then takes the Call from the ApiConfig
 * singleton and hands it, with the callback, to apiHelper.request. The list, detail and cart
 * methods return the Call, while collectGoods returns nothing.
 */
package com.fennelia.shopping_league.model;

import android.text.TextUtils;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CommodityModel {

    public Call<BaseObjectEntity<CommodityListData>> getCommodityList(int page, int size, int parentId,
                                                                      IHttpResult<BaseObjectEntity<CommodityListData>> iHttpResult) throws IOException, JSONException {
        ApiHelper<BaseObjectEntity<CommodityListData>> apiHelper = new ApiHelper<>();

        // For page 1, size 20 and parentId 5 the object is {"page":1,"size":20,"parentId":5},
        // passed without a "data" key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        jsonObject.put("parentId", parentId);
        Call<BaseObjectEntity<CommodityListData>> commodityListCall = ApiConfig.getInstance().getCommodityList(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(commodityListCall, true, iHttpResult);
        return commodityListCall;
    }

    /**
     * @param goodsId 商品id
     * @throws IOException
     * @throws JSONException
     */
    public Call<BaseObjectEntity<CommodityDetailData>> getCommodityDetail(String goodsId,
                                                                          IHttpResult<BaseObjectEntity<CommodityDetailData>> iHttpResult) throws IOException, JSONException {
        ApiHelper<BaseObjectEntity<CommodityDetailData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // If goodsId is null, Android's JSONObject.put removes the key instead of storing null, so
        // the body then carries no goodsId.
        jsonObject.put("goodsId", goodsId);
        Call<BaseObjectEntity<CommodityDetailData>> commodityDetailCall = ApiConfig.getInstance().getCommodityDetail(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(commodityDetailCall, true, iHttpResult);

        return commodityDetailCall;
    }

    /**
     * @param count   商品数量
     * @param speciId 规格id
     * @param storeId 商铺id
     * @throws Exception
     */
    public Call<BaseObjectEntity<Object>> addToCarts(String goodsId, int count, String speciId, int storeId,
                                                     IHttpResult<BaseObjectEntity<Object>> results) throws Exception {
        ApiHelper<BaseObjectEntity<Object>> apiHelper = new ApiHelper<>();
        JSONObject data = new JSONObject();
        data.put("goodsId", goodsId);
        data.put("count", count);
        // TextUtils.isEmpty is true for both null and "", so speciId is sent only when it has
        // text; items without a spec go out with goodsId, count and storeId alone.
        if (!TextUtils.isEmpty(speciId)) {
            data.put("speciId", speciId);
        }
        data.put("storeId", storeId);
        // Unlike the list and detail bodies, this one is passed under the key "data".
        Call<BaseObjectEntity<Object>> addToCartsCall = ApiConfig.getInstance().addCarts(apiHelper.getBodyWithData("data", data));
        apiHelper.request(addToCartsCall, true, results);
        return addToCartsCall;
    }

    /**
     * 添加收藏商品
     *
     * @param goodsId 商品id
     * @throws Exception
     */
    public void collectGoods(String goodsId, IHttpResult<BaseEntity> results) throws Exception {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // This endpoint uses the snake_case key goods_id, not the goodsId used by the detail and
        // cart requests.
        jsonObject.put("goods_id", goodsId);
        Call<BaseEntity> call = ApiConfig.getInstance().collectGoods(apiHelper.getBodyWithData("data", jsonObject));
        // The Call is not returned, so callers get no handle to this request from this method.
        apiHelper.request(call, true, results);
    }
}
