/*
 * Declares the Retrofit endpoints of the shopping backend. Every method is a POST to a relative
 * path under BASE_URL and takes one RequestBody, such as those ApiHelper builds with time and
 * sign. Responses are parsed by the Gson converter into BaseEntity, BaseObjectEntity for one
 * object, BaseArrayEntity for a list, or PageData pages. checkVersion, manageCarts, deleteCarts,
 * cancelOrder and confirmOrder instead return the raw ResponseBody for the caller to parse.
 */
package com.fennelia.shopping_league.common.http;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.AreaData;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.bean.HomeData;
import com.fennelia.shopping_league.common.bean.LogisticsData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.common.bean.OrdersConfirmData;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.bean.RecommendData;
import com.fennelia.shopping_league.common.bean.StoreInfoData;
import com.fennelia.shopping_league.common.bean.UserInfoData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * ApiConfig.getInstance creates the implementation through Retrofit. A returned Call runs only
 * once, through execute or enqueue, so each ApiHelper.request needs a fresh Call from here or a
 * clone. A new endpoint needs only a new annotated method whose path has no leading slash, so that
 * it resolves under BASE_URL's api/ segment rather than the host root.
 */
public interface ApiService {

//==================== 通用 ===================

    /**
     * 获取行政区域：不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getArea")
    Call<BaseArrayEntity<AreaData>> getAreaData(@Body RequestBody requestBody);

    /**
     * 获取验证码: 不分页
     *
     * @return 返回的是BaseEntity
     */
    @POST("v1/getPhoneCode")
    Call<BaseEntity> getCaptcha(@Body RequestBody requestBody);


    /**
     * 检查版本: 不分页
     *
     * @return 返回原始响应体
     */
    @POST("v1/checkVersion")
    Call<ResponseBody> checkVersion(@Body RequestBody requestBody);


//==================== 首页 ===================

    /**
     * 获取首页数据: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/home")
    Call<BaseObjectEntity<HomeData>> getHomeData(@Body RequestBody requestBody);

    /**
     * 分类首页：获取一级目录: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getFirstCategory")
    Call<BaseArrayEntity<ClassifyFirstData>> getFirstClassifyData(@Body RequestBody requestBody);

    /**
     * 搜索首页：获取热门推荐: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/recommend")
    Call<BaseObjectEntity<RecommendData>> getRecommendData(@Body RequestBody requestBody);


//==================== 分类与商品 ===================

    /**
     * 分类首页：获取二级目录加三级目录: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getGoodsCategory")
    Call<BaseArrayEntity<ClassifySecondData>> getSecondClassifyData(@Body RequestBody requestBody);

    /**
     * 商品详情: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getGoodsDetails")
    Call<BaseObjectEntity<CommodityDetailData>> getCommodityDetail(@Body RequestBody requestBody);

    /**
     * 分类首页：获取商品列表: 分页的泛型
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getCategoryGoods")
    Call<BaseObjectEntity<CommodityListData>> getCommodityList(@Body RequestBody requestBody);


    /**
     * 搜索页：搜索商品: 分页的泛型
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/searchGoods")
    Call<BaseObjectEntity<CommodityListData>> searchCommodity(@Body RequestBody requestBody);


//==================== 用户 ===================

    /**
     * 登录: 不分页的对象
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/login")
    Call<BaseObjectEntity<UserInfoData>> login(@Body RequestBody requestBody);

    /**
     * 退出登录: 不分页的对象
     *
     * @return 返回的是BaseEntity
     */
    @POST("v1/loginOut")
    Call<BaseEntity> logout(@Body RequestBody requestBody);

    /**
     * “我的“首页：获取基本信息: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getMyinformation")
    Call<BaseObjectEntity<UserInfoData>> getUserInfo(@Body RequestBody requestBody);

    /**
     * 查询物流: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/courier")
    Call<BaseArrayEntity<LogisticsData>> getLogistics(@Body RequestBody requestBody);

//==================== 地址 ===================

    /**
     * 常用地址：添加地址： 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/addAddress")
    Call<BaseObjectEntity<Object>> addAddress(@Body RequestBody requestBody);

    /**
     * 常用地址：获取地址列表
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getMyAddress")
    Call<BaseArrayEntity<AddressData>> getAddress(@Body RequestBody requestBody);

    /**
     * 常用地址：操作地址： 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/saveAddress")
    Call<BaseObjectEntity<Object>> manageAddress(@Body RequestBody requestBody);

    /**
     * 常用地址：删除地址： 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/delAddress")
    Call<BaseObjectEntity<Object>> deleteAddress(@Body RequestBody requestBody);

//==================== 购物车 ===================

    /**
     * 常用购物车：添加购物车 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/addMyCart")
    Call<BaseObjectEntity<Object>> addCarts(@Body RequestBody requestBody);

    /**
     * 常用购物车：获取购物车 不分页数组
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getMyCart")
    Call<BaseArrayEntity<CartsData>> getCartsData(@Body RequestBody requestBody);

    /**
     * 常用购物车：设置购物车
     *
     * @return 返回原始响应体
     */
    @POST("v1/saveMyCart")
    Call<ResponseBody> manageCarts(@Body RequestBody requestBody);

    /**
     * 常用购物车：删除购物车
     *
     * @return 返回原始响应体
     */
    @POST("v1/delMyCart")
    Call<ResponseBody> deleteCarts(@Body RequestBody requestBody);

//==================== 订单 ===================

    /**
     * 获取支付参数: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/pay")
    Call<BaseObjectEntity<String>> getPayParams(@Body RequestBody requestBody);


    /**
     * 获取订单列表
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getOrderlist")
    Call<BaseObjectEntity<OrdersData>> getOrderList(@Body RequestBody requestBody);

    /**
     * 取消订单: 不分页
     *
     * @return 返回原始响应体
     */
    @POST("v1/cancelOrder")
    Call<ResponseBody> cancelOrder(@Body RequestBody requestBody);

    /**
     * 确认订单: 不分页
     *
     * @return 返回原始响应体
     */
    @POST("v1/confirmGoods")
    Call<ResponseBody> confirmOrder(@Body RequestBody requestBody);

    /**
     * 订单详情
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getOrderDetails")
    Call<BaseObjectEntity<OrderDetailData>> getOrderDetail(@Body RequestBody requestBody);

    /**
     * 订单详情 - 预算订单价格: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/preOrder")
    Call<BaseArrayEntity<OrderConfirmData>> getOrderTotalPrice(@Body RequestBody requestBody);

    /**
     * 订单详情 - 生成订单: 不分页
     *
     * @return 返回的obj是对象，生成订单的状态信息
     */
    @POST("v1/placeOrder")
    Call<BaseObjectEntity<OrdersConfirmData>> commitOrder(@Body RequestBody requestBody);

    // ==================== 收藏 ===================

    /**
     * 收藏商品: 不分页
     *
     * @return 返回的是BaseEntity
     */
    @POST("v1/focusGoods")
    Call<BaseEntity> collectGoods(@Body RequestBody requestBody);

    /**
     * 获取收藏商品列表: 分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getCollection")
    Call<BaseObjectEntity<PageData<CollectionGoodsData>>> getCollectionGoods(@Body RequestBody requestBody);

    // ==================== 店铺 ===================

    /**
     * 店铺详情：基本信息: 不分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getStore")
    Call<BaseObjectEntity<StoreInfoData>> getStoreInfo(@Body RequestBody requestBody);

    /**
     * 店铺详情：商品
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getStoreGoods")
    Call<BaseObjectEntity<CommodityListData>> getStoreCommodity(@Body RequestBody requestBody);

    // ==================== vip , 入口 ===================

    /**
     * 获取会员商品数据列表
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getVipGoods")
    Call<BaseObjectEntity<RecommendData>> getVipData(@Body RequestBody requestBody);

    /**
     * 入口详情: 分页
     *
     * @return 返回的是BaseEntity和obj的泛型
     */
    @POST("v1/getStatusData")
    Call<BaseObjectEntity<PageData<EntranceDetailData>>> getEntranceDetail(@Body RequestBody requestBody);

    // ==================== 注册与密码 ===================

    /**
     * 注册: 不分页
     *
     * @return 返回的是BaseEntity
     */
    @POST("v1/registered")
    Call<BaseEntity> register(@Body RequestBody requestBody);

    /**
     * 忘记密码或修改密码: 不分页
     *
     * @return 返回的是BaseEntity
     */
    @POST("v1/updatePassword")
    Call<BaseEntity> forgetAndChangePassword(@Body RequestBody requestBody);
}
