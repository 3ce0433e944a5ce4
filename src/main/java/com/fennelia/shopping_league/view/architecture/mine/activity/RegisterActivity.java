/*
 * Creates an account. The code button validates the phone number, locks itself behind a 60-second
 * countdown and asks the presenter for a verification code. The register button checks phone, code
 * and the twice-typed password, then sends phone, code, nickname and password through the
 * presenter. Results return through the IRegisterView callbacks: a server error code on the code
 * request ends the countdown early, and a successful registration closes the screen. The login
 * link opens LoginActivity and closes this screen.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.fennelia.shopping_league.contract.mine.RegisterContract;
import com.fennelia.shopping_league.presenter.mine.RegisterPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;

import retrofit2.Response;

/**
 * Describe: RegisterActivity
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.IRegisterView {
    /**
     * Created in initView; getCaptcha and register skip the call while it is null.
     */
    private RegisterContract.IRegisterPresenter mPresenter;

    private EditText mMobile;
    private EditText mCaptcha;
    private TextView mCaptchaGet;
    private EditText mNickName;
    private EditText mPwd;
    private EditText mPwdRepeat;
    private Button mRegister;
    private TextView mLogin;

    /**
     * Set by startCountDownTime; onGetCaptchaSuccess uses it without a null check, which relies on
     * the timer being started before getCaptcha sends the request.
     */
    private CountDownTimer mDownTimer;
    /**
     * True while a countdown runs; the code button returns early while it is set, so only one
     * timer is live at a time.
     */
    private boolean isTimerRunning = false;

    public static void enterRegisterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mPresenter = new RegisterPresenter(this);

        mMobile = findView(R.id.activity_register_mobile);
        mCaptcha = findView(R.id.activity_register_captcha);
        mCaptchaGet = findView(R.id.activity_register_captcha_get);
        mNickName = findView(R.id.activity_register_nickName);
        mPwd = findView(R.id.activity_register_pwd);
        mPwdRepeat = findView(R.id.activity_register_pwd_repeat);
        mRegister = findView(R.id.activity_register_register);
        mLogin = findView(R.id.activity_register_login);

        mCaptchaGet.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Parsed as HTML so markup in the string resource renders as styled text.
        mLogin.setText(Html.fromHtml(getResources().getString(R.string.register_has_account)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_login://login
                LoginActivity.enterLoginActivity(this);
                // This screen finishes after opening login, so going back from login does not
                // return here.
                finish();
                break;
            case R.id.activity_register_captcha_get://获取验证码
                // Ignored during the countdown so no second code request can be sent.
                if (isTimerRunning) return;
                String getMobile = mMobile.getText().toString().trim();
                if (!MobileUtils.isPhoneCorrect(getMobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct))) return;
                // Starting the timer first locks the button at once and also makes mDownTimer
                // non-null before any captcha callback arrives.
                startCountDownTime();
                getCaptcha(getMobile);
                break;
            case R.id.activity_register_register://注册
                String mobile = mMobile.getText().toString().trim();
                String captcha = mCaptcha.getText().toString().trim();
                // The nickname is trimmed but not validated, so an empty one is sent as is.
                String nickName = mNickName.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                String pwdRepeat = mPwdRepeat.getText().toString().trim();

                if (!MobileUtils.isPhoneCorrect(mobile, getResources().getString(R.string.login_hint_mobile),
                        getResources().getString(R.string.login_hint_mobile_correct))) return;
                // Only emptiness of the code is checked locally.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort(getResources().getString(R.string.register_captcha));
                    return;
                }
                // isPwdCorrect gets both entries and three message strings, and a false result
                // aborts the registration.
                if (!MobileUtils.isPwdCorrect(pwd, pwdRepeat, getResources().getString(R.string.login_hint_password),
                        getResources().getString(R.string.login_hint_password_repeat),
                        getResources().getString(R.string.password_edit_twice_diffient)))
                    return;
                // Only the first password entry is sent; the repeat entry is used only for the
                // match check.
                register(mobile, captcha, nickName, pwd);
                break;
        }
    }

    @Override
    public void onGetCaptchaSuccess(Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        if (baseEntity != null) {
            // A success code only logs, and a null body is ignored.
            if (ApiCode.isSuccess(baseEntity.getCode()))
                LogUtils.i("获取验证码成功");
            else {
                //发送失败停止计时
                mDownTimer.cancel();
                // cancel does not invoke onFinish, so it is called directly to restore the label
                // and clear isTimerRunning, letting the user request a new code at once.
                mDownTimer.onFinish();
                ToastUtils.showShort(baseEntity.getMsg());
            }
        }
    }

    @Override
    public void onGetCaptchaFailure(Throwable error) {
        // Only logged, so the countdown runs on to its end.
        LogUtils.e("验证码获取失败：error=" + error.toString());
    }

    @Override
    public void onRegisterSuccess(Response<BaseEntity> response) {
        BaseEntity baseEntity = response.body();
        if (baseEntity != null) {
            // On success it only logs and closes, storing nothing locally; on an error code the
            // server message is shown and the form stays filled.
            if (ApiCode.isSuccess(baseEntity.getCode())) {
                LogUtils.i("注册成功");
                finish();
            } else ToastUtils.showShort(baseEntity.getMsg());
        }
    }

    @Override
    public void onRegisterFailure(Throwable error) {
        LogUtils.e("注册失败：error=" + error.toString());
    }

    private void getCaptcha(String mobile) {
        // Passes type 2; ForgetPwdActivity passes 1 to its presenter's getCaptcha.
        if (null != mPresenter) mPresenter.getCaptcha(mobile, 2);
    }

    private void register(String mobile, String captcha, String nickName, String pwd) {
        if (null != mPresenter) mPresenter.register(mobile, captcha, nickName, pwd);
    }

    //验证码倒计时
    private void startCountDownTime() {
        isTimerRunning = true;
        // 60000 ms total, ticking every 1000 ms; e.g. 42500 ms left shows 42500 / 1000 = 42
        // seconds, since long division drops the fraction.
        mDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String times = millisUntilFinished / 1000 + "秒";
                mCaptchaGet.setText(times);
            }

            @Override
            public void onFinish() {
                // Restoring the label and clearing the flag re-enables the code button.
                mCaptchaGet.setText("获取验证码");
                isTimerRunning = false;
            }
        };
        mDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks once the activity is gone; label and flag are not reset
        // here.
        super.onDestroy();
        //页面销毁时停止计时
        if (null != mDownTimer) mDownTimer.cancel();
    }
}
