/*
 * Declares the profile screen. The presenter loads user info and order counts, but the view
 * declares callbacks only for the UserInfoData reply, so nothing on this view receives the order
 * counts.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;

import retrofit2.Response;

public class MineFragmentContract {
    public interface IMineFragmentView {
        void onUserInfoSuccess(Response<BaseObjectEntity<UserInfoData>> response);
        void onUserInfoFailure(Throwable e);
    }

    public interface IMineFragmentPresenter {
        /**
         * 获取用户信息
         */
        void getUserInfo();

        /**
         * 获取订单的各种数量
         */
        void getOrderFormInfo();

    }
}
