/*
 * Logs in with a phone number and password and passes the outcome to a view. loginWithPwd forwards
 * the credentials to a MineModel created in the constructor, with an anonymous IHttpResult that
 * calls onLoginSuccess or onLoginFailure.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.LoginContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    private LoginContract.ILoginView mView;
    private MineModel mModel;

    public LoginPresenter(LoginContract.ILoginView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void loginWithPwd(String phone, String password) {
        if (mModel != null) {
            try {
                // The reply is typed as UserInfoData, but nothing from it is stored here. The view
                // receives the Response and must keep any user data it needs.
                mModel.loginWithPwd(phone, password, new IHttpResult<BaseObjectEntity<UserInfoData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<UserInfoData>> call, Response<BaseObjectEntity<UserInfoData>> response) {
                        if (mView != null) {
                            mView.onLoginSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<UserInfoData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onLoginFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
