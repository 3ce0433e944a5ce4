/*
 * Shows one order's details and drives its actions. The order id from the launching intent goes to
 * the presenter, and its callbacks fill the goods list, address, fees and status area. showButton
 * picks which action layouts are visible from the order status; for status 0 it runs a 30-minute
 * payment countdown that reloads the order when it ends. Cancel, confirm and pay each go through
 * the presenter and answer in the matching on…Success/on…Failure callbacks. Payment takes a second
 * step: the returned order string goes to AlipayHelper, whose callback opens PaySuccessActivity.
 */
package com.fennelia.shopping_league.view.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.alipay.AlipayHelper;
import com.fennelia.shopping_league.common.alipay.IPayCallBack;
import com.fennelia.shopping_league.common.alipay.PayResult;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.order.OrderDetailContract;
import com.fennelia.shopping_league.presenter.order.OrderDetailPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.CountDownTimerUtils;
import com.fennelia.shopping_league.view.base.views.AutoHeightListView;
import com.fennelia.shopping_league.view.base.views.CircleImageView;
import com.fennelia.shopping_league.view.base.views.DialogUtils;
import com.fennelia.shopping_league.view.order.adapter.OrderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the view side of the order-detail contract, so the presenter created in initView reports
 * each request back through the callback methods below.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.IOrderDetailView {
    private CircleImageView mStatusImage;
    private TextView mStatus;
    private TextView mTimer;
    private TextView mReceiver;
    private TextView mMobile;
    private TextView mAddress;
    private TextView mFreight;
    private TextView mCommodityTotal;
    private TextView mOrderTotal;
    private TextView mOrderNum;
    private TextView mOrderTime;
    private LinearLayout mButtonLayout;
    private LinearLayout mPayLayout;
    private TextView mCancel;
    private TextView mPay;
    private LinearLayout mConfirmLayout;
    private TextView mLogistic;
    private TextView mConfirm;
    // 列表
    private AutoHeightListView mListView;
    /**
     * This is the same list instance the adapter holds, so onSuccess refills it in place and only
     * has to call notifyDataSetChanged.
     */
    private List<OrderDetailData.OrderGoods> list;
    private OrderDetailAdapter mAdapter;
    // 订单号
    private String orderId;
    // 快递单号/快递公司
    private String mCourierNo, mCourier;
    // 支付帮助类
    private AlipayHelper mPayHelper;
    // 取消订单提示框
    private Dialog mDialogCancel;

    /**
     * Set in initView; every request helper checks it for null, so a call made before initView
     * sends nothing.
     */
    private OrderDetailContract.IOrderDetailPresenter mPresenter;

    /**
     * Created only when a status-0 order still has time left and null until then, which is why
     * stopCountDownTimer and onDestroy check it first.
     */
    private CountDownTimerUtils mTimerUtils;

    /**
     * Each tick writes the remaining time into mTimer; when the countdown ends the order is
     * reloaded, so showButton redraws from the status the server now reports.
     */
    CountDownTimerUtils.onTimerCountDownListener onTimerListener = new CountDownTimerUtils.onTimerCountDownListener() {
        @Override public void onTick(long millisUntilFinished) {
            mTimer.setText(mTimerUtils.formatTime(millisUntilFinished));
        }
        @Override public void onFinish() {
            getOrderDetailData();
        }
    };

    /**
     * The extra key "orderId" must match the one read in initData; PaySuccessActivity also opens
     * this screen through here.
     */
    public static void enterActivity(Activity activity, String mOrderNO) {
        Intent mIntent = new Intent(activity, OrderDetailActivity.class);
        mIntent.putExtra("orderId", mOrderNO);
        activity.startActivity(mIntent);
    }

    @Override protected int setContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Built before the click listeners are set, so every action has a presenter to call.
        mPresenter = new OrderDetailPresenter(this);
        // 支付状态图标/描述
        mStatusImage = findView(R.id.activity_order_detail_image);
        mStatus = findView(R.id.activity_order_detail_status);
        // 剩余支付时间
        mTimer = findView(R.id.activity_order_detail_count_down);
        // 收货人信息
        mReceiver = findView(R.id.activity_order_detail_receiver);
        mMobile = findView(R.id.activity_order_detail_mobile);
        mAddress = findView(R.id.activity_order_detail_address);
        // 费用
        mFreight = findView(R.id.activity_order_detail_carriage);
        mCommodityTotal = findView(R.id.activity_order_detail_commodity_price);
        mOrderTotal = findView(R.id.activity_order_detail_total);
        // 订单信息
        mOrderNum = findView(R.id.activity_order_detail_number);
        mOrderTime = findView(R.id.activity_order_detail_time);
        // 订单操作
        mButtonLayout = findView(R.id.activity_order_detail_button_layout);
        mPayLayout = findView(R.id.activity_order_detail_pay_layout);
        mCancel = findView(R.id.activity_order_detail_cancel);
        mPay = findView(R.id.activity_order_detail_pay);
        mConfirmLayout = findView(R.id.activity_order_detail_confirm_layout);
        mLogistic = findView(R.id.activity_order_detail_logistics);
        mConfirm = findView(R.id.activity_order_detail_confirm);

        mCancel.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mLogistic.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // 列表
        mListView = findView(R.id.activity_order_detail_listView);
        // The adapter keeps this reference, so later updates must mutate this list rather than
        // assign a new one, or the adapter would go on showing the old list.
        list = new ArrayList<>();
        mAdapter = new OrderDetailAdapter(this, list);
        mListView.setAdapter(mAdapter);
        // 支付帮助类
        mPayHelper = new AlipayHelper(this);

    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // A missing or empty id sends no request and leaves every view empty.
        if (!TextUtils.isEmpty(orderId)) {
            getOrderDetailData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_detail_cancel:
                // Only the confirm button gets a listener; cancelOrderListener closes this dialog
                // and sends the cancel request, while the other button is passed null.
                mDialogCancel = DialogUtils.createDoubleButtonDialog(this, "", "确定要取消订单吗？", "再想想", "确定", null, cancelOrderListener);
                mDialogCancel.show();
                break;
            case R.id.activity_order_detail_pay:
                // Paying takes two steps: this asks the server for payment parameters, and
                // onPaySuccess hands them to Alipay.
                getPayParams(orderId);
                break;
            case R.id.activity_order_detail_logistics:
                // The courier values come from the last onSuccess, so before the first load they
                // are null.
                LogisticsActivity.enterActivity(this, mCourierNo, mCourier);
                break;
            case R.id.activity_order_detail_confirm:
                confirmOrder();
                break;
        }
    }



    @Override
    public void onSuccess(Response<BaseObjectEntity<OrderDetailData>> response) {
        // Retrofit gives a null body for a non-2xx reply, and in that case the method ends without
        // any message.
        BaseObjectEntity<OrderDetailData> baseObjectEntity = response.body();
        if(baseObjectEntity != null) {
            if(ApiCode.isSuccess(baseObjectEntity.getCode())) {
                OrderDetailData data = baseObjectEntity.getData();
                if(data != null) {
                    // 商品信息
                    List<OrderDetailData.OrderGoods> order_snap = data.getOrder_snap();
                    // A null goods list keeps whatever was shown before rather than clearing it.
                    if(order_snap != null) {
                        list.clear();
                        list.addAll(order_snap);
                        mAdapter.notifyDataSetChanged();
                    }
                    // 地址信息
                    mReceiver.setText(data.getUsername());
                    mMobile.setText(data.getPhone());
                    mAddress.setText(data.getAddress());
                    // 时间/编号
                    mOrderTime.setText(data.getCreate_time());
                    mOrderNum.setText(data.getOrder_no());
                    // Stored for the logistics button, which passes them to LogisticsActivity.
                    mCourierNo = data.getCourier_no();
                    mCourier = data.getCourier();
                    // 费用 总价=运费+价格
                    String freight = data.getFreight();
                    String price = data.getPrice();
                    // An empty string counts as 0; any other text that is not a number makes
                    // Double.valueOf throw NumberFormatException.
                    double dFreight = 0,dPrice = 0;
                    if(!TextUtils.isEmpty(freight)) dFreight = Double.valueOf(freight);
                    if(!TextUtils.isEmpty(price)) dPrice = Double.valueOf(price);
                    // Rounds the sum to two decimals: freight "8" and price "25.5" give 33.5,
                    // times 100 is 3350, back to 33.5, shown as ￥33.5 because a double prints
                    // without trailing zeros.
                    double total = Math.round((dFreight + dPrice) * 100) / 100.0;
                    mFreight.setText("￥" + freight);
                    mCommodityTotal.setText("￥" + price);
                    mOrderTotal.setText("￥" + total);
                    // 按钮
                    showButton(data.getStatus(), data.getCreate_time());
                }
            } else {
                ToastUtils.showShort(baseObjectEntity.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.e("获取详情数据错误：error=" + e.toString());
    }

    @Override
    public void onCancelSuccess(Response<ResponseBody> response) {
        // This reply comes as a raw body, so code and msg are parsed by hand; OkHttp's
        // body.string() consumes the stream and can be read only once.
        ResponseBody body = response.body();
        if(body != null) {
            try {
                JSONObject jsonObject = new JSONObject(body.string());
                if(ApiCode.isSuccess(jsonObject.getString("code"))) {
                    // On success the order is reloaded so the status area shows the cancelled
                    // state; the server message is toasted in both cases, and a missing key throws
                    // a JSONException that is caught below.
                    getOrderDetailData();
                }
                ToastUtils.showShort(jsonObject.getString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelFailure(Throwable e) {
        LogUtils.e("取消订单错误：error=" + e.toString());
    }

    @Override
    public void onDeleteSuccess(Response<BaseObjectEntity<String>> response) {

    }

    @Override
    public void onDeleteFailure(Throwable e) {
        LogUtils.e("删除订单错误：error=" + e.toString());
    }

    @Override
    public void onConfirmSuccess(Response<BaseObjectEntity<String>> response) {
        BaseObjectEntity<String> baseObjectEntity = response.body();
        if(baseObjectEntity != null) {
            if(ApiCode.isSuccess(baseObjectEntity.getCode())) {
                LogUtils.i("收货确认成功");
                // The user sees no message for a confirmed receipt; the success is only logged,
                // and closing the screen is the only feedback.
                finish();
            } else {
                ToastUtils.showLong(baseObjectEntity.getMsg());
            }
        }
    }

    @Override
    public void onConfirmFailure(Throwable e) {
        LogUtils.e("确认收货错误：error=" + e.toString());
    }

    @Override
    public void onPaySuccess(Response<BaseObjectEntity<String>> response) {
        BaseObjectEntity<String> baseObjectEntity = response.body();
        if(baseObjectEntity != null) {
            if(ApiCode.isSuccess(baseObjectEntity.getCode())) {
                // The data string is passed unchanged to payOrder; if it is empty, no payment is
                // launched and no message is shown.
                String data = baseObjectEntity.getData();
                if(!TextUtils.isEmpty(data)) {
                    payOrder(data);
                }
            } else {
                ToastUtils.showShort(baseObjectEntity.getMsg());
            }
        }
    }

    @Override
    public void onPayFailure(Throwable e) {
        LogUtils.e("获取支付订单失败：error=" + e.toString());
    }


    /**
     * Only statuses -1, 0, 1, 2, 3 and 4 are handled. Any other value leaves the status text empty,
     * image 0, the button layout visible, the pay and confirm layouts hidden, and the timer
     * untouched. Only status 0 starts the countdown; the other listed statuses stop it.
     */
    private void showButton(int statusCode, String orderTime) {
        int confirm = View.GONE, button = View.VISIBLE, pay = View.GONE;
        int image = 0;
        String status = "";
        switch (statusCode) {
            case -1:
                status = "订单已取消";
                image = R.drawable.order_state_close;
                button = View.GONE;
                stopCountDownTimer();
                break;
            case 0:
                status = "等待买家付款";
                image = R.drawable.order_state_no_pay;
                pay = View.VISIBLE;
                confirm = View.GONE;
                button = View.VISIBLE;
                // Every reload that still reports status 0 starts the countdown again from the
                // order's creation time.
                countDownTimer(orderTime);
                break;
            case 1:
                status = "等待卖家发货";
                image = R.drawable.order_state_no_sent;
                pay = View.VISIBLE;
                confirm = View.VISIBLE;
                button = View.GONE;
                stopCountDownTimer();
                break;
            case 2:
                status = "买家已发货";
                image = R.drawable.order_state_has_sent;
                pay = View.GONE;
                confirm = View.VISIBLE;
                button = View.VISIBLE;
                stopCountDownTimer();
                break;
            case 3:
            case 4:
                status = "交易成功";
                image = R.drawable.order_state_complete;
                button = View.GONE;
                stopCountDownTimer();
                break;
        }
        mButtonLayout.setVisibility(button);
        mPayLayout.setVisibility(pay);
        mConfirmLayout.setVisibility(confirm);
        mStatus.setText(status);
        mStatusImage.setImageResource(image);
    }

    // 倒计时
    private void countDownTimer(String orderTime) {
        if(!TextUtils.isEmpty(orderTime)) {
            // The payment window is 30 × 60 × 1000 = 1,800,000 ms.
            int minuteTime = 30;
            long payTime = minuteTime * 60 * 1000;
            // The span is the creation time less now, so the time passed is its negation.
            long time = -TimeUtils.getTimeSpanByNow(orderTime, TimeConstants.MSEC);
            // Example: for an order created 10 minutes ago, time is 600,000, so remainTime is
            // 1,200,000 ms, a 20-minute countdown that ticks every 1000 ms.
            long remainTime = payTime - time;
            // Once the window has passed, the timer is hidden and no reload is scheduled.
            if(remainTime > 0) {
                mTimer.setVisibility(View.VISIBLE);
                mTimerUtils = CountDownTimerUtils.getInstance(remainTime, 1000);
                // The listener is attached before start(), so the first tick already reaches
                // mTimer.
                mTimerUtils.setCountDownListener(onTimerListener);
                mTimerUtils.start();
            } else {
                mTimer.setVisibility(View.GONE);
            }
        }
    }

    private void stopCountDownTimer() {
        // If no countdown was ever created, mTimer keeps whatever visibility it had.
        if(mTimerUtils != null) {
            mTimerUtils.cancel();
            mTimer.setVisibility(View.GONE);
        }
    }


    private void getPayParams(String orderId) {
        // Passes the constant 2 through to the presenter along with the order id; the reply
        // arrives in onPaySuccess or onPayFailure.
        if(mPresenter != null) mPresenter.payOrder(2, orderId);
    }


    private void getOrderDetailData() {
        // Also called after a successful cancel and when the countdown finishes, so each of those
        // redraws the page from a fresh server copy.
        if(mPresenter != null) mPresenter.getOrderDetailData(orderId);
    }

    // 取消订单
    View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is closed before the request is sent, so it does not stay on screen while
            // the request runs.
            mDialogCancel.dismiss();
            cancelOrder();
        }
    };
    private void cancelOrder() {
        // Sends an empty second argument; the result comes back through onCancelSuccess or
        // onCancelFailure.
        if(mPresenter != null) mPresenter.cancelOrder(orderId, "");
    }
    // 确认收货
    private void confirmOrder() {
        if(mPresenter != null) mPresenter.confirmOrder(orderId);
    }
    // 删除订单
    private void deleteOrder() {
        if(mPresenter != null) mPresenter.deleteOrder(orderId);
    }

    // 支付宝支付回调
    IPayCallBack payResult = new IPayCallBack() {
        @Override
        public void onPaySuccess(PayResult payResult) {
            ToastUtils.showShort("支付成功");
            PaySuccessActivity.enterActivity(OrderDetailActivity.this, orderId);
            OrderDetailActivity.this.finish();
        }
        @Override
        public void onPayFailure(PayResult payResult) {
            LogUtils.e("支付失败：error=" + payResult.getResult());
            ToastUtils.showShort("支付失败");
        }
    };
    // 支付宝支付订单信息
    private void payOrder(String orderInfo) {
        try {
            // payV2 declares JSONException; it is only printed, so a bad order string fails
            // without any message to the user.
            mPayHelper.payV2(orderInfo, payResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that no tick writes to mTimer and no reload starts after the
        // screen is gone.
        if(mTimerUtils != null) mTimerUtils.cancel();
    }
}
