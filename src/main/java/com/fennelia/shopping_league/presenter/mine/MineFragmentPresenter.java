/*
 * Loads user info for a view through a MineModel built in the constructor. getUserInfo gives the
 * model an anonymous IHttpResult that forwards the Response to onUserInfoSuccess or the Throwable
 * to onUserInfoFailure.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.MineFragmentContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class MineFragmentPresenter implements MineFragmentContract.IMineFragmentPresenter {
    private MineFragmentContract.IMineFragmentView mView;
    private MineModel mModel;

    public MineFragmentPresenter(MineFragmentContract.IMineFragmentView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getUserInfo() {
        if (mModel != null) {
            try{
                // The reply is typed as UserInfoData, the same type LoginPresenter receives, and
                // it reaches the view inside the unexamined Response.
                mModel.getUserInfo(new IHttpResult<BaseObjectEntity<UserInfoData>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<UserInfoData>> call, Response<BaseObjectEntity<UserInfoData>> response) {
                        if (mView != null) {
                            mView.onUserInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<UserInfoData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onUserInfoFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getOrderFormInfo() {

    }
}
