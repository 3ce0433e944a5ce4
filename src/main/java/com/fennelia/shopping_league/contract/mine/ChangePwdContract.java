/*
 * Declares a password change that takes a captcha. getCaptcha sends a phone and an int type, then
 * changePwd submits the phone, captcha code, old password and new password. Both replies arrive as
 * bare BaseEntity responses.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;

import retrofit2.Response;

public class ChangePwdContract {
    public interface IChangePwdView {
        void onGetCaptchaSuccess(Response<BaseEntity> response);
        void onGetCaptchaFailure(Throwable e);
        void onChangeSuccess(Response<BaseEntity> response);
        void onChangeFailure(Throwable e);
    }

    public interface IChangePwdPresenter {
        /**
         * 获取验证码
         */
        void getCaptcha(String phone, int type);
        /**
         * 修改密码
         */
        void changePwd(String phone, String code, String old_password, String password);
    }
}
