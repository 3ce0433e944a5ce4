/*
 * Asks the server about the app version through a HomeModel and passes the reply to a view.
 * checkApkVersion forwards the version string to the model with an anonymous IHttpResult. Its
 * onResponse calls onVersionSuccess and its onFailure calls onVersionFailure.
 */
package com.fennelia.shopping_league.presenter.home;

import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.home.MainContract;
import com.fennelia.shopping_league.model.HomeModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MainPresenter implements MainContract.IMainPresenter {
    private MainContract.IMainView mView;
    private HomeModel mModel;

    public MainPresenter(MainContract.IMainView mView) {
        this.mView = mView;
        mModel = new HomeModel();
    }

    @Override
    public void checkApkVersion(String version) {
        if (mModel != null) {
            try {
                // The result is a raw ResponseBody rather than a parsed entity, so reading and
                // interpreting the body is left to onVersionSuccess.
                mModel.checkApkVersion(version, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mView != null) {
                            mView.onVersionSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) {
                            mView.onVersionFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
