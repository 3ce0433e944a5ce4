/*
 * Lets a user reset a forgotten password by phone number. The code button validates the phone,
 * locks itself behind a 60-second countdown and asks the presenter for a verification code. The
 * confirm button checks phone, code and the twice-typed new password before sending the reset
 * request. Results come back through the four IForgetPwdView callbacks: a server error code on the
 * code request stops the countdown early, and a successful reset closes the screen. The countdown
 * state in mDownTimer and isTimerRunning is shared by the click handler, the callbacks and
 * onDestroy, which stops the timer when the screen goes away.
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
import com.fennelia.shopping_league.contract.mine.ForgetPwdContract;
import com.fennelia.shopping_league.presenter.mine.ForgetPwdPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;

import retrofit2.Response;

/**
 * Describe: ForgetPwdActivity
 */
public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.IForgetPwdView {
    /**
     * Created in initView with this activity as its view; the private request helpers skip the
     * call while it is still null.
     */
    private ForgetPwdContract.IForgetPwdPresenter mPresenter;

    private EditText mMobile;
    private EditText mCaptcha;
    private TextView mCaptchaGet;
    private EditText mPwdNew;
    private EditText mPwdRepeat;
    private Button mEnsure;

    /**
     * Holds the most recent countdown; it is replaced on each start and read by stopCountDownTime,
     * which does nothing while it is null.
     */
    private CountDownTimer mDownTimer;
    /**
     * True from startCountDownTime until the timer finishes or is stopped; while it is set the
     * code button returns early, so no second request and no second overlapping timer can start.
     */
    private boolean isTimerRunning = false;

    /**
     * Opens this screen with no extras; LoginActivity and SettingActivity both call it.
     */
    public static void enterForgetPwdActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        mPresenter = new ForgetPwdPresenter(this);

        mMobile = findView(R.id.activity_forget_pwd_mobile);
        mCaptcha = findView(R.id.activity_forget_pwd_captcha);
        mCaptchaGet = findView(R.id.activity_forget_pwd_captcha_get);
        mPwdNew = findView(R.id.activity_forget_pwd_pwd);
        mPwdRepeat = findView(R.id.activity_forget_pwd_pwd_repeat);
        mEnsure = findView(R.id.activity_forget_pwd_ensure);

        // Both buttons route to onClick below, which dispatches on the view id.
        mCaptchaGet.setOnClickListener(this);
        mEnsure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forget_pwd_captcha_get:
                if (isTimerRunning) return;
                String getMobile = mMobile.getText().toString().trim();
                // isPhoneCorrect receives the empty-field and bad-format messages and returns
                // false to abort the tap.
                if (!MobileUtils.isPhoneCorrect(getMobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct)))
                    return;
                // The countdown starts before the request is sent so the button locks at once;
                // onGetCaptchaSuccess undoes it if the server rejects the request.
                startCountDownTime();
                getCaptcha(getMobile);
                break;
            case R.id.activity_forget_pwd_ensure:
                // All four fields are trimmed, so leading or trailing spaces in a password are
                // dropped before it is checked and sent.
                String mobile = mMobile.getText().toString().trim();
                String captcha = mCaptcha.getText().toString().trim();
                String pwdNew = mPwdNew.getText().toString().trim();
                String pwdRepeat = mPwdRepeat.getText().toString().trim();

                if (!MobileUtils.isPhoneCorrect(mobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct)))
                    return;
                // Only emptiness of the code is checked locally.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort(getResources().getString(R.string.register_captcha));
                    return;
                }
                // isPwdCorrect gets both entries plus three message strings, and a false result
                // aborts the reset.
                if (!MobileUtils.isPwdCorrect(pwdNew, pwdRepeat, getResources().getString(R.string.login_hint_password),
                        getResources().getString(R.string.login_hint_password_repeat),
                        getResources().getString(R.string.password_edit_twice_diffient)))
                    return;
                // Only the new password is sent; the repeat entry serves only the local match
                // check.
                forgetPwd(mobile, captcha, pwdNew);
                break;
        }
    }

    @Override
    public void onGetCaptchaSuccess(Response<BaseEntity> response) {
        // A null body is ignored, so nothing visible happens in that case.
        BaseEntity baseEntity = response.body();
        if (baseEntity != null) {
            // A success code only logs; any other code stops the countdown so the user can request
            // again at once, and shows the server message.
            if (ApiCode.isSuccess(baseEntity.getCode()))
                LogUtils.i("获取验证码成功");
            else {
                stopCountDownTime();//发送失败停止计时
                ToastUtils.showShort(baseEntity.getMsg());
            }
        }
    }

    @Override
    public void onGetCaptchaFailure(Throwable error) {
        // Transport errors are only logged, and the countdown runs on until it expires.
        LogUtils.e("获取验证码错误：error=" + error.toString());
    }

    @Override
    public void onChangeSuccess(Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        if (baseEntity != null) {
            // On success the screen closes; on an error code the message is shown and the filled
            // form stays open.
            if (ApiCode.isSuccess(baseEntity.getCode())) {
                ToastUtils.showShort("修改成功");
                finish();
            } else ToastUtils.showLong(baseEntity.getMsg());
        }
    }

    @Override
    public void onChangeFailure(Throwable error) {
        LogUtils.e("修改密码错误：error=" + error.toString());
    }

    private void getCaptcha(String mobile) {
        // Passes type 1 to the presenter; RegisterActivity passes 2 to its own getCaptcha.
        if (null != mPresenter) mPresenter.getCaptcha(mobile, 1);
    }

    private void forgetPwd(String mobile, String captcha, String pwdNew) {
        if (null != mPresenter) mPresenter.forgetPwd(mobile, captcha, pwdNew);
    }

    //验证码倒计时
    private void startCountDownTime() {
        isTimerRunning = true;
        // 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds left, e.g.
        // 42500 ms remaining gives 42500 / 1000 = 42 because long division truncates.
        mDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String times = millisUntilFinished / 1000 + "秒";
                mCaptchaGet.setText(times);
            }

            @Override
            public void onFinish() {
                // Restoring the label and clearing the flag lets the button accept clicks again.
                mCaptchaGet.setText("获取验证码");
                isTimerRunning = false;
            }
        };
        mDownTimer.start();
    }

    //停止验证码倒计时
    private void stopCountDownTime() {
        // cancel does not call onFinish, so the label and flag are reset here by hand.
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mCaptchaGet.setText("获取验证码");
            isTimerRunning = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDownTime();//页面销毁时停止计时
    }
}
