/*
 * Backs an address form. It loads area data, and it submits either a new address or an update to
 * an existing one. All three methods go through a MineModel built in the constructor, and each
 * pairs its request with an anonymous IHttpResult that forwards to its own success or failure
 * method on the view. The caller picks the write path: editAddress sends an id to the model's
 * manageAddress, and addAddress sends no id to addAddress. Because each path has its own
 * callbacks, the view can tell which outcome it is handling.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AreaData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.AddressContract;
import com.fennelia.shopping_league.model.MineModel;

import retrofit2.Call;
import retrofit2.Response;

public class AddressEditPresenter implements AddressContract.IAddressEditPresenter {
    private AddressContract.IAddressEditView mView;
    private MineModel mModel;

    public AddressEditPresenter(AddressContract.IAddressEditView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getAreaData() {
        if (mModel != null) {
            try {
                // Area data is typed as BaseArrayEntity<AreaData>, while both write calls use
                // BaseObjectEntity<Object>, so the view's handlers receive different wrapper
                // types.
                mModel.getAreaData(new IHttpResult<BaseArrayEntity<AreaData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<AreaData>> call, Response<BaseArrayEntity<AreaData>> response) {
                        if (mView != null) {
                            mView.onAreaSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<AreaData>> call, Throwable t) {
                        if (mView != null) {
                            mView.onAreaFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void editAddress(String id, String name, String phone, String province, String city, String area, String address) {
        if (mModel != null) {
            try {
                // The payload is typed as Object, so the view receives no specific result type for
                // the saved address. It only gets the wrapper in the Response.
                mModel.manageAddress(id, name, phone, province, city, area, address, new IHttpResult<BaseObjectEntity<Object>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<Object>> call, Response<BaseObjectEntity<Object>> response) {
                        if (mView != null) {
                            mView.onEditSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<Object>> call, Throwable t) {
                        if (mView != null) {
                            mView.onEditFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addAddress(String name, String phone, String province, String city, String area, String address) {
        if (mModel != null) {
            try {
                mModel.addAddress(name, phone, province, city, area, address, new IHttpResult<BaseObjectEntity<Object>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<Object>> call, Response<BaseObjectEntity<Object>> response) {
                        if (mView != null) {
                            mView.onAddSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<Object>> call, Throwable t) {
                        if (mView != null) {
                            mView.onAddFailure(t);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
