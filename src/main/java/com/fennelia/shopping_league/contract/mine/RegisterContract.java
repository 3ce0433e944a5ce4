package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;

import retrofit2.Response;

public class RegisterContract {
    public interface IRegisterView {
        void  onGetCaptchaSuccess(Response<BaseEntity> response);
        void  onGetCaptchaFailure(Throwable e);
        void  onRegisterSuccess(Response<BaseEntity> response);
        void  onRegisterFailure(Throwable e);
    }

    /**
     * register passes nickname and password separately. They are adjacent Strings, so the compiler
     * does not check their order.
     */
    public interface  IRegisterPresenter {
        /**
         * 获取验证码
         *
         * @param type
         */
        void getCaptcha(String phone, int type);
        /**
         * 注册
         *
         * @param phone
         * @param code
         * @param nickname
         * @param password
         */
        void register(String phone, String code, String nickname, String password);
    }
}
