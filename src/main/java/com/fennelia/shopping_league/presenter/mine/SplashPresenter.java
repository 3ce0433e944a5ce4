/*
 * Performs password login for the splash screen by passing mobile and password unchanged to its
 * own MineModel and relaying the outcome to the view. A reply arrives as the raw retrofit Response
 * wrapping BaseObjectEntity<UserInfoData>, and any failure as the Throwable.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.SplashContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class SplashPresenter implements SplashContract.ISplashPresenter {

    private SplashContract.ISplashView mView;
    private MineModel mModel;

    public SplashPresenter(SplashContract.ISplashView view){
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void loginWithPwd(String mobile, String pwd){
        if (mModel != null) {
            try {
                // Exceptions thrown while starting the call are only printed, and the view then
                // gets neither onLoginSuccess nor onLoginFailure.
                mModel.loginWithPwd(mobile, pwd, new IHttpResult<BaseObjectEntity<UserInfoData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<UserInfoData>> call, Response<BaseObjectEntity<UserInfoData>> response) {
                        if (mView != null) mView.onLoginSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<UserInfoData>> call, Throwable t) {
                        if (mView != null) mView.onLoginFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
