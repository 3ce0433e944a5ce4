/*
 * Declares a password reset. getCaptcha sends a phone and an int type, and forgetPwd submits the
 * phone, code and new password, with no old password, unlike the change-password flow. Each
 * request has its own callback pair taking a bare BaseEntity.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;

import retrofit2.Response;

public class ForgetPwdContract {
    public interface  IForgetPwdView {
        void  onGetCaptchaSuccess(Response<BaseEntity> response);
        void onGetCaptchaFailure(Throwable e);
        void onChangeSuccess(Response<BaseEntity> response);
        void onChangeFailure(Throwable e);
    }

    public interface IForgetPwdPresenter {
        /**
         * 获取验证码
         */
        void getCaptcha(String phone, int type);
        /**
         * 修改密码
         * @param phone
         * @param code
         * @param password
         */
        void forgetPwd(String phone, String code, String password);
    }
}
