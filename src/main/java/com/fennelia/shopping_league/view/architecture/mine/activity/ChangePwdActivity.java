/*
 * Changes the login password after the phone number is confirmed with an SMS captcha. A tap on the
 * captcha button starts a 60-second countdown and asks the presenter for a code, and
 * isTimerRunning blocks repeat taps until the countdown ends or is cancelled. The confirm button
 * validates the phone, captcha, old password and new password pair, then calls the presenter. On
 * success the stored user is cleared, an event is posted and login opens. The countdown is
 * cancelled when the server refuses the captcha request and when the screen is destroyed.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.ChangePwdContract;
import com.fennelia.shopping_league.presenter.mine.ChangePwdPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;

import retrofit2.Response;

/**
 * <p>Description: 修改登录密码页
 */

public class ChangePwdActivity extends BaseActivity implements ChangePwdContract.IChangePwdView {
    /* 是否正获取验证码，防止重复点击 */
    private boolean isTimerRunning = false;

    /**
     * The phone field feeds both actions and is read again at confirm time, so it may differ from
     * the number the captcha was sent to.
     */
    private EditText mMobile;
    private EditText mCaptcha;
    private TextView mCaptchaGet;
    private EditText mPwdOld;
    private EditText mPwdNew;
    private EditText mPwdRepeat;
    private Button mEnsure;

    /* 验证码的计时器 */
    private CountDownTimer mDownTimer;

    /* 修改密码的业务层 */
    private ChangePwdContract.IChangePwdPresenter mPresenter;

    /**
     * 进入当前页面的公共方法
     * @param activity
     */
    public static void enterChangePwdActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        // Presenter results come back through this view's onGetCaptcha and onChange callbacks.
        mPresenter = new ChangePwdPresenter(this);
        mMobile = findView(R.id.activity_change_pwd_mobile);
        mCaptcha = findView(R.id.activity_change_pwd_captcha);
        mCaptchaGet = findView(R.id.activity_change_pwd_captcha_get);
        mPwdOld = findView(R.id.activity_change_pwd_old);
        mPwdNew = findView(R.id.activity_change_pwd_new);
        mPwdRepeat = findView(R.id.activity_change_pwd_repeat);
        mEnsure = findView(R.id.activity_change_pwd_ensure);

        // Both buttons go through onClick, which switches on the view id.
        mCaptchaGet.setOnClickListener(this);
        mEnsure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_change_pwd_captcha_get:      //获取验证码
                // Taps are ignored while a countdown runs, so at most one captcha request is sent
                // per countdown.
                if (isTimerRunning){
                    return;
                }
                String mobile = mMobile.getText().toString().trim();
                if (!MobileUtils.isPhoneCorrect(mobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct))) {
                    return;
                }
                // The countdown starts before the request so the button locks at once; a server
                // refusal unlocks it in onGetCaptchaSuccess.
                startCountDownTime();
                getCaptcha(mobile);
                break;

            case R.id.activity_change_pwd_ensure:           //修改密码
                // All fields are trimmed, so leading or trailing spaces in a password are dropped
                // before the checks and before the request.
                String mobile2 = mMobile.getText().toString().trim();
                String captcha = mCaptcha.getText().toString().trim();
                String oldPwd = mPwdOld.getText().toString().trim();
                String newPwd = mPwdNew.getText().toString().trim();
                String repeatPwd = mPwdRepeat.getText().toString().trim();

                if (!MobileUtils.isPhoneCorrect(mobile2, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct))) {
                    return;
                }

                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort(getResources().getString(R.string.register_captcha));
                    return;
                }

                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showShort(getResources().getString(R.string.setting_old_pwd));
                    return;
                }

                // MobileUtils gets the empty, repeat-empty and mismatch messages and decides
                // whether the new password and its repeat are accepted.
                if (!MobileUtils.isPwdCorrect(newPwd, repeatPwd, getResources().getString(R.string.login_hint_password),
                        getResources().getString(R.string.login_hint_password_repeat),
                        getResources().getString(R.string.password_edit_twice_diffient))) {
                    return;
                }
                changePwd(mobile2, captcha, oldPwd, newPwd);
                break;

            default:
                break;
        }
    }

    @Override
    public void onGetCaptchaSuccess(Response<BaseEntity> response) {
        BaseEntity entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                LogUtils.i("获取验证码成功");
            } else {
                // A refused request cancels the countdown so the user can ask again right away.
                stopCountDownTime();
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onGetCaptchaFailure(Throwable e) {
        // A failure is only logged; the countdown keeps running and the button stays locked until
        // it ends.
        LogUtils.e("获取验证码错误：error=" + e.toString());
    }

    @Override
    public void onChangeSuccess(Response<BaseEntity> response) {
        BaseEntity entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                ToastUtils.showShort("修改成功");
                // After the password changes, the stored user info is cleared, event 1002 is
                // posted, login opens and this screen closes.
                MyApplication.clearUserInfo();
                EventBusUtils.sendEvent(new EventMessage<>(1002));
                LoginActivity.enterLoginActivity(this);
                finish();
            }else {
                // Server refusals are shown in a long toast, unlike the short ones elsewhere on
                // this screen.
                ToastUtils.showLong(entity.getMsg());
            }
        }
    }

    @Override
    public void onChangeFailure(Throwable e) {
        LogUtils.e("修改密码错误：error=" + e.toString());
    }

    /**
     * 获取验证码
     * @param mobile 手机号码
     */
    private void getCaptcha(String mobile) {
        if (mPresenter != null) {
            // The captcha request always passes a fixed 1 as its second argument.
            mPresenter.getCaptcha(mobile, 1);
        }
    }

    /**
     * 修改登录密码
     * @param mobile    手机号码
     * @param captcha   验证码
     * @param oldPwd    旧密码
     * @param newPwd    新密码
     */
    private void changePwd(String mobile, String captcha, String oldPwd, String newPwd) {
        if (mPresenter != null) {
            mPresenter.changePwd(mobile,captcha,oldPwd,newPwd);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime() {
        isTimerRunning = true;
        //开始计时
        mDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59800 ms left shows as 59秒.
                String seconds = millisUntilFinished / 1000 + "秒";
                mCaptchaGet.setText(seconds);
            }

            @Override
            public void onFinish() {
                // Finishing restores the label and clears the flag, which re-enables captcha taps.
                mCaptchaGet.setText("获取验证码");
                isTimerRunning = false;
            }
        };
        mDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountDownTime() {
        // This does nothing when no countdown was ever started, so onDestroy may call it even if
        // no captcha was requested.
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mCaptchaGet.setText("获取验证码");
            isTimerRunning = false;
        }
    }

    /**
     * 页面销毁时停止倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from updating the label of a destroyed screen.
        stopCountDownTime();
    }
}
