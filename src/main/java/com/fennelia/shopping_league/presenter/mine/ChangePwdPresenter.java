/*
 * Drives a password change that needs a captcha. getCaptcha requests a captcha for a phone number
 * and an int type, and changePwd submits the phone, captcha, old password and new password. Both
 * go through a MineModel built in the constructor and report through anonymous IHttpResult
 * callbacks to separate success and failure pairs on the view. The order is not enforced here:
 * changePwd can be called without a prior getCaptcha.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.ChangePwdContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePwdPresenter implements ChangePwdContract.IChangePwdPresenter {

    private ChangePwdContract.IChangePwdView mView;
    private MineModel mModel;

    public ChangePwdPresenter(ChangePwdContract.IChangePwdView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getCaptcha(String phone, int type) {
        if (mModel != null) {
            try {
                // Both requests use the plain BaseEntity with no typed payload, so the view reads
                // only the wrapper and the HTTP response.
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
    public void changePwd(String phone, String captcha, String oldPwd, String newPwd) {
        if (mModel != null) {
            try {
                mModel.changePwd(phone, captcha, oldPwd, newPwd, new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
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
