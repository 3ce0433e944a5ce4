/*
 * Sends the home-screen requests: a version check, the home data, two paged recommendation feeds,
 * a keyword search and a paged entrance detail list. Every method creates a fresh ApiHelper and
 * builds a JSONObject of request fields, or uses no fields. It then obtains the Call from the
 * ApiConfig singleton and passes it with the callback to apiHelper.request. All of them except
 * getEntranceDetail return the Call to the caller.
 */
package com.fennelia.shopping_league.model;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.bean.HomeData;
import com.fennelia.shopping_league.common.bean.RecommendData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class HomeModel {

    public Call<ResponseBody> checkApkVersion(String version, IHttpResult<ResponseBody> iHttpResult) throws Exception {
        ApiHelper<ResponseBody> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version", version);
        // type is sent as the string "1", not the number 1, next to the caller's version string;
        // this is the only body in this class passed under the key "data".
        jsonObject.put("type", "1");
        Call<ResponseBody> checkVersionCall = ApiConfig.getInstance().checkVersion(apiHelper.getBodyWithData("data", jsonObject));
        apiHelper.request(checkVersionCall, true, iHttpResult);
        return checkVersionCall;
    }

    public Call<BaseObjectEntity<HomeData>> getHomeData(IHttpResult<BaseObjectEntity<HomeData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<HomeData>> apiHelper = new ApiHelper<>();
        // getHomeData takes no parameters, so getBodyNoData supplies the body.
        Call<BaseObjectEntity<HomeData>> homeDataCall = ApiConfig.getInstance().getHomeData(apiHelper.getBodyNoData());
        apiHelper.request(homeDataCall, true, iHttpResult);
        return homeDataCall;
    }

    public Call<BaseObjectEntity<RecommendData>> getRecommendData(int page, int size, IHttpResult<BaseObjectEntity<RecommendData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<RecommendData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        // For page 2 and size 10 the body holds {"page":2,"size":10}; getVipData sends the same
        // shape to a different endpoint and also expects RecommendData back.
        Call<BaseObjectEntity<RecommendData>> recommendCall = ApiConfig.getInstance().getRecommendData(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(recommendCall, true, iHttpResult);
        return recommendCall;
    }

    public Call<BaseObjectEntity<RecommendData>> getVipData(int page, int size, IHttpResult<BaseObjectEntity<RecommendData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<RecommendData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        Call<BaseObjectEntity<RecommendData>> vipCall = ApiConfig.getInstance().getVipData(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(vipCall, true, iHttpResult);
        return vipCall;
    }

    /**
     * @param keyword     关键字
     * @throws Exception
     */
    public Call<BaseObjectEntity<CommodityListData>> searchCommodity(String keyword, int page, int size, IHttpResult<BaseObjectEntity<CommodityListData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<CommodityListData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // A null keyword removes the key under Android's JSONObject.put, while an empty string is
        // still sent as "".
        jsonObject.put("keyword", keyword);
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        Call<BaseObjectEntity<CommodityListData>> searchCommodityCall = ApiConfig.getInstance().searchCommodity(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(searchCommodityCall, true, iHttpResult);
        return searchCommodityCall;
    }

    public void getEntranceDetail(int page, int size, String id, IHttpResult<BaseObjectEntity<PageData<EntranceDetailData>>> results) throws Exception {
        ApiHelper<BaseObjectEntity<PageData<EntranceDetailData>>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // id is sent as a String, while page and size go in as ints.
        jsonObject.put("id", id);
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        Call<BaseObjectEntity<PageData<EntranceDetailData>>> call = ApiConfig.getInstance().getEntranceDetail(apiHelper.getBodyWithData(jsonObject));
        // No Call is returned here, so callers cannot cancel or inspect this request through the
        // model.
        apiHelper.request(call, true, results);
    }
}
