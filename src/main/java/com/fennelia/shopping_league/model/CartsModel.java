/*
 * Wraps the three cart endpoints of the ApiConfig singleton. Each method makes its own ApiHelper
 * and lets it build the request body. It then asks ApiConfig for the matching Call, passes that
 * Call with the caller's callback to apiHelper.request and returns it. The class keeps no fields,
 * so the calls don't depend on each other or on their order.
 */
package com.fennelia.shopping_league.model;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;

public class CartsModel {

    public Call<BaseArrayEntity<CartsData>> getCartsData(IHttpResult<BaseArrayEntity<CartsData>> iHttpResult) throws Exception {
        ApiHelper<BaseArrayEntity<CartsData>> apiHelper = new ApiHelper<>();
        // No parameters are sent, so the body comes from getBodyNoData.
        Call<BaseArrayEntity<CartsData>> cartsCall = ApiConfig.getInstance().getCartsData(apiHelper.getBodyNoData());
        apiHelper.request(cartsCall, true, iHttpResult);
        return cartsCall;
    }

    public Call<ResponseBody> manageCarts(JSONArray jsonArray, IHttpResult<ResponseBody> iHttpResult) throws Exception {
        ApiHelper<ResponseBody> apiHelper = new ApiHelper<>();
        // The caller's JSONArray goes in unchanged under the key "data"; deleteCarts builds its
        // body the same way and differs only in the endpoint it calls.
        Call<ResponseBody> responseBodyCall = ApiConfig.getInstance().manageCarts(apiHelper.getBodyWithData("data",jsonArray));
        apiHelper.request(responseBodyCall,true,iHttpResult);
        return responseBodyCall;
    }

    public Call<ResponseBody> deleteCarts(JSONArray jsonArray, IHttpResult<ResponseBody> iHttpResult) throws Exception {
        ApiHelper<ResponseBody> apiHelper = new ApiHelper<>();
        Call<ResponseBody> responseBodyCall = ApiConfig.getInstance().deleteCarts(apiHelper.getBodyWithData("data",jsonArray));
        apiHelper.request(responseBodyCall,true,iHttpResult);
        return responseBodyCall;
    }
}
