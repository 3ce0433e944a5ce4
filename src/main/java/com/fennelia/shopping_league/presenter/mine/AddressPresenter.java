/*
 * Lists the user's saved addresses and deletes one by id, reporting each outcome to a view. Both
 * methods call a MineModel created in the constructor with an anonymous IHttpResult. The callback
 * forwards the Response or Throwable to onAddressSuccess or onAddressFailure, or to
 * onDeleteSuccess or onDeleteFailure. Deleting does not reload the list here, so a caller wanting
 * a fresh list must call getAddress again after onDeleteSuccess.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.AddressContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class AddressPresenter implements AddressContract.IAddressPresenter {
    private AddressContract.IAddressView mView;
    private MineModel mModel;

    public AddressPresenter(AddressContract.IAddressView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getAddress() {
        if (mModel != null) {
            try {
                // The list is typed as BaseArrayEntity<AddressData> and is passed on inside the
                // raw Response without any check of status or contents.
                mModel.getAddress(new IHttpResult<BaseArrayEntity<AddressData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<AddressData>> call, Response<BaseArrayEntity<AddressData>> response) {
                        if (mView != null) {
                            mView.onAddressSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<AddressData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onAddressFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteAddress(String id) {
        if (mModel != null) {
            try {
                // The delete reply carries an Object payload, so the view gets only the wrapper
                // and the HTTP response from which to judge success.
                mModel.deleteAddress(id, new IHttpResult<BaseObjectEntity<Object>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<Object>> call, Response<BaseObjectEntity<Object>> response) {
                        if (mView != null) {
                            mView.onDeleteSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<Object>> call, Throwable t) {
                        if (mView != null) {
                            mView.onDeleteFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
