/*
 * Confirms an order before payment. It builds a list of per-store CartsData from one of three
 * entry paths (cart, product detail or an existing order) and sends it to the presenter for
 * pricing. It then shows the priced store groups and a total that includes freight. The user picks
 * an address through AddressActivity and submits. Submitting sends the address and the priced
 * groups. The returned order number is used to fetch Alipay parameters and start payment. The
 * payment callback opens either the success screen or the unpaid-orders list, and then finishes
 * this screen. The state shared between these steps is list (the pricing request), mList (the
 * priced result, which is also submitted), address and currentOrderNo.
 */
package com.fennelia.shopping_league.view.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.alipay.AlipayHelper;
import com.fennelia.shopping_league.common.alipay.IPayCallBack;
import com.fennelia.shopping_league.common.alipay.PayResult;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.FreightData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.common.bean.OrdersConfirmData;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.order.OrderConfirmContract;
import com.fennelia.shopping_league.presenter.order.OrderConfirmPresenter;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressActivity;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.base.views.DialogUtils;
import com.fennelia.shopping_league.view.order.adapter.OrderConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Response;

/**
 * 订单确认
 *
 */

public class OrderConfirmActivity extends BaseActivity implements OrderConfirmContract.IOrderConfirmView {

    /**
     * onActivityResult matches on this code to recognise the address picker's reply.
     */
    private static final int ADDRESS_REQUEST_CODE = 10086;

    /**
     * These are the values of the "style" extra that decide how initData builds list. Any other
     * value, including the default -1, leaves list empty, but a price request is still sent.
     */
    public static final int ENTER_STYLE_CART = 11;
    public static final int ENTER_STYLE_DETAIL = 22;
    public static final int ENTER_STYLE_ORDER = 33;

    /**
     * Cart entry point: the whole ArrayList is stored as a Serializable extra and read back under
     * the "carts" key.
     */
    public static void enterActivity(Activity context, ArrayList<CartsData> carts, int enterStyle) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("style", enterStyle);
        intent.putExtra("carts", carts);
        context.startActivity(intent);
    }

    /**
     * Product-detail entry point: one commodity with a quantity and an optional spec group, which
     * initData wraps into a single CartsData.
     */
    public static void enterActivity(Activity context, CommodityDetailData commodityDetailData, int count, CommodityDetailData.SpecGroup speciGroup, int enterStyle) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("style", enterStyle);
        intent.putExtra("CommodityData", commodityDetailData);
        intent.putExtra("count", count);
        intent.putExtra("speciGroup", speciGroup);
        context.startActivity(intent);
    }

    /**
     * Existing-order entry point: initData rebuilds cart-shaped goods from the order's snapshot.
     */
    public static void enterActivity(Activity context, OrdersData.Order order, int enterStyle) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("style", enterStyle);
        intent.putExtra("Order", order);
        context.startActivity(intent);
    }

    //收货信息
    private TextView mReceiver;
    private TextView mMobile;
    private TextView mAddress;

    //商品列表
    private ListView mListView;

    //总计
    private TextView mTotal;

    //提交订单
    private Button mSubmit;

    /**
     * mList holds the server's priced OrderConfirmData and backs the adapter. list holds the
     * CartsData request that is built in initData and sent for pricing.
     */
    private List<OrderConfirmData> mList;
    private List<CartsData> list;

    private OrderConfirmContract.IOrderConfirmPresenter mPresenter;

    private OrderConfirmAdapter mAdapter;

    private LinearLayout mHeaderRootView;

    private View headerView;

    /**
     * The address stays null until the picker returns one, and submitting is refused while it is
     * null.
     */
    private AddressData address;

    private Dialog mDialogNoStock;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {
        mPresenter = new OrderConfirmPresenter(this);
        mTotal = findView(R.id.activity_order_confirm_total);
        mSubmit = findView(R.id.activity_order_confirm_submit);
        mSubmit.setOnClickListener(this);

        mListView = findView(R.id.activity_order_confirm_listView);
        // The header is inflated without a parent and added to the ListView, so the receiver block
        // scrolls with the goods. Its root view is the click target that opens the address picker.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_order_confirm_header, null);
        mHeaderRootView = headerView.findViewById(R.id.view_order_confirm_header_rootView);
        mReceiver = headerView.findViewById(R.id.view_order_confirm_header_receiver);
        mMobile = headerView.findViewById(R.id.view_order_confirm_header_mobile);
        mAddress = headerView.findViewById(R.id.view_order_confirm_header_address);
        mHeaderRootView.setOnClickListener(this);
        mListView.addHeaderView(headerView);
        mList = new ArrayList<>();
        list = new ArrayList<>();
        mAdapter = new OrderConfirmAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // One helper is kept for the life of the screen and used by payOrder.
        mPayHelper = new AlipayHelper(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        int style = intent.getIntExtra("style", -1);
        if (style == ENTER_STYLE_CART) {
            ArrayList<CartsData> carts = (ArrayList<CartsData>) intent.getSerializableExtra("carts");
            if (carts != null) {
                list.clear();
                list.addAll(carts);
            }
        } else if (style == ENTER_STYLE_DETAIL) {
            CommodityDetailData commodityDetailData = (CommodityDetailData) intent.getSerializableExtra("CommodityData");
            if (commodityDetailData != null) {
                // If no count was passed, the quantity defaults to 1.
                int count = intent.getIntExtra("count", 1);
                CommodityDetailData.SpecGroup speciGroup = (CommodityDetailData.SpecGroup) intent.getSerializableExtra("speciGroup");
                // The single product is wrapped as one store holding one goods entry, so the
                // pricing request has the same shape as the cart path.
                CartsData data = new CartsData();
                List<CartsData.Goods> goodsList = new ArrayList<>();
                CartsData.Goods goods = new CartsData.Goods();
                CommodityData commodityData = new CommodityData();
                commodityData.setGoods_id(commodityDetailData.getGoods_id());
                commodityData.setPrice(commodityDetailData.getPrice());
                commodityData.setOut_price(commodityDetailData.getOut_price());
                commodityData.setImage(commodityDetailData.getImage());
                commodityData.setName(commodityDetailData.getName());
                commodityData.setVolume(commodityDetailData.getVolume());
                commodityData.setPostage(commodityDetailData.getPostage());
                commodityData.setSource(commodityDetailData.getSource());
                commodityData.setStock(commodityDetailData.getStock());
                goods.setgId(commodityData);

                goods.setGoods_id(commodityDetailData.getGoods_id());
                // The spec is null when none was passed.
                goods.setSpeci(speciGroup);
                goods.setCount(count);
                goodsList.add(goods);
                data.setGoods(goodsList);
                // The store id comes from the detail's getStore value.
                data.setStore_id(commodityDetailData.getStore());
                list.add(data);
            }
        } else if (style == ENTER_STYLE_ORDER) {
            OrdersData.Order data = (OrdersData.Order) intent.getSerializableExtra("Order");
            if (data != null) {
                // All snapshot items of the order go under one CartsData that carries the order's
                // store id.
                CartsData cartsData = new CartsData();
                cartsData.setStore_id(data.getStore_id());
                List<CartsData.Goods> goodsList = new ArrayList<>();
                List<OrderDetailData.OrderGoods> orderGoodsList = data.getOrder_snap();
                if (orderGoodsList != null) {
                    for (int i = 0; i < orderGoodsList.size(); i++) {
                        CartsData.Goods goods = new CartsData.Goods();
                        OrderDetailData.OrderGoods orderGoods = orderGoodsList.get(i);
                        goods.setGoods_id(orderGoods.getGoods_id());
                        String countText = orderGoods.getCount();
                        // The count arrives as a string. For example "3" becomes 3, and null
                        // becomes 1. A non-numeric string makes Integer.valueOf throw
                        // NumberFormatException.
                        goods.setCount(countText != null ? Integer.valueOf(countText) : 1);
                        OrderDetailData.OrderGoods.OrderDetailSpec speci = orderGoods.getSpeci();
                        if (speci != null) {
                            // The snapshot spec is copied field by field into a SpecGroup, so the
                            // goods looks like one chosen on a product page.
                            CommodityDetailData.SpecGroup specGroup = new CommodityDetailData.SpecGroup();
                            specGroup.setCode(speci.getCode());
                            specGroup.setImage(speci.getImage());
                            specGroup.setName(speci.getName());
                            specGroup.setPrice(speci.getPrice());
                            specGroup.setStock(speci.getStock());
                            goods.setSpeci(specGroup);
                        }
                        CommodityData commodityData = new CommodityData();
                        // The id, name and image come from the order-level fields of data, so
                        // every goods built in this loop carries the same values.
                        commodityData.setGoods_id(data.getGoods_id());
                        commodityData.setName(data.getName());
                        commodityData.setImage(data.getImage());
                        goods.setgId(commodityData);
                        goodsList.add(goods);
                    }
                }
                cartsData.setGoods(goodsList);
                list.add(cartsData);
            }
        }
        // Pricing is requested on every path, even when list ended up empty.
        getOrderTotalPrice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_confirm_submit:
                if (address == null) {
                    ToastUtils.showLong("请选择收货地址");
                    return;
                }
                confirmOrder();
                break;
            case R.id.view_order_confirm_header_rootView:
                // The chosen address comes back through onActivityResult.
                AddressActivity.enterActivityForResult(OrderConfirmActivity.this, ADDRESS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTotalSuccess(Response<BaseArrayEntity<OrderConfirmData>> response) {
        BaseArrayEntity<OrderConfirmData> body = response.body();
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                List<OrderConfirmData> data = body.getData();
                if (data != null) {
                    // Clearing first makes a new pricing response replace the old groups rather
                    // than add to them.
                    mList.clear();
                    mList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // The total is summed per store. For reduce_type 0 or 1, the fixed freight is
                    // always added. For reduce_type 2, freight is free when the subtotal reaches
                    // getReduce2, and otherwise the activity freight is added. For example, with a
                    // subtotal of 80, a threshold of 99 and an activity freight of 10, the store
                    // adds 90. A subtotal of 120 adds 120. A store with any other reduce_type, or
                    // without store data, adds nothing at all.
                    float total = 0f;
                    for (int i = 0; i < mList.size(); i++) {
                        OrderConfirmData orderConfirmData = mList.get(i);
                        StoreData storeData = orderConfirmData.getStore();
                        if (storeData != null) {
                            float storeTotalPrice = storeData.getTotalPrice();
                            FreightData freightData = storeData.getFreight();
                            float fixed_freight = freightData.getFixed_freight();//固定运费
                            int reduce_type = freightData.getReduce_type();
                            if (reduce_type == 0) {
                                storeTotalPrice += fixed_freight;
                                total += storeTotalPrice;
                            } else if (reduce_type == 1) {
                                storeTotalPrice += fixed_freight;
                                total += storeTotalPrice;
                            } else if (reduce_type == 2) {
                                float per_full_price = freightData.getReduce2();//满足条件金额
                                if (storeTotalPrice >= per_full_price) {
                                    storeTotalPrice += 0;
                                } else {
                                    storeTotalPrice += freightData.getActivity_freight();//活动运费
                                }
                                total += storeTotalPrice;
                            }
                        }
                    }
                    setTotalPrice(total);
                }
            } else {
                // A non-success code shows the server message. A null body does nothing.
                ToastUtils.showShort(body.getMsg());
            }
        }
    }

    @Override
    public void onTotalFailure(Throwable error) {
        LogUtils.e("获取总价失败：error=" + error.toString());
    }

    @Override
    public void onSuccess(Response<BaseObjectEntity<OrdersConfirmData>> response) {
        BaseObjectEntity<OrdersConfirmData> body = response.body();
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                OrdersConfirmData data = body.getData();
                if (data != null) {
                    // The order number is kept in a field because both the payment-parameter
                    // request and the later Alipay callback need it.
                    currentOrderNo = data.getOrderNo();
                    if (!TextUtils.isEmpty(currentOrderNo)) {
                        getPayParams(currentOrderNo);
                    }
                    // Event 1003 is posted after any successful submit with data, even when the
                    // order number is empty and no payment starts.
                    EventBusUtils.sendEvent(new EventMessage<>(1003));
                }
            } else if (ApiCode.isNoStock(body.getCode())) {
                String msg = body.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    mDialogNoStock = DialogUtils.createSingleDialog(this, true, "库存不足", msg.trim().replace(",","\n"), "知道了", null);
                    mDialogNoStock.show();
                }
            } else {
                ToastUtils.showLong(body.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        LogUtils.e("提交订单失败：error" + error.toString());
    }

    private AlipayHelper mPayHelper;
    private String currentOrderNo;

    @Override
    public void onPaySuccess(Response<BaseObjectEntity<String>> response) {
        BaseObjectEntity<String> body = response.body();
        if (body != null) {
            // On success the data string is the payment parameter string that is passed to the
            // Alipay helper. If it is empty, nothing happens.
            if (ApiCode.isSuccess(body.getCode())) {
                String data = body.getData();
                if (!TextUtils.isEmpty(data)) {
                    payOrder(data);

                }
            } else {
                ToastUtils.showShort(body.getMsg());
            }
        }
    }

    @Override
    public void onPayFailure(Throwable error) {
        LogUtils.e("获取支付订单失败：error=" + error.toString());
    }

    /**
     * On success, PaySuccessActivity is started before currentOrderNo is cleared, so it still
     * receives the number. On failure, the user is sent to the unpaid-orders list. In both cases
     * this screen finishes, so it cannot be paid from twice.
     */
    IPayCallBack payResult = new IPayCallBack() {
        @Override
        public void onPaySuccess(PayResult result) {
            PaySuccessActivity.enterActivity(OrderConfirmActivity.this,currentOrderNo);
            currentOrderNo = null;
            OrderConfirmActivity.this.finish();
        }

        @Override
        public void onPayFailure(PayResult result) {
            LogUtils.e("支付失败：error=" + result.getResult());

            OrdersActivity.enterOrderFormActivity(OrderConfirmActivity.this, OrdersActivity.ORDER_NO_PAY);
            OrderConfirmActivity.this.finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the picker returned nothing. Any result code is accepted as long as
        // data is present.
        if (requestCode == ADDRESS_REQUEST_CODE && data != null) {
            address = (AddressData) data.getSerializableExtra("data");
            // The header text changes only when an address arrives, so a previous choice stays
            // shown otherwise.
            if (address != null) {
                mReceiver.setText(address.getName());
                mMobile.setText(address.getPhone());
                mAddress.setText(address.getDetail());
            }
        }
    }

    private void setTotalPrice(float price) {
        // Math.round works on the value times 100, so the result has at most two decimals. For
        // example 12.345 gives round(1234.5) = 1235, and then 12.35. Because it is a float, 10
        // prints as "￥10.0" and 10.5 as "￥10.5".
        price = Math.round(price * 100);//四舍五入，乘以100，
        price = price / 100;//再除以100
        mTotal.setText("￥" + price);
    }

    /**
     * 获取订单总价
     */
    private void getOrderTotalPrice() {
        if (mPresenter != null) {
            // The raw cart-shaped list is sent here. The priced mList is what confirmOrder submits
            // later.
            mPresenter.getOrderPrice(list);
        }
    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        if (mPresenter != null) {
            // The server-priced groups in mList are submitted, not the original request list.
            mPresenter.onCommitOrder(address, mList);
        }
    }

    /**
     * 调用支付宝支付
     */
    private void payOrder(String data) {
        try {
            // A JSONException from the helper is only printed. The user gets no message, and the
            // screen stays open.
            mPayHelper.payV2(data, payResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支付订单
     */
    private void getPayParams(String orderNo) {
        if (mPresenter != null) {
            // The order number comes from the submit response stored in onSuccess.
            mPresenter.payOrder(2, orderNo);
        }
    }
}
