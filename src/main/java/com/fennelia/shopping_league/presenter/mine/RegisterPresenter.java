/*
 * Turns the registration screen's requests into MineModel calls and hands each outcome back to the
 * view. The constructor stores the view and creates its own MineModel. getCaptcha and register
 * pass their arguments through unchanged and attach a callback. That callback forwards the raw
 * retrofit response on success or the Throwable on failure. Neither method checks its inputs.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.RegisterContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenter implements RegisterContract.IRegisterPresenter {

    private RegisterContract.IRegisterView mView;
    private MineModel mModel;

    public RegisterPresenter(RegisterContract.IRegisterView view){
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getCaptcha(String mobile, int type) {
        if (mModel != null) {
            try {
                // mModel is only assigned by the constructor using new, so this branch always
                // runs. An exception thrown synchronously by the model call is printed and never
                // reaches the view, which then gets neither callback.
                mModel.getCaptcha(mobile, type, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (mView != null) mView.onGetCaptchaSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) mView.onGetCaptchaFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void register(String mobile, String code, String nickname, String password) {
        if (mModel != null) {
            try {
                mModel.register(mobile, code, nickname, password, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        // The response is passed on without its body or status being inspected
                        // here.
                        if (mView != null) mView.onRegisterSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) mView.onRegisterFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
