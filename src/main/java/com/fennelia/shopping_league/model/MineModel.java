/*
 * Sends the account and profile requests: registration, two login modes, verification codes,
 * logout, user info, password reset and change, addresses, the region list, a store's info and
 * goods, and the collected-goods list. Each method puts its arguments into a JSONObject or uses an
 * empty body, and a new ApiHelper wraps it. The method takes the Call from the ApiConfig singleton
 * and passes it with the callback to apiHelper.request. Shared endpoints are told apart by a
 * numeric status: login uses 1 for password and 2 for code, and forgetAndChangePassword uses 2 for
 * forget and 1 for change.
 */
package com.fennelia.shopping_league.model;

import android.text.TextUtils;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.AreaData;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.bean.StoreInfoData;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.common.http.ApiHelper;
import com.fennelia.shopping_league.common.http.IHttpResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MineModel {

    public Call<BaseEntity> register(String phone, String phoneCode, String nickname, String password, IHttpResult<BaseEntity> iHttpResult) throws IOException, JSONException {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("phoneCode", phoneCode);
        // nickname is optional: TextUtils.isEmpty treats null and "" alike, so either one leaves
        // the key out, while phone, phoneCode and password are put unconditionally.
        if (!TextUtils.isEmpty(nickname)) {
            jsonObject.put("nickname", nickname);
        }
        jsonObject.put("password", password);

        // Like every body in this class, it goes to getBodyWithData without the "data" key that
        // the cart and order requests use.
        Call<BaseEntity> baseEntityCall = ApiConfig.getInstance().register(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(baseEntityCall, true, iHttpResult);
        return baseEntityCall;
    }

    /**
     * 密码登录
     *
     * @throws IOException
     * @throws JSONException
     */
    public Call<BaseObjectEntity<UserInfoData>> loginWithPwd(String phone, String password,
                                                             IHttpResult<BaseObjectEntity<UserInfoData>> iHttpResult) throws IOException, JSONException {
        ApiHelper<BaseObjectEntity<UserInfoData>> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("password", password);
        // status 1 marks a password login on the shared login endpoint; loginWithCode sends 2 with
        // phoneCode in place of password.
        jsonObject.put("status", 1);

        // Both login methods share ApiConfig.login and the UserInfoData result type; only the body
        // differs.
        Call<BaseObjectEntity<UserInfoData>> loginCall = ApiConfig.getInstance().login(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(loginCall, true, iHttpResult);
        return loginCall;
    }

    /**
     * 验证码登录
     *
     * @throws IOException
     * @throws JSONException
     */
    public Call<BaseObjectEntity<UserInfoData>> loginWithCode(String phone, String phoneCode,
                                                              IHttpResult<BaseObjectEntity<UserInfoData>> iHttpResult) throws IOException, JSONException {
        ApiHelper<BaseObjectEntity<UserInfoData>> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // status 2 selects the code login on the same endpoint, so phoneCode replaces password in
        // the body.
        jsonObject.put("status", 2);
        jsonObject.put("phoneCode", phoneCode);

        Call<BaseObjectEntity<UserInfoData>> loginCall = ApiConfig.getInstance().login(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(loginCall, true, iHttpResult);
        return loginCall;
    }

    public Call<BaseEntity> getCaptcha(String phone, int status, IHttpResult<BaseEntity> iHttpResult) throws Exception {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // The caller's status goes in unchanged, since this method fixes no value for it.
        jsonObject.put("status", status);

        Call<BaseEntity> baseEntityCall = ApiConfig.getInstance().getCaptcha(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(baseEntityCall, true, iHttpResult);
        return baseEntityCall;
    }

    public Call<BaseEntity> logout(IHttpResult<BaseEntity> iHttpResult) throws Exception {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();
        // logout and getUserInfo send no fields, so both use getBodyNoData.
        Call<BaseEntity> logoutCall = ApiConfig.getInstance().logout(apiHelper.getBodyNoData());
        apiHelper.request(logoutCall, true, iHttpResult);
        return logoutCall;
    }

    public Call<BaseObjectEntity<UserInfoData>> getUserInfo(IHttpResult<BaseObjectEntity<UserInfoData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<UserInfoData>> apiHelper = new ApiHelper<>();
        Call<BaseObjectEntity<UserInfoData>> infoDataCall = ApiConfig.getInstance().getUserInfo(apiHelper.getBodyNoData());
        apiHelper.request(infoDataCall, true, iHttpResult);
        return infoDataCall;
    }

    /**
     * status 2：忘记密码
     *
     * @throws Exception
     */
    public Call<BaseEntity> forgetPwd(String phone, String phoneCode, String password, IHttpResult<BaseEntity> iHttpResult) throws Exception {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("phoneCode", phoneCode);
        jsonObject.put("password", password);
        // status 2 tells the shared forgetAndChangePassword endpoint that this is a reset, and no
        // oldPassword is sent.
        jsonObject.put("status", 2);

        // The result is a plain BaseEntity with no typed data, unlike getUserInfo.
        Call<BaseEntity> baseEntityCall = ApiConfig.getInstance().forgetAndChangePassword(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(baseEntityCall, true, iHttpResult);
        return baseEntityCall;
    }

    /**
     * status 1：修改密码
     *
     * @throws Exception
     */
    public Call<BaseEntity> changePwd(String phone, String phoneCode, String oldPassword, String password, IHttpResult<BaseEntity> iHttpResult) throws Exception {
        ApiHelper<BaseEntity> apiHelper = new ApiHelper<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("phoneCode", phoneCode);
        jsonObject.put("oldPassword", oldPassword);
        jsonObject.put("password", password);
        // status 1 selects the change path on the same endpoint, and oldPassword is added next to
        // the new password and the phone code.
        jsonObject.put("status", 1);

        Call<BaseEntity> baseEntityCall = ApiConfig.getInstance().forgetAndChangePassword(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(baseEntityCall, true, iHttpResult);
        return baseEntityCall;
    }

    /**
     * 获取地址列表
     *
     * @throws Exception
     */
    public Call<BaseArrayEntity<AddressData>> getAddress(IHttpResult<BaseArrayEntity<AddressData>> results) throws Exception {
        ApiHelper<BaseArrayEntity<AddressData>> apiHelper = new ApiHelper<>();
        // The address list needs no parameters and comes back as a BaseArrayEntity of AddressData.
        Call<BaseArrayEntity<AddressData>> call = ApiConfig.getInstance().getAddress(apiHelper.getBodyNoData());
        apiHelper.request(call, true, results);
        return call;
    }

    public Call<BaseObjectEntity<Object>> manageAddress(String id, String name, String phone, String provinceName,
                                                        String cityName, String countyName, String detail, IHttpResult<BaseObjectEntity<Object>> results) throws Exception {
        // manageAddress and addAddress both return BaseObjectEntity<Object>, so any data in the
        // reply is untyped.
        ApiHelper<BaseObjectEntity<Object>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("provinceName", provinceName);
        jsonObject.put("cityName", cityName);
        jsonObject.put("countyName", countyName);
        jsonObject.put("detail", detail);
        // id is the only field that addAddress lacks; if it is null, Android's JSONObject.put
        // drops it and the body has the same shape as addAddress's.
        jsonObject.put("id", id);
        Call<BaseObjectEntity<Object>> call = ApiConfig.getInstance().manageAddress(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(call, true, results);
        return call;
    }

    public Call<BaseObjectEntity<Object>> addAddress(String name, String phone, String provinceName,
                                                     String cityName, String countyName, String detail, IHttpResult<BaseObjectEntity<Object>> results) throws Exception {
        ApiHelper<BaseObjectEntity<Object>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("provinceName", provinceName);
        jsonObject.put("cityName", cityName);
        jsonObject.put("countyName", countyName);
        jsonObject.put("detail", detail);
        // Same six fields as manageAddress, without id, sent to the addAddress endpoint.
        Call<BaseObjectEntity<Object>> call = ApiConfig.getInstance().addAddress(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(call, true, results);
        return call;
    }

    public Call<BaseObjectEntity<Object>> deleteAddress(String id, IHttpResult<BaseObjectEntity<Object>> results) throws Exception {
        ApiHelper<BaseObjectEntity<Object>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Call<BaseObjectEntity<Object>> call = ApiConfig.getInstance().deleteAddress(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(call, true, results);
        return call;
    }

    public Call<BaseArrayEntity<AreaData>> getAreaData(IHttpResult<BaseArrayEntity<AreaData>> iHttpResult) throws Exception {
        ApiHelper<BaseArrayEntity<AreaData>> apiHelper = new ApiHelper<>();
        // The region list takes no input, so the body comes from getBodyNoData.
        Call<BaseArrayEntity<AreaData>> areaDataCall = ApiConfig.getInstance().getAreaData(apiHelper.getBodyNoData());
        apiHelper.request(areaDataCall, true, iHttpResult);
        return areaDataCall;
    }

    /**
     * 获取商铺信息
     *
     * @param storeId 商铺id
     * @throws Exception
     */
    public Call<BaseObjectEntity<StoreInfoData>> getStoreInfo(String storeId, IHttpResult<BaseObjectEntity<StoreInfoData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<StoreInfoData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // This endpoint expects the snake_case key store_id, matching getStoreCommodity below but
        // not the storeId used in CommodityModel.addToCarts.
        jsonObject.put("store_id", storeId);
        Call<BaseObjectEntity<StoreInfoData>> storeInfoCall = ApiConfig.getInstance().getStoreInfo(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(storeInfoCall, true, iHttpResult);
        return storeInfoCall;
    }

    /**
     * @param storeId     商铺id
     * @param status      排序
     * @throws Exception
     */
    public Call<BaseObjectEntity<CommodityListData>> getStoreCommodity(int page, int size, String storeId, int status,
                                                                       IHttpResult<BaseObjectEntity<CommodityListData>> iHttpResult) throws Exception {
        ApiHelper<BaseObjectEntity<CommodityListData>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        // status is the sort option named in the javadoc and goes in as an int, alongside page,
        // size and the store_id string.
        jsonObject.put("status", status);
        jsonObject.put("store_id", storeId);
        // Results share the CommodityListData type with the category list and the keyword search.
        Call<BaseObjectEntity<CommodityListData>> commodityListDataCall = ApiConfig.getInstance().getStoreCommodity(apiHelper.getBodyWithData(jsonObject));
        apiHelper.request(commodityListDataCall, true, iHttpResult);
        return commodityListDataCall;
    }

    /**
     * 获取商品收藏夹
     *
     * @throws JSONException
     * @throws IOException
     */
    public void getCollectionGoods(int page, int size, String status, IHttpResult<BaseObjectEntity<PageData<CollectionGoodsData>>> results) throws JSONException, IOException {
        ApiHelper<BaseObjectEntity<PageData<CollectionGoodsData>>> apiHelper = new ApiHelper<>();
        JSONObject jsonObject = new JSONObject();
        // Here status is a String, not an int as in getStoreCommodity, so it is serialized as a
        // JSON string, e.g. "1" rather than 1.
        jsonObject.put("status", status);
        jsonObject.put("page", page);
        jsonObject.put("size", size);
        Call<BaseObjectEntity<PageData<CollectionGoodsData>>> call = ApiConfig.getInstance().getCollectionGoods(apiHelper.getBodyWithData(jsonObject));
        // The Call is not returned, so callers hold no handle to this request.
        apiHelper.request(call, true, results);
    }
}
