/*
 * Builds signed JSON request bodies and runs Retrofit calls. Each getJSONObjectData variant starts
 * an object with time, the current epoch milliseconds as a String, and sign, which
 * MyApplication.getSign computes from that same string. Some variants then add one payload entry.
 * The getBody methods serialise those objects into application/json RequestBody instances for
 * ApiService methods, and request runs a call asynchronously or on the calling thread, forwarding
 * the outcome to an IHttpResult.
 */
package com.fennelia.shopping_league.common.http;

import com.fennelia.shopping_league.view.base.basic.MyApplication;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type parameter E only types the call and the callback in request; the body builders ignore
 * it.
 */
public class ApiHelper<E> {
    /**
     * 从传入的json字符串创建请求体
     *
     * @param data 传入的json数据
     * @return 请求体对象
     */
    public RequestBody getJSONRequestBody(String data) {
        // The media type has no charset, so OkHttp encodes the string as UTF-8. The string is sent
        // as given, without time or sign.
        return RequestBody.create(MediaType.parse("application/json"), data);
    }

    /**
     * 创建只含时间戳和签名的参数对象
     *
     * @return 参数对象
     */
    public JSONObject getJSONObjectData() throws JSONException {
        JSONObject result = new JSONObject();
        // sign is derived from the exact time string stored beside it, so both must come from this
        // one value; taking a second timestamp for the sign would break the pairing.
        String time = String.valueOf(System.currentTimeMillis());
        result.put("time", time);
        result.put("sign", MyApplication.getSign(time));
        return result;
    }

    /**
     * 增加单个参数对象
     *
     * @param paramKey    参数名
     * @param paramObject 参数体
     * @return 返回参数体
     * @throws JSONException 异常
     */
    public JSONObject getJSONObjectData(String paramKey, JSONObject paramObject) throws JSONException {
        JSONObject result = new JSONObject();
        String time = String.valueOf(System.currentTimeMillis());
        result.put("time", time);
        result.put("sign", MyApplication.getSign(time));
        // The payload goes under the caller's key, so key "goods" gives {"time":…, "sign":…,
        // "goods":{…}}. A key of "time" or "sign" would replace those entries, because
        // JSONObject.put overwrites.
        result.put(paramKey, paramObject);
        return result;
    }

    /**
     * Same as the JSONObject variant, except the value stored under the key is an array.
     */
    public JSONObject getJSONObjectData(String key, JSONArray paramArray) throws JSONException {
        JSONObject result = new JSONObject();
        String time = String.valueOf(System.currentTimeMillis());
        result.put("time", time);
        result.put("sign", MyApplication.getSign(time));
        result.put(key, paramArray);
        return result;
    }

    /**
     * 将传入的data包装为含时间戳和签名的参数对象
     *
     * @param data 传入的data的json数据
     * @return 参数对象
     */
    public JSONObject getJSONObjectData(JSONObject data) throws JSONException {
        // The payload always sits under the fixed key data, for example {"time":…, "sign":…,
        // "data":{…}}.
        JSONObject result = new JSONObject();
        String time = String.valueOf(System.currentTimeMillis());
        result.put("time", time);
        result.put("sign", MyApplication.getSign(time));
        result.put("data", data);
        return result;
    }

    /**
     * 创建只含时间戳和签名的请求体
     *
     * @return 请求体对象
     */
    public RequestBody getBodyNoData() throws JSONException {
        // toString gives compact JSON. A JSONException thrown while building the object propagates
        // to the caller.
        return RequestBody.create(MediaType.parse("application/json"), getJSONObjectData().toString());
    }

    /**
     * 创建含指定参数的请求体
     *
     * @return 请求体对象
     */
    public RequestBody getBodyWithData(String key, JSONObject data) throws JSONException {
        return RequestBody.create(MediaType.parse("application/json"), getJSONObjectData(key, data).toString());
    }

    public RequestBody getBodyWithData(String key, JSONArray data) throws JSONException {
        return RequestBody.create(MediaType.parse("application/json"), getJSONObjectData(key, data).toString());
    }

    /**
     * 创建含data的请求体
     *
     * @param data 传入的data的json数据
     * @return 请求体对象
     */
    public RequestBody getBodyWithData(JSONObject data) throws JSONException {
        return RequestBody.create(MediaType.parse("application/json"), getJSONObjectData(data).toString());
    }

    /**
     * 网络请求
     *
     * @param call     请求需要
     * @param isAsync  是否异步
     * @param callBack 返回回调
     */
    public void request(Call<E> call, boolean isAsync, final IHttpResult<E> callBack) throws IOException {
        // On the asynchronous path, enqueue returns at once and Retrofit later invokes exactly one
        // of the two callback methods. A null callBack silently drops the result.
        if (isAsync) {
            call.enqueue(new Callback<E>() {
                @Override
                public void onResponse(Call<E> call, Response<E> response) {
                    if (callBack != null) {
                        callBack.onResponse(call, response);
                    }
                }

                @Override
                public void onFailure(Call<E> call, Throwable t) {
                    if (callBack != null) {
                        callBack.onFailure(call, t);
                    }
                }
            });
        } else {
            // The synchronous path blocks the current thread, so it cannot run on the Android main
            // thread. An IOException from execute propagates to the caller instead of reaching
            // onFailure, and onResponse receives null for the call.
            Response<E> response = call.execute();
            if (callBack != null) {
                callBack.onResponse(null, response);
            }
        }
    }
}
