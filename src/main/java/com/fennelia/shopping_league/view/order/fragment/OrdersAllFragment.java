/*
 * Shows a paged list of orders for one status filter and handles the per-order actions: cancel,
 * pay, view logistics, confirm receipt, and open the detail or confirm page. Pull-to-refresh and
 * load-more both go through getOrdersAll(), which bumps page and asks OrdersAllPresenter for 20
 * orders. The on*Success/on*Failure view callbacks then fill the shared list that OrdersAllAdapter
 * renders. Adapter button clicks reach buttonClickListener; cancel and confirm go through a
 * two-button dialog whose ConfirmOrderListener calls the presenter, and the reply reloads from
 * page 1. Paying first fetches a parameter string, then hands it to AlipayHelper, whose result
 * lands in payResult.
 */
package com.fennelia.shopping_league.view.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.alipay.AlipayHelper;
import com.fennelia.shopping_league.common.alipay.IPayCallBack;
import com.fennelia.shopping_league.common.alipay.PayResult;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.order.OrdersAllContract;
import com.fennelia.shopping_league.presenter.order.OrdersAllPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.base.utils.RecyclerViewDivider;
import com.fennelia.shopping_league.view.base.views.DialogUtils;
import com.fennelia.shopping_league.view.order.activity.LogisticsActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;
import com.fennelia.shopping_league.view.order.activity.OrderDetailActivity;
import com.fennelia.shopping_league.view.order.activity.PaySuccessActivity;
import com.fennelia.shopping_league.view.order.adapter.OrdersAllAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * message:全部订单fragment
 */

public class OrdersAllFragment extends BaseFragment implements OrdersAllContract.IOrdersAllView,OnRefreshLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrdersAllAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter; callbacks change it in place and then notify
     * the adapter, and button clicks index it by row position.
     */
    private List<OrdersData.Order> list;
    private OrdersAllContract.IOrdersAllPresenter mPresenter;

    /**
     * Holds the page last requested, not the last one loaded. getOrdersAll() increments it before
     * each request, so 0 means the next request fetches page 1; a failed request takes its
     * increment back, so the next one asks for the same page again.
     */
    private int page = 0;
    /**
     * Status filter read from the arguments in onCreate and sent with every page request; it stays
     * 0 when the fragment was created without arguments.
     */
    private int status;

    private AlipayHelper mPayHelper;
    /**
     * The most recently shown cancel and confirm dialogs, kept so ConfirmOrderListener can dismiss
     * them after sending its request.
     */
    private Dialog mCancelDialog;
    private Dialog mConfirmDialog;
    /**
     * Type tags that ConfirmOrderListener compares against to choose between confirming receipt
     * and cancelling.
     */
    int confirm_order = 12;
    int cancel_order = 13;
    /**
     * Order number of the payment in progress, set by the pay button and read by payResult to open
     * PaySuccessActivity; it is cleared only on success.
     */
    private String currentOrderNo;



    /**
     * The status is stored under the key "statue", which onCreate must read back with the same
     * spelling.
     */
    public static OrdersAllFragment newInstance(int state) {
        OrdersAllFragment fragment = new OrdersAllFragment();
        Bundle args = new Bundle();
        args.putInt("statue", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt("statue");
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_orders_all;
    }

    @Override
    protected void initView() {
        // The presenter is created here, so getOrdersAll() and the other request helpers do
        // nothing before initView runs, because of their null checks.
        mPresenter = new OrdersAllPresenter(this);
        mRefreshLayout = findView(R.id.fragment_orders_all_rootView);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findView(R.id.fragment_orders_all_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mActivity,LinearLayoutManager.VERTICAL,R.drawable.recycler_view_divider_order));
        list = new ArrayList<>();

        // The adapter receives the same list instance, which is why later clear and addAll calls
        // on list appear after notifyDataSetChanged.
        mAdapter = new OrdersAllAdapter(mActivity,list,buttonClickListener,itemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mPayHelper = new AlipayHelper(mActivity);
    }

    @Override
    protected void initData() {
        // autoRefresh puts the layout into its refreshing state, and the explicit getOrdersAll
        // call requests page 1 starting from page 0.
        mRefreshLayout.autoRefresh();
        getOrdersAll();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more advances to the next page; page holds the last requested page, so for example
        // 2 becomes 3.
        getOrdersAll();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes getOrdersAll request page 1, and onAllSuccess clears the list when
        // page is 1, so a refresh replaces the orders rather than appending to them.
        page = 0;
        getOrdersAll();
    }

    @Override
    public void onAllSuccess(Response<BaseObjectEntity<OrdersData>> response) {
        BaseObjectEntity<OrdersData> body = response.body();
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                // Only the first page replaces the list: after a refresh page is 1 and the old
                // orders are cleared, while page 2 or later appends.
                if (page == 1) {
                    list.clear();
                }

                OrdersData data = body.getData();
                // A null data payload leaves the list untouched and skips the adapter
                // notification.
                if (data != null) {
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                String msg = body.getMsg();
                ToastUtils.showShort(msg);
                // An error code rolls page back, so the next load-more asks for the same page
                // again; a null body does not roll it back.
                page --;
            }
        }
        // Reached for null bodies and error codes too, so the refresh or load-more spinner is
        // stopped on every path of this method.
        stopRefreshLoadMore();
    }

    @Override
    public void onAllFailure(Throwable error) {
        LogUtils.e("获取所有订单数据错误：error=" + error.toString());
        // A network failure also undoes the increment made by getOrdersAll.
        page --;
        stopRefreshLoadMore();
    }

    @Override
    public void onPaySuccess(Response<BaseObjectEntity<String>> response) {
        BaseObjectEntity<String> body = response.body();

        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                // The data field is the payment parameter string, handed straight to
                // AlipayHelper.payV2; an empty one is ignored without any message.
                String params = body.getData();

                if (!TextUtils.isEmpty(params)) {
                    payOrder(params);
                }
            } else {
                ToastUtils.showShort(body.getMsg());
            }
        }
    }

    @Override
    public void onPayFailure(Throwable error) {
        // Only logged; the user gets no toast when fetching the pay parameters fails.
        LogUtils.e("获取支付订单失败：error=" + error.toString());
    }

    @Override
    public void onCancelSuccess(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        JSONObject obj = null;
        if (body != null) {
            try {
                // The raw body is parsed by hand; a missing code or msg key throws JSONException,
                // which is caught below, so no toast appears in that case.
                obj = new JSONObject(body.string());
                String code = obj.getString("code");
                if (ApiCode.isSuccess(code)){
                    // A successful cancel reloads from page 1 to show the new status; the server
                    // msg is toasted whether or not the cancel succeeded.
                    page=0;
                    getOrdersAll();
                }
                ToastUtils.showShort(obj.getString("msg"));

            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelFailure(Throwable error) {
        LogUtils.e("订单取消失败：error=" + error.toString());
    }

    @Override
    public void onConfirmSuccess(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        JSONObject obj = null;
        if (body != null) {
            try {
                obj = new JSONObject(body.string());
                String code = obj.getString("code");
                if (ApiCode.isSuccess(code)) {
                    ToastUtils.showShort("收货成功");
                }else {
                    ToastUtils.showShort(obj.getString("msg"));
                }

                // The list is reloaded from page 1 after both success and failure codes, as after
                // a cancel.
                page = 0;
                getOrdersAll();

            }catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfirmFailure(Throwable error) {
        LogUtils.e("订单确认失败：error=" + error.toString());
    }

    /**
     * 结束刷新和上拉加载
     */
    private void stopRefreshLoadMore(){
        // The state is read once and checked against both cases; when the layout is in neither
        // state, no finish call is made.
        RefreshState state = mRefreshLayout.getState();
        if (state == RefreshState.Refreshing){
            mRefreshLayout.finishRefresh();
        }

        if (state == RefreshState.Loading){
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取全部订单数据
     */
    private void getOrdersAll(){
        if (mPresenter != null){
            // Incrementing before the request makes page name the page in flight; each request
            // asks for 20 orders with the current status filter.
            page ++;
            mPresenter.getOrdersAll(page,20,status);
        }

    }

    /**
     * 获取支付参数
     * @param orderNo  订单号
     */
    private void getPayParams(String orderNo) {
        if (mPresenter != null) {
            mPresenter.payOrder(2, orderNo);
        }
    }

    /**
     * 取消订单
     * @param orderNo 订单号
     */
    private void cancelOrder(String orderNo) {
        if (mPresenter != null) {
            mPresenter.cancelOrder(orderNo,"");
        }
    }

    /**
     * 确认订单
     * @param orderNo 订单号
     */
    private void confirmOrder(String orderNo) {
        if (mPresenter != null) {
            mPresenter.confirmOrder(orderNo);
        }
    }

    /**
     * 支付订单
     * @param payInfo 支付参数
     */
    private void payOrder(String payInfo) {
        try {
            // payResult receives the outcome; a JSONException from payV2 is only printed, so the
            // user sees no message.
            mPayHelper.payV2(payInfo, payResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    IPayCallBack payResult = new IPayCallBack() {
        @Override
        public void onPaySuccess(PayResult payResult) {
            // Uses the number the pay button stored in currentOrderNo, then clears it so a stale
            // number is not reused.
            PaySuccessActivity.enterActivity(mActivity,currentOrderNo);
            currentOrderNo = null;
        }

        @Override
        public void onPayFailure(PayResult payResult) {
            // Failure leaves currentOrderNo set; the next press of the pay button overwrites it.
            LogUtils.e("支付失败：error=" + payResult.getResult());
            ToastUtils.showShort("支付失败");
        }
    };

    OnInnerViewClickListener itemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object item, int childPosition) {
            if (item != null) {
                // For row clicks the adapter passes the row position as item, boxed as an Integer,
                // and childPosition is not used; a null item is ignored.
                int position = (int) item;
                OrdersData.Order order = list.get(position);
                if (order != null) {
                    String orderNo = order.getOrder_no();

                    if (orderNo != null) {
                        OrderDetailActivity.enterActivity(mActivity,orderNo);
                    }

                }
            }
        }
    };

    OnInnerViewClickListener buttonClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object item, int position) {
            // Here item is the action code and position is the row index into list; codes not
            // listed fall through to default and do nothing.
            int clickIndex = (int) item;
            switch (clickIndex) {

                case 124://取消订单
                    // The order number is read when the button is clicked and stored in the
                    // listener, so the dialog acts on that order even if the list is reloaded
                    // before the user answers.
                    mCancelDialog = DialogUtils.createDoubleButtonDialog(
                            mActivity, "", "确定要取消订单吗？",
                            "再想想", "确定", null
                            , new ConfirmOrderListener(list.get(position).getOrder_no(),cancel_order));
                    mCancelDialog.show();
                    break;


                case 125://去付款
                    String orderNo = list.get(position).getOrder_no();
                    if (!TextUtils.isEmpty(orderNo)) {
                        getPayParams(orderNo);
                        // currentOrderNo is remembered for payResult, which needs it to open the
                        // success page.
                        currentOrderNo = orderNo;
                    } else {
                        ToastUtils.showShort("订单号异常");
                    }
                    break;

                case 126://查看物流
                    OrdersData.Order data = list.get(position);
                    // Courier number and courier are passed on as stored on the order, without a
                    // null check.
                    LogisticsActivity.enterActivity(mActivity,data.getCourier_no(),data.getCourier());
                    break;

                case 127://确认收货
                    mConfirmDialog= DialogUtils.createDoubleButtonDialog(
                            mActivity, "", "确认后，该订单将完成交易，是否确认？",
                            "再等等", "确认", null,
                            new ConfirmOrderListener(list.get(position).getOrder_no(),confirm_order));
                    mConfirmDialog.show();
                    break;

                case 128://进入订单确认页
                    OrdersData.Order orderData = list.get(position);
                    // The whole order object is passed with ENTER_STYLE_ORDER rather than only its
                    // number.
                    OrderConfirmActivity.enterActivity(mActivity,orderData,OrderConfirmActivity.ENTER_STYLE_ORDER);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Click listener given to the cancel and confirm dialogs; type selects which request to send
     * and which dialog field to dismiss.
     */
    class ConfirmOrderListener implements View.OnClickListener{
        String orderNo;
        int type;

        ConfirmOrderListener(String orderNo,int type){
            this.orderNo = orderNo;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // A type matching neither tag does nothing and leaves the dialog open.
            if (type == confirm_order){
                confirmOrder(orderNo);
                // Dismisses whatever dialog the field holds, which is the latest one of that kind
                // that was shown.
                mConfirmDialog.dismiss();

            }else if (type == cancel_order){
                cancelOrder(orderNo);
                mCancelDialog.dismiss();
            }
        }
    }
}
