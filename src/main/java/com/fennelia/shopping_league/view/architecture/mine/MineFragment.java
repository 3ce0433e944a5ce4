/*
 * Builds the account screen: the profile header, order-status entries and account links, with most
 * destinations opened only after a login check and LoginActivity opened otherwise. initData
 * registers for EventBus, draws the header from values cached in MyApplication and, when logged
 * in, asks MineFragmentPresenter for user info. The presenter answers through onUserInfoSuccess or
 * onUserInfoFailure, and success caches the user info and the store fields that the "my store" tap
 * reads. Login and logout events arrive in event(), which redraws the header and, on login,
 * refetches. onDestroy unregisters from EventBus, matching the register call in initData.
 */
package com.fennelia.shopping_league.view.architecture.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.MineFragmentContract;
import com.fennelia.shopping_league.presenter.mine.MineFragmentPresenter;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.architecture.mine.activity.AboutQQHActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.CollectionActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.SettingActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.WalletActivity;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.CircleImageView;
import com.fennelia.shopping_league.view.base.views.DialogUtils;
import com.fennelia.shopping_league.view.order.activity.LogisticsActivity;
import com.fennelia.shopping_league.view.order.activity.OrdersActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as the view side of MineFragmentContract and as the single click listener for the header
 * and menu rows registered in initView.
 */
@SuppressWarnings("unused")
public class MineFragment extends BaseFragment
        implements MineFragmentContract.IMineFragmentView, OnClickListener {
    /**
     * Created in initView; getUserInfo skips the request while this is still null.
     */
    private MineFragmentContract.IMineFragmentPresenter mPresenter;
    private TextView mAboutQQH;
    private TextView mAddress;
    private TextView mAfterSale;
    private TextView mAfterSaleCount;
    private TextView mCollection;
    /**
     * Kept in a field because enterQQListener must dismiss it; a new dialog replaces it on every
     * after-sale tap.
     */
    private Dialog mDialogAfterSale;
    /**
     * The dialog's own button listener reads this field, and it is assigned before show(), so it
     * is set by the time the button can be tapped.
     */
    private Dialog mDialogEvaluate;
    private TextView mMyStore;
    private TextView mNickName;
    private TextView mNoEvaluate;
    private TextView mNoEvaluateCount;
    private TextView mNoPay;
    private TextView mNoPayCount;
    private TextView mNoReceive;
    private TextView mNoReceiveCount;
    private TextView mNoSent;
    private TextView mNoSentCount;
    private TextView mOrderForm;
    private CircleImageView mPhoto;
    private TextView mSettings;
    private TextView mWallet;
    /**
     * storeId and hasStore are set only in onUserInfoSuccess and cleared at each login. Until that
     * login's user info succeeds, hasStore stays false and "my store" shows the no-store toast.
     */
    private String storeId;
    private boolean hasStore = false;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The presenter receives this fragment as its view and delivers results to
        // onUserInfoSuccess and onUserInfoFailure.
        mPresenter = new MineFragmentPresenter(this);
        mPhoto = findView(R.id.fragment_mine_photo);
        mNickName = findView(R.id.fragment_mine_nickName);

        mOrderForm = findView(R.id.fragment_mine_order_form);
        mNoPay = findView(R.id.fragment_mine_no_pay);
        mNoPayCount = findView(R.id.fragment_mine_no_pay_count);
        mNoSent = findView(R.id.fragment_mine_no_sent);
        mNoSentCount = findView(R.id.fragment_mine_no_sent_count);
        mNoReceive = findView(R.id.fragment_mine_no_receive);
        mNoReceiveCount = findView(R.id.fragment_mine_no_receive_count);
        mNoEvaluate = findView(R.id.fragment_mine_no_evaluate);
        mNoEvaluateCount = findView(R.id.fragment_mine_no_evaluate_count);
        mAfterSale = findView(R.id.fragment_mine_after_sale);
        mAfterSaleCount = findView(R.id.fragment_mine_after_sale_count);
        mWallet = findView(R.id.fragment_mine_wallet);
        mAddress = findView(R.id.fragment_mine_address_management);
        mMyStore = findView(R.id.fragment_mine_my_store);
        mAboutQQH = findView(R.id.fragment_mine_about_qqh);
        mSettings = findView(R.id.fragment_mine_settings);
        mCollection = findView(R.id.fragment_mine_my_collection);

        // Every row below goes through onClick below, which picks the action by view id.
        mPhoto.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mOrderForm.setOnClickListener(this);
        mNoPay.setOnClickListener(this);
        mNoSent.setOnClickListener(this);
        mNoReceive.setOnClickListener(this);
        mNoEvaluate.setOnClickListener(this);
        mAfterSale.setOnClickListener(this);
        mWallet.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mMyStore.setOnClickListener(this);
        mAboutQQH.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        // This row has its own listener instead of a case in onClick: no login check, and fixed
        // tracking arguments are passed to LogisticsActivity.
        findView(R.id.fragment_mine_logistics).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsActivity.enterActivity(mActivity, "215261257658", "ZTO");
            }
        });
    }

    @Override
    protected void initData() {
        // Registers before the first fetch so that login and logout events posted from here on
        // reach event().
        EventBusUtils.register(this);
        // Draws the header even when logged out, showing the default photo and the login prompt;
        // the network fetch only happens for a logged-in user.
        setHeadAndNickName();
        if (MyApplication.isLogin()) {
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Login-gated cases open LoginActivity and return instead of falling through to their
        // destination; about, settings and wallet open without any check.
        switch (v.getId()) {
            case R.id.fragment_mine_about_qqh://关于起亲号
                AboutQQHActivity.enterAboutQQHActivity(mActivity);
                break;
            case R.id.fragment_mine_address_management://地址管理
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                AddressActivity.enterAddressActivity(mActivity);
                break;
            case R.id.fragment_mine_after_sale://售后退款
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                // The first button gets a null listener and the second gets enterQQListener, which
                // dismisses this dialog before trying to open the chat app.
                mDialogAfterSale = DialogUtils.createDoubleButtonDialog(mActivity, null,
                        "功能开发中，如有任何疑问，请联系客服QQ：1234567890", "知道了", "进入QQ",
                        null, enterQQListener);
                mDialogAfterSale.show();
                break;
            case R.id.fragment_mine_my_collection://我的收藏
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                CollectionActivity.enterActivity(mActivity);
                break;
            case R.id.fragment_mine_my_store://我的店铺
                // A logged-in user whose user-info request has not succeeded yet, or whose
                // merchant flag is not 1, sees the no-store toast instead of StoreActivity.
                if (MyApplication.isLogin()) {
                    if (hasStore) {
                        StoreActivity.enterActivity(mActivity, storeId);
                    } else {
                        ToastUtils.showShort("未拥有店铺");
                    }
                } else {
                    LoginActivity.enterLoginActivity(mActivity);
                }
                break;
            case R.id.fragment_mine_nickName://头像和昵称
                // For a logged-in user this tap does nothing; only a logged-out user is sent to
                // login.
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                }
                break;
            case R.id.fragment_mine_no_evaluate://待评价订单
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                // Rebuilt on every tap; the single button only dismisses it.
                mDialogEvaluate = DialogUtils.createSingleDialog(mActivity, true, null,
                        "此功能正在开发中，敬请期待", "好的", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialogEvaluate.dismiss();
                            }
                        });
                mDialogEvaluate.show();
                break;
            case R.id.fragment_mine_no_pay://待支付订单
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                // Each order entry opens the same OrdersActivity, and the OrdersActivity constant
                // passed in picks which orders it opens on.
                OrdersActivity.enterOrderFormActivity(mActivity,
                        OrdersActivity.ORDER_NO_PAY);
                break;
            case R.id.fragment_mine_no_receive://待收货订单
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                OrdersActivity.enterOrderFormActivity(mActivity,
                        OrdersActivity.ORDER_NO_RECEIVE);
                break;
            case R.id.fragment_mine_no_sent://待发货订单
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                OrdersActivity.enterOrderFormActivity(mActivity,
                        OrdersActivity.ORDER_NO_SENT);
                break;
            case R.id.fragment_mine_order_form://我的订单
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(mActivity);
                    return;
                }
                OrdersActivity.enterOrderFormActivity(mActivity,
                        OrdersActivity.ORDER_ALL);
                break;
            case R.id.fragment_mine_settings://设置
                SettingActivity.enterSettingsActivity(mActivity);
                break;
            case R.id.fragment_mine_wallet://我的钱包
                WalletActivity.enterWalletActivity(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserInfoSuccess(Response<BaseObjectEntity<UserInfoData>> response) {
        // Retrofit gives a null body for a non-2xx or empty response, and in that case nothing is
        // cached or shown.
        BaseObjectEntity<UserInfoData> baseEntity = response.body();
        if (baseEntity != null) {
            // ApiCode decides success from the response code; any other code shows the server's
            // message and leaves storeId and hasStore unchanged.
            if (ApiCode.isSuccess(baseEntity.getCode())) {
                UserInfoData data = baseEntity.getData();
                // Saved into MyApplication, where the header and other screens read the nickname
                // and head URL from.
                MyApplication.saveUserInfo(data);
                storeId = data.getStore_id();
                // Only a merchant value of exactly 1 counts: 1 gives true, while 0 or 2 give
                // false.
                hasStore = data.getMerchant() == 1;
            } else {
                ToastUtils.showShort(baseEntity.getMsg());
            }
        }
    }

    @Override
    public void onUserInfoFailure(Throwable e) {
        // A failed request is only logged, so after a login the store fields stay at their cleared
        // values and "my store" shows the no-store toast.
        LogUtils.e("获取用户信息错误：error=" + e.toString());
    }

    /**
     * This runs on the main thread because it touches views. Login (1001) also clears the previous
     * account's store fields and refetches user info to fill them; logout (1002) only redraws, since
     * there is no session to query.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage<Object> message) {
        if (message != null) {
            // Codes other than 1001 and 1002 are ignored.
            switch (message.getCode()) {
                case 1001://登录成功
                    setHeadAndNickName();
                    // Cleared before the refetch so the previous account's store cannot be opened
                    // while the new request is pending.
                    storeId = null;
                    hasStore = false;
                    getUserInfo();
                    break;
                case 1002://退出登录
                    setHeadAndNickName();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置头像和昵称
     */
    private void setHeadAndNickName() {
        // Logged in: loads the cached head URL and falls back to the launcher drawable if loading
        // fails. Logged out: shows the default photo and the click_to_login string.
        if (MyApplication.isLogin()) {
            GlideApp.with(this)
                    .load(MyApplication.getHeadUrl())
                    .error(R.drawable.ic_launcher_round)
                    .into(mPhoto);
            mNickName.setText(MyApplication.getNickName());
        } else {
            GlideApp.with(this).load(R.drawable.ic_photo_default).into(mPhoto);
            mNickName.setText(getResources().getString(R.string.click_to_login));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Guards calls made before initView has created the presenter.
        if (mPresenter != null) {
            mPresenter.getUserInfo();
        }
    }

    /**
     * Reached only from the after-sale dialog, the only place that uses it, so mDialogAfterSale
     * has already been assigned when it runs.
     */
    OnClickListener enterQQListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mDialogAfterSale.dismiss();
            // startActivity is attempted only when MobileUtils finds the chat app installed;
            // otherwise the user gets a toast instead.
            if (MobileUtils.isQQApkExist(mActivity)) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1234567890&version=1")));
            } else {
                ToastUtils.showShort("本机未安装QQ应用");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so a destroyed fragment stops receiving login
        // events.
        EventBusUtils.unregister(this);
    }
}
