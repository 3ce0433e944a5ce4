/*
 * Declares phone-and-password login. Its reply carries a UserInfoData body on success or a
 * Throwable on failure, and the view has exactly one callback pair.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;

import retrofit2.Response;

public class LoginContract  {
    public interface ILoginView {
        void onLoginSuccess(Response<BaseObjectEntity<UserInfoData>> response);
        void onLoginFailure(Throwable e);
    }

    public interface ILoginPresenter {
        /***
         * 账号密码登录
         */
        void loginWithPwd(String phone, String password);
    }
}
