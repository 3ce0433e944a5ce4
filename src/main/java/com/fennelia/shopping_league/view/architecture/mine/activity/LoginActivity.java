/*
 * Signs a user in with phone number and password, and links to the register and forgot-password
 * screens. The login button validates both fields, stores them in MyApplication and asks the
 * presenter to log in. On a success code with user data, the token, nickname and avatar URL go
 * into MyApplication, an EventMessage with code 1001 is posted through EventBusUtils, and the
 * screen closes. A transport failure clears the stored user info; a server error code only shows
 * its message.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.LoginContract;
import com.fennelia.shopping_league.presenter.mine.LoginPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;

import retrofit2.Response;

/**
 * Describe: LoginActivity
 */
public class LoginActivity extends BaseActivity implements LoginContract.ILoginView {
    /**
     * Created in initView; login() sends nothing while it is null.
     */
    private LoginContract.ILoginPresenter mPresenter;

    private EditText mMobile;
    private EditText mPwd;
    private Button mLogin;
    private TextView mRegister;
    private TextView mForget;

    public static void enterLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mPresenter = new LoginPresenter(this);

        mMobile = findView(R.id.activity_login_mobile);
        mPwd = findView(R.id.activity_login_password);
        mLogin = findView(R.id.activity_login_login);
        mRegister = findView(R.id.activity_login_register);
        mForget = findView(R.id.activity_login_forget);

        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForget.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The string resource is parsed as HTML, so markup inside it renders as styled text in the
        // register link.
        mRegister.setText(Html.fromHtml(getResources().getString(R.string.login_no_account)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_register://跳转：注册
                RegisterActivity.enterRegisterActivity(this);
                break;
            case R.id.activity_login_login://登录
                String mobile = mMobile.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                // Phone is checked before password, and the first failing check ends the tap.
                if (!MobileUtils.isPhoneCorrect(mobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct)))
                    return;
                // This overload takes one password and one message, since this screen has no
                // repeat field.
                if (!MobileUtils.isPwdCorrect(pwd, getResources().getString(R.string.login_hint_password)))
                    return;
                login(mobile, pwd);
                break;
            case R.id.activity_login_forget://忘记密码
                ForgetPwdActivity.enterForgetPwdActivity(this);
                break;
        }
    }

    @Override
    public void onLoginSuccess(Response<BaseObjectEntity<UserInfoData>> response) {
        BaseObjectEntity<UserInfoData> baseEntity = response.body();
        if (baseEntity != null) {
            // A success code with null data saves nothing, posts no event and leaves the screen
            // open.
            if (ApiCode.isSuccess(baseEntity.getCode())) {
                UserInfoData userInfoData = baseEntity.getData();
                if (userInfoData != null) {
                    // The values are written before the event is posted, so a receiver reacting to
                    // 1001 can already read them.
                    MyApplication.saveToken(userInfoData.getToken());
                    MyApplication.saveNickName(userInfoData.getNickname());
                    MyApplication.saveHeadUrl(userInfoData.getImage());
                    //登录成功页面finish，通知前一个页面变化
                    EventBusUtils.sendEvent(new EventMessage<>(1001));
                    finish();
                }
            } else ToastUtils.showShort(baseEntity.getMsg());
        }
    }

    @Override
    public void onLoginFailure(Throwable error) {
        //登录失败，清空用户数据
        MyApplication.clearUserInfo();
        LogUtils.e("登录失败：error=" + error.toString());
    }

    private void login(String mobile, String pwd) {
        // Phone and password are stored before the request goes out. They stay stored after a
        // server error code, since onLoginSuccess clears nothing on that path.
        if (null != mPresenter) {
            MyApplication.saveMobile(mobile);
            MyApplication.savePwd(pwd);
            mPresenter.loginWithPwd(mobile, pwd);
        }
    }
}
