/*
 * Pairs a category view with its presenter: getFirstClassifyData answers through onFirstSuccess or
 * onFirstFailure with ClassifyFirstData entries, and getSecondClassifyData(int) through
 * onSecondSuccess or onSecondFailure with ClassifySecondData groups.
 */
package com.fennelia.shopping_league.contract.classify;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;

import retrofit2.Response;

public class ClassifyFragmentContract {
    public interface IClassifyFragmentView {
        /**
         * Success gets the whole Retrofit Response, so the view is left to check both the HTTP
         * status and the envelope's code.
         */
        void onFirstSuccess(Response<BaseArrayEntity<ClassifyFirstData>> response);
        void onFirstFailure(Throwable e);

        void onSecondSuccess(Response<BaseArrayEntity<ClassifySecondData>> response);
        void onSecondFailure(Throwable e);
    }

    public interface IClassifyFragmentPresenter {
        /**
         * 获取一级分类
         */
        void getFirstClassifyData();

        /**
         * 获取二级分类
         */
        void getSecondClassifyData(int classifyId);
    }
}
