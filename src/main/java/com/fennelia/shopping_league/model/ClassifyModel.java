/*
 * Requests two levels of category data: the first-level list with an empty body, then a
 * second-level list for one parent chosen by id. Both methods build a body, get the Call from
 * ApiConfig, hand it to a fresh ApiHelper and return it, and they share no state.
 */
package com.fennelia.shopping_league.model;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import org.json.JSONObject;

import retrofit2.Call;

public class ClassifyModel {

    public Call<BaseArrayEntity<ClassifyFirstData>> getFirstClassifyData(IHttpResult<BaseArrayEntity<ClassifyFirstData>> iHttpResult) throws Exception {
        ApiHelper<BaseArrayEntity<ClassifyFirstData>> apiHelper = new ApiHelper<>();
        Call<BaseArrayEntity<ClassifyFirstData>> firstClassifyCall = ApiConfig.getInstance().getFirstClassifyData(apiHelper.getBodyNoData());
        apiHelper.request(firstClassifyCall, true, iHttpResult);
        return firstClassifyCall;
    }

    public Call<BaseArrayEntity<ClassifySecondData>> getClassifySecondData(int parentId, IHttpResult<BaseArrayEntity<ClassifySecondData>> iHttpResult) throws Exception {
        ApiHelper<BaseArrayEntity<ClassifySecondData>> apiHelper = new ApiHelper<>();
        // Unlike the cart requests, this object goes to getBodyWithData without a "data" key; for
        // parentId 3 it is {"parentId":3}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentId", parentId);
        Call<BaseArrayEntity<ClassifySecondData>> secondClassifyCall = ApiConfig.getInstance().getSecondClassifyData(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(secondClassifyCall, true, iHttpResult);
        return secondClassifyCall;
    }
}
