/*
 * Drives order confirmation against its own OrdersModel in three steps: pricing the carts,
 * submitting the order and fetching payment parameters. getOrderPrice turns cart data into a JSON
 * array of per-store goods and reports the priced OrderConfirmData list. onCommitOrder takes such
 * a list plus the chosen address, works out each store's freight, builds a similar array and hands
 * it to commitOrder to send. Nothing is kept between calls, so the caller passes the priced orders
 * back in.
 */
package com.fennelia.shopping_league.presenter.order;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.FreightData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.OrdersConfirmData;
import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.order.OrderConfirmContract;
import com.fennelia.shopping_league.model.OrdersModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OrderConfirmPresenter implements OrderConfirmContract.IOrderConfirmPresenter {

    private OrderConfirmContract.IOrderConfirmView mView;
    private OrdersModel mModel;

    public OrderConfirmPresenter(OrderConfirmContract.IOrderConfirmView view){
        mView = view;
        mModel = new OrdersModel();
    }

    @Override
    public void getOrderPrice(List<CartsData> carts) {
        // A null list sends nothing and gives the view no callback, while an empty list is still
        // sent as an empty array.
        if (carts == null) return;
        if (mModel != null) {
            try {
                // Each cart becomes one object, {storeId, goods:[{goodsId, specId, count}]}, in
                // list order. A null cart still adds an object with an empty goods array and no
                // storeId, so the array length equals carts.size(). For example, two carts with
                // the second null give two objects, the second being {"goods":[]}.
                JSONArray cartParam = new JSONArray();
                for (int i = 0; i < carts.size(); i++) {
                    JSONObject cartItem = new JSONObject();
                    JSONArray goodsArray = new JSONArray();
                    CartsData cartsData = carts.get(i);
                    if(cartsData != null) {
                        CommodityDetailData.Store storeData = cartsData.getStore_id();
                        if (storeData != null) {
                            // org.json removes a key when put with null instead of storing null,
                            // so storeId can be missing even when a store is present.
                            cartItem.put("storeId", storeData.getMem_id());
                        }
                        List<CartsData.Goods> goodsDataList = cartsData.getGoods();
                        if (goodsDataList != null) {
                            for (int j = 0; j < goodsDataList.size(); j++) {
                                CartsData.Goods goodsData = goodsDataList.get(j);
                                // Null goods entries are skipped; goods without a spec are sent
                                // without a specId.
                                if (goodsData == null) continue;
                                JSONObject goodsItem = new JSONObject();
                                goodsItem.put("goodsId", goodsData.getGoods_id());
                                goodsItem.put("specId", goodsData.getSpeci() == null ? null : goodsData.getSpeci().getCode());
                                goodsItem.put("count", goodsData.getCount());
                                goodsArray.put(goodsItem);
                            }
                        }
                    }
                    cartItem.put("goods", goodsArray);
                    cartParam.put(cartItem);
                }
                // The reply is typed as a list of OrderConfirmData, the same type onCommitOrder
                // accepts as its orders.
                mModel.getOrderTotalPrice(cartParam, new IHttpResult<BaseArrayEntity<OrderConfirmData>>() {
                    @Override
                    public void onResponse(Call<BaseArrayEntity<OrderConfirmData>> call, Response<BaseArrayEntity<OrderConfirmData>> response) {
                        if (mView != null) mView.onTotalSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseArrayEntity<OrderConfirmData>> call, Throwable t) {
                        if (mView != null) mView.onTotalFailure(t);
                    }
                });
            } catch (Exception e) {
                // Any exception while building the body stops the request, and the view gets it
                // as a failure.
                e.printStackTrace();
                if (mView != null) mView.onTotalFailure(e);
            }
        }
    }

    @Override
    public void onCommitOrder(AddressData addressData, List<OrderConfirmData> orders) {
        // A null address or order list returns without a request or any view callback.
        if (addressData == null || orders == null) return;
        if (mModel != null) {
            try {
                JSONArray orderParam = new JSONArray();
                // Null entries are skipped outright here, so unlike the price request the array
                // can be shorter than the input list.
                for (int i = 0; i < orders.size(); i++) {
                    OrderConfirmData orderData = orders.get(i);
                    if (orderData != null) {
                        StoreData storeData = orderData.getStore();
                        // Freight starts at 0 and stays 0 when the store is null, when reduce_type
                        // is 1, or when reduce_type is any value other than 0, 1 or 2.
                        float freight = 0;
                        if (storeData != null) {
                            float storeTotalPrice = storeData.getTotalPrice();
                            FreightData freightData = storeData.getFreight();
                            int reduceType = freightData.getReduce_type();
                            switch (reduceType) {
                                // Type 0 charges the store's fixed freight whatever its total.
                                case 0:
                                    freight = freightData.getFixed_freight();
                                    break;
                                case 1:
                                    break;
                                // Type 2 waives freight once the store total reaches reduce2,
                                // inclusive. With reduce2 100 and activity freight 10, a total of
                                // 80 gives freight 10, while 100 or 120 gives 0.
                                case 2:
                                    float activityFreight = freightData.getActivity_freight();
                                    boolean isOutOFActivity = storeTotalPrice >= freightData.getReduce2();
                                    freight = isOutOFActivity ? 0 : activityFreight;
                                    break;
                            }
                        }
                        JSONObject storeItem = new JSONObject();
                        storeItem.put("prompt", "");
                        storeItem.put("freight", freight);
                        // Every store object carries the same address id, taken from the single
                        // address chosen for the whole order.
                        storeItem.put("address", addressData.getgId());
                        // Without a store, the storeId key is left out, as in the total request.
                        if (storeData != null) storeItem.put("storeId", storeData.getMem_id());
                        JSONArray goodsArray = new JSONArray();
                        List<OrderConfirmData.Goods> goodsDataList = orderData.getGoods();
                        if (goodsDataList != null) {
                            for (int j = 0; j < goodsDataList.size(); j++) {
                                // goodsItem is created before the null check, but a null goods
                                // entry is never added, so it simply drops out.
                                JSONObject goodsItem = new JSONObject();
                                OrderConfirmData.Goods goodsData = goodsDataList.get(j);
                                if (goodsData != null) {
                                    goodsItem.put("goodsId", goodsData.getGoods_id());
                                    // A null spec puts null, which org.json treats as removing the
                                    // key, so such goods carry no specId.
                                    goodsItem.put("specId", goodsData.getSpec() == null ? null : goodsData.getSpec().getCode());
                                    goodsItem.put("count", goodsData.getCount());
                                    goodsArray.put(goodsItem);
                                }
                            }
                        }
                        storeItem.put("goods", goodsArray);
                        orderParam.put(storeItem);
                    }
                }
                // Submission starts only after every store object is built. A throw part way sends
                // nothing and reaches the view as a failure.
                commitOrder(orderParam);
            } catch (Exception e) {
                e.printStackTrace();
                if (mView != null) mView.onFailure(e);
            }
        }
    }

    /**
     * Relies on its caller for the mModel check. Exceptions thrown while starting the submission
     * are caught here and only printed, so they never reach onCommitOrder's catch, and the view
     * gets no onFailure for them.
     */
    private void commitOrder(JSONArray array) {
        try {
            mModel.commitOrder(array, new IHttpResult<BaseObjectEntity<OrdersConfirmData>>() {
                @Override
                public void onResponse(Call<BaseObjectEntity<OrdersConfirmData>> call, Response<BaseObjectEntity<OrdersConfirmData>> response) {
                    if (mView != null) mView.onSuccess(response);
                }

                @Override
                public void onFailure(Call<BaseObjectEntity<OrdersConfirmData>> call, Throwable t) {
                    // This is the same onFailure that onCommitOrder uses for build errors, so the
                    // view cannot tell the two apart by callback.
                    if (mView != null) mView.onFailure(t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payOrder(int payType, String orderCodes) {
        if (mModel != null) {
            try {
                // orderCodes is passed through as one unparsed string, and the
                // BaseObjectEntity<String> reply goes whole to onPaySuccess.
                mModel.getPayParams(payType, orderCodes, new IHttpResult<BaseObjectEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<String>> call, Response<BaseObjectEntity<String>> response) {
                        if (mView != null) mView.onPaySuccess(response);
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<String>> call, Throwable t) {
                        if (mView != null) mView.onPayFailure(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
