/*
 * Presenter for the category screen that loads first-level categories, and the second-level ones
 * for a given first-level id, through ClassifyModel. Each request wraps the view in an anonymous
 * IHttpResult, so the Retrofit response or throwable reaches the matching view method. The two
 * requests share no state in this class and can be issued in any order.
 */
package com.fennelia.shopping_league.presenter.classify;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.classify.ClassifyFragmentContract;
import com.fennelia.shopping_league.model.ClassifyModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分类Fragment相关Presenter
 */
public class ClassifyFragmentPresenter implements ClassifyFragmentContract.IClassifyFragmentPresenter {
    //View
    private ClassifyFragmentContract.IClassifyFragmentView mView;
    //Model
    private ClassifyModel mModel;

    /**
     * mModel is assigned only here and never reassigned, so its null checks always pass. mView is
     * never cleared, so its checks only guard against a null passed in here.
     */
    public ClassifyFragmentPresenter(ClassifyFragmentContract.IClassifyFragmentView view) {
        this.mView = view;
        mModel = new ClassifyModel();
    }

    @Override
    public void getFirstClassifyData() {
        // The response is passed on whole, so the view reads the status and the array body itself.
        if (mModel != null) {
            try {
                mModel.getFirstClassifyData(new IHttpResult<BaseArrayEntity<ClassifyFirstData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<ClassifyFirstData>> call, Response<BaseArrayEntity<ClassifyFirstData>> response) {
                        if (mView != null) mView.onFirstSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<ClassifyFirstData>> call, Throwable t) {
                        if (mView != null) mView.onFirstFailure(t);
                    }
                });
            } catch (Exception e) {
                // A synchronous exception is only printed; the view is not notified.
                e.printStackTrace();
            }
        }
    }

    /**
     * classifyId is forwarded unchecked, so any int, including 0 or a negative value, reaches the
     * model.
     */
    @Override
    public void getSecondClassifyData(int classifyId) {
        if (mModel != null) {
            try {
                // The model method is named getClassifySecondData; its results arrive at
                // onSecondSuccess or onSecondFailure.
                mModel.getClassifySecondData(classifyId, new IHttpResult<BaseArrayEntity<ClassifySecondData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<ClassifySecondData>> call, Response<BaseArrayEntity<ClassifySecondData>> response) {
                        if (mView != null) mView.onSecondSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<ClassifySecondData>> call, Throwable t) {
                        if (mView != null) mView.onSecondFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
