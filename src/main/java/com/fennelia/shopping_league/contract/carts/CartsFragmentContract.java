/*
 * Pairs the cart view with its presenter: the view has a success and a failure callback for each
 * of the three requests, fetching yields a list of CartsData groups, and managing and deleting
 * send whole groups and get back an unparsed ResponseBody.
 */
package com.fennelia.shopping_league.contract.carts;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.CartsData;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CartsFragmentContract {
    public interface ICartsFragmentView {
        void onCartsSuccess(Response<BaseArrayEntity<CartsData>> response);
        void onCartsFailure(Throwable e);

        /**
         * An OkHttp ResponseBody can be read only once, so a callback that reads it must keep the
         * resulting string.
         */
        void onManageSuccess(Response<ResponseBody> response);
        void onManageFailure(Throwable e);

        void onDeleteSuccess(Response<ResponseBody> response);
        void onDeleteFailure(Throwable e);
    }

    public interface ICartsFragmentPresenter {
        /**
         * 获取购物车数据
         */
        void getCartsData();

        /**
         * 修改购物车商品数量
         */
        void manageCarts(List<CartsData> data);

        /**
         * 删除购物车商品
         */
        void deleteCarts(List<CartsData> data);
    }
}
