/*
 * Declares logout: the presenter's logout takes no arguments, and the view gets a bare BaseEntity
 * response or a Throwable.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;

import retrofit2.Response;

public class SettingContract {
    public interface ISettingView {
        void onLogoutSuccess(Response<BaseEntity> response);
        void onLogoutFailure(Throwable e);
    }

    public interface ISettingPresenter {
        /**
         * 退出登录
         */
        void logout();
    }
}
