/*
 * Sends a logout request through its own MineModel and reports the result to the settings view:
 * the raw response on success, the Throwable on failure. An exception raised while starting the
 * call is only printed.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.SettingContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPresenter implements SettingContract.ISettingPresenter {

    /**
     * Public, unlike the view fields of the other presenters, so outside code can swap or clear
     * it. Each callback reads it when it fires, so a view cleared in the meantime receives
     * nothing.
     */
    public SettingContract.ISettingView mView;
    private MineModel mModel;

    public SettingPresenter(SettingContract.ISettingView view){
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void logout() {
        if (mModel != null) {
            try {
                mModel.logout(new IHttpResult<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (mView != null) mView.onLogoutSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (mView != null) mView.onLogoutFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
