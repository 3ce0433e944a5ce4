/*
 * Presenter for the cart screen: it turns view requests into CartsModel calls and relays each
 * network outcome back to the view as a success or failure callback. Loading passes straight
 * through, while manage and delete first flatten the list of per-store cart entries into a JSON
 * array with one object per goods item. The view and model are set once in the constructor and
 * shared by every request, and an exception raised while building or starting a request is only
 * printed, so the view then hears nothing.
 */
package com.fennelia.shopping_league.presenter.carts;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.carts.CartsFragmentContract;
import com.fennelia.shopping_league.model.CartsModel;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车Fragment相关Presenter
 */
public class CartsFragmentPresenter implements CartsFragmentContract.ICartsFragmentPresenter {
    //View
    private CartsFragmentContract.ICartsFragmentView mView;
    //Model
    private CartsModel mModel;

    public CartsFragmentPresenter(CartsFragmentContract.ICartsFragmentView view) {
        this.mView = view;
        mModel = new CartsModel();
    }

    @Override
    public void getCartsData() {
        if (mModel != null) {
            try {
                mModel.getCartsData(new IHttpResult<BaseArrayEntity<CartsData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<CartsData>> call, Response<BaseArrayEntity<CartsData>> response) {
                        // The whole Retrofit Response is handed over unread, so checking the HTTP
                        // status and body is left to the view.
                        if (mView != null) mView.onCartsSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<CartsData>> call, Throwable t) {
                        if (mView != null) mView.onCartsFailure(t);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while starting the request land here; the view gets no
                // callback for them.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the cart contents back to the model as a flat array of per-item objects, each tagged
     * with its store id and carrying a count.
     */
    @Override
    public void manageCarts(List<CartsData> data) {
        if (mModel != null) {
            // A null list returns before any request, so neither view callback fires; an empty
            // list still sends an empty array.
            if (data == null) return;
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    CartsData cartsData = data.get(i);
                    // Null entries, and entries without a goods list, add nothing, but the
                    // remaining entries are still processed.
                    if (cartsData == null) continue;
                    CommodityDetailData.Store store = cartsData.getStore_id();
                    // A missing store leaves storeId at 0, and that 0 is sent as it is.
                    int storeId = 0;
                    if (store != null) {
                        storeId = store.getMem_id();
                    }
                    List<CartsData.Goods> goodsList = cartsData.getGoods();
                    if (goodsList == null) continue;
                    // Each goods item becomes its own object repeating its store's id, so a store
                    // with three items yields three objects with the same storeId.
                    for (int j = 0; j < goodsList.size(); j++) {
                        CartsData.Goods goods = goodsList.get(j);
                        JSONObject object = new JSONObject();
                        // storeId and count go in as strings here, e.g. store 12 with count 3
                        // gives "12" and "3".
                        object.put("storeId", storeId + "");
                        object.put("goodsId", goods.getGoods_id());
                        object.put("count", goods.getCount() + "");
                        CommodityDetailData.SpecGroup speci = goods.getSpeci();
                        // Without a spec group the speciId key is left out entirely rather than
                        // set to null.
                        if (speci != null) {
                            object.put("speciId", speci.getCode());
                        }
                        array.put(object);
                    }
                }
                // Example: store 5 with two items plus an entry with a null store and one item
                // gives three objects whose storeId values are "5", "5" and "0".
                mModel.manageCarts(array, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mView != null) mView.onManageSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) mView.onManageFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an array like manageCarts, but each object holds only storeId, goodsId and, when
     * present, speciId; no count is sent.
     */
    @Override
    public void deleteCarts(List<CartsData> data) {
        if (mModel != null) {
            if (data == null) return;
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    CartsData cartsData = data.get(i);
                    if (cartsData == null) continue;
                    CommodityDetailData.Store store = cartsData.getStore_id();
                    int storeId = 0;
                    if (store != null) {
                        storeId = store.getMem_id();
                    }
                    List<CartsData.Goods> goodsList = cartsData.getGoods();
                    if (goodsList == null) continue;
                    for (int j = 0; j < goodsList.size(); j++) {
                        CartsData.Goods goods = goodsList.get(j);
                        JSONObject object = new JSONObject();
                        // storeId goes in as a number here, unlike the string form used by
                        // manageCarts.
                        object.put("storeId", storeId);
                        object.put("goodsId", goods.getGoods_id());
                        CommodityDetailData.SpecGroup speci = goods.getSpeci();
                        if (speci != null) {
                            object.put("speciId", speci.getCode());
                        }
                        array.put(object);
                    }
                }
                mModel.deleteCarts(array, new IHttpResult<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mView != null) mView.onDeleteSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (mView != null) mView.onDeleteFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
