/*
 * Resets a password with a captcha instead of the old password. getCaptcha requests a captcha for
 * a phone number and an int type, and forgetPwd then submits the phone, captcha and new password.
 * Both calls go through a MineModel built in the constructor and report through anonymous
 * IHttpResult callbacks. The reset reports through onChangeSuccess and onChangeFailure, the same
 * names that ChangePwdPresenter uses for its change request.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.ForgetPwdContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPwdPresenter implements ForgetPwdContract.IForgetPwdPresenter {

    private ForgetPwdContract.IForgetPwdView mView;
    private MineModel mModel;

    public ForgetPwdPresenter(ForgetPwdContract.IForgetPwdView view) {
        mView = view;
        mModel = new MineModel();
    }


    @Override
    public void getCaptcha(String phone, int type) {
        if (mModel != null) {
            try {
                mModel.getCaptcha(phone, type, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (mView != null) {
                            mView.onGetCaptchaSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) {
                            mView.onGetCaptchaFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void forgetPwd(String phone, String captcha, String password) {
        if (mModel != null) {
            try {
                mModel.forgetPwd(phone, captcha, password, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        // A completed reset is reported through onChangeSuccess rather than a
                        // reset-specific method, so the view handles it under that name.
                        if (mView != null) {
                            mView.onChangeSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) {
                            mView.onChangeFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
