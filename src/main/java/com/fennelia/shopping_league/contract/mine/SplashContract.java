/*
 * Declares a splash screen login with the same loginWithPwd signature and UserInfoData
 * success/failure pair as the login contract. The two are separate types and cannot stand in for
 * each other.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;

import retrofit2.Response;

public class SplashContract {
    public interface ISplashView {
        void onLoginSuccess(Response<BaseObjectEntity<UserInfoData>> response);
        void onLoginFailure(Throwable e);

    }

    public interface ISplashPresenter {
        /**
         * 账号密码登陆
         * @param phone
         * @param password
         */
        void loginWithPwd(String phone, String password);

    }
}
