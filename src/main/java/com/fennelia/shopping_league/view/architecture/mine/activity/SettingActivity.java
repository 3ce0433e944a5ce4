/*
 * Settings screen whose rows open the forgot-password flow, the change-password flow (or login
 * when no one is signed in), a customer-service dialog and logout. initData shows the app version
 * name from MobileUtils. Logout goes through the presenter, and only a success code from the
 * server clears local user data, posts an EventMessage with code 1002 and closes the screen. The
 * service dialog is kept in callDialog so the listener on its second button can dismiss it before
 * trying to open the chat app.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.SettingContract;
import com.fennelia.shopping_league.presenter.mine.SettingPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.DialogUtils;

import retrofit2.Response;

/**
 * Describe: SettingActivity
 */
public class SettingActivity extends BaseActivity implements SettingContract.ISettingView {
    /**
     * Created in initView; logout() sends nothing while it is null.
     */
    private SettingContract.ISettingPresenter mPresenter;

    private TextView mForgetPwd;
    private TextView mChangePwd;
    private TextView mCurrentVersion;
    private TextView mService;
    private Button mLogout;

    /**
     * Assigned each time the service row is tapped; enterQQListener reads it to dismiss the
     * dialog.
     */
    private Dialog callDialog;

    public static void enterSettingsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mPresenter = new SettingPresenter(this);

        mForgetPwd = findView(R.id.activity_setting_forget_pwd);
        mChangePwd = findView(R.id.activity_setting_change_pwd);
        mCurrentVersion = findView(R.id.activity_setting_version);
        mService = findView(R.id.activity_setting_service);
        mLogout = findView(R.id.activity_setting_logout);

        mForgetPwd.setOnClickListener(this);
        mChangePwd.setOnClickListener(this);
        mService.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCurrentVersion.setText(MobileUtils.getAppVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_forget_pwd://忘记密码
                ForgetPwdActivity.enterForgetPwdActivity(this);
                break;
            case R.id.activity_setting_change_pwd://修改密码（已登录）
                // Changing a password needs a signed-in user, so otherwise the login screen opens
                // instead, and the user must tap again after logging in.
                if (MyApplication.isLogin()) ChangePwdActivity.enterChangePwdActivity(this);
                else LoginActivity.enterLoginActivity(this);
                break;
            case R.id.activity_setting_service://联系客服
                // The left button gets a null listener; the right one runs enterQQListener, which
                // needs callDialog assigned, as it is here before show().
                callDialog = DialogUtils.createDoubleButtonDialog(this, "联系客服", "客服QQ：123456789",
                        "知道了", "进入QQ", null, enterQQListener);
                callDialog.show();
                break;
            case R.id.activity_setting_logout://退出登录
                logout();
                break;
        }
    }

    @Override
    public void onLogoutSuccess(Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        // A null body, an error code or a transport failure keeps the user signed in locally and
        // the screen open.
        if (baseEntity != null && ApiCode.isSuccess(baseEntity.getCode())) {
            //本地清空用户数据
            MyApplication.clearUserInfo();
            //通知前页面退出刷新
            EventBusUtils.sendEvent(new EventMessage<>(1002));
            finish();
        }
    }

    @Override
    public void onLogoutFailure(Throwable error) {
        LogUtils.e("退出登录出错：error=" + error.toString());
    }

    private void logout() {
        if (null != mPresenter) mPresenter.logout();
    }

    /**
     * 进入QQ联系客服
     */
    View.OnClickListener enterQQListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first, so the dialog closes whether or not the app can be opened.
            callDialog.dismiss();
            // The view intent fires only when MobileUtils reports the app installed; otherwise a
            // toast is shown.
            if (MobileUtils.isQQApkExist(SettingActivity.this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type" +
                        "=wpa&uin=123456789&version=1")));
            } else {
                ToastUtils.showShort("本机未安装QQ应用");
            }
        }
    };
}
