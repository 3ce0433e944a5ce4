/*
 * Sends the order requests: paged lists filtered by status, one order's detail, price checking and
 * submission of a selection, logistics tracking, payment parameters, cancel or delete, and receipt
 * confirmation. Each method builds its body from a JSONObject or the caller's JSONArray and lets a
 * fresh ApiHelper wrap it. It then takes the Call from the ApiConfig singleton, passes it with the
 * callback to apiHelper.request and returns it. Bodies for the list, price, commit, cancel and
 * confirm calls go under the key "data"; the detail, logistics and payment bodies are passed
 * without a key.
 */
package com.fennelia.shopping_league.model;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.LogisticsData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.common.bean.OrdersConfirmData;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class OrdersModel {

    public Call<BaseObjectEntity<OrdersData>> getOrderList(int page, int size, int status,
                                                           IHttpResult<BaseObjectEntity<OrdersData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<OrdersData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // For status 1, page 1 and size 10 the object is {"status":1,"page":1,"size":10}, wrapped
        // under "data" before it is sent.
        jsonObject.put("status", status);
        jsonObject.put("page", page);
        jsonObject.put("size", size);

        Call<BaseObjectEntity<OrdersData>> orderListCall = ApiConfig.getInstance().getOrderList(apiHelper.getBodyWithData("data", jsonObject));
        apiHelper.request(orderListCall, true, iHttpResult);
        return orderListCall;
    }

    public Call<BaseObjectEntity<OrderDetailData>> getOrderDetails(String orderNo,
                                                                   IHttpResult<BaseObjectEntity<OrderDetailData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<OrderDetailData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // The detail body holds only orderNo and, unlike the list body, has no "data" key.
        jsonObject.put("orderNo", orderNo);
        Call<BaseObjectEntity<OrderDetailData>> orderDetailCall = ApiConfig.getInstance().getOrderDetail(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(orderDetailCall, true, iHttpResult);
        return orderDetailCall;
    }

    /**
     * 获取订单核算价格
     *
     * @throws Exception
     */
    public Call<BaseArrayEntity<OrderConfirmData>> getOrderTotalPrice(JSONArray jsonArray, IHttpResult<BaseArrayEntity<OrderConfirmData>> results) throws Exception {
        ApiHelper<BaseArrayEntity<OrderConfirmData>> apiHelper = new ApiHelper<>();
        // The caller's JSONArray is sent as given under "data", without being inspected here, and
        // the answer is an array of OrderConfirmData.
        Call<BaseArrayEntity<OrderConfirmData>> call = ApiConfig.getInstance().getOrderTotalPrice(apiHelper.getBodyWithData("data", jsonArray));
        apiHelper.request(call, true, results);
        return call;
    }

    /**
     * 提交订单
     *
     * @throws Exception
     */
    public Call<BaseObjectEntity<OrdersConfirmData>> commitOrder(JSONArray jsonArray, IHttpResult<BaseObjectEntity<OrdersConfirmData>> results) throws Exception {
        ApiHelper<BaseObjectEntity<OrdersConfirmData>> apiHelper = new ApiHelper<>();
        // Same body form as getOrderTotalPrice, but the reply is a single OrdersConfirmData object
        // instead of an array.
        Call<BaseObjectEntity<OrdersConfirmData>> call = ApiConfig.getInstance().commitOrder(apiHelper.getBodyWithData("data", jsonArray));
        apiHelper.request(call, true, results);
        return call;
    }

    /**
     * 获取物流信息
     */
    public Call<BaseArrayEntity<LogisticsData>> getLogisticsData(String logisticCode, String shipperCode, IHttpResult<BaseArrayEntity<LogisticsData>> iHttpResult) throws Exception {
        ApiHelper<BaseArrayEntity<LogisticsData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // Both codes are Strings taken from the caller, and a null one is dropped by Android's
        // JSONObject.put.
        jsonObject.put("logisticCode", logisticCode);
        jsonObject.put("shipperCode", shipperCode);
        Call<BaseArrayEntity<LogisticsData>> logisticsCall = ApiConfig.getInstance().getLogistics(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(logisticsCall, true, iHttpResult);
        return logisticsCall;
    }


    /**
     * 获取支付参数
     *
     * @throws Exception
     */
    public Call<BaseObjectEntity<String>> getPayParams(int status, String orderNum, IHttpResult<BaseObjectEntity<String>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<String>> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        // The parameter is named orderNum but is sent under orderNo next to the int status, and
        // the reply's data is a String.
        jsonObject.put("orderNo", orderNum);

        Call<BaseObjectEntity<String>> payParamsCall = ApiConfig.getInstance().getPayParams(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(payParamsCall, true, iHttpResult);
        return payParamsCall;
    }

    /**
     * 删除/取消 订单
     *
     * @param orderNo  订单编号
     * @throws Exception
     */
    public Call<ResponseBody> cancelOrder(String orderNo, String cancel, IHttpResult<ResponseBody> iHttpResult) throws Exception {
        ApiHelper<ResponseBody> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        // Besides orderNo, only the caller's cancel String is sent, and this method sets no fixed
        // value for it.
        jsonObject.put("cancel", cancel);
        Call<ResponseBody> responseBodyCall = ApiConfig.getInstance().cancelOrder(apiHelper.getBodyWithData("data",jsonObject));
        apiHelper.request(responseBodyCall,true,iHttpResult);
        return responseBodyCall;
    }

    /**
     * 确认收货
     * @throws Exception
     */
    public Call<ResponseBody> confirmOrder(String orderNo, IHttpResult<ResponseBody> iHttpResult) throws Exception {
        ApiHelper<ResponseBody> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // Only orderNo goes into the body, wrapped under "data" like cancelOrder's.
        jsonObject.put("orderNo",orderNo);
        Call<ResponseBody> responseBodyCall = ApiConfig.getInstance().confirmOrder(apiHelper.getBodyWithData("data",jsonObject));
        // The reply is read as a raw ResponseBody, so parsing it is left to the callback.
        apiHelper.request(responseBodyCall,true,iHttpResult);
        return responseBodyCall;
    }
}
