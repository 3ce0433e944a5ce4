/*
 * Shows the splash screen, tries an automatic login with the stored mobile and password, and after
 * a delay switches to GuideActivity on first launch or MainActivity otherwise. The switch is a
 * message sent to a static handler that holds the activity weakly. The skip text removes the
 * delayed message and sends one at once. Permissions are requested only when no guide is needed,
 * and the switch is then queued from the permission callback on grant or denial. The login result
 * either saves the token, nickname and avatar or clears stored user info.
 */
package com.fennelia.shopping_league.view.architecture.guide;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.common.utils.CrashHandler;
import com.fennelia.shopping_league.contract.mine.SplashContract;
import com.fennelia.shopping_league.presenter.mine.SplashPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Response;

public class SplashActivity extends BaseActivity implements SplashContract.ISplashView {


    /**
     * Message codes for the handler, chosen by theNextActivity.
     */
    private static final int START_ACTIVITY_MAIN = 1;
    private static final int START_ACTIVITY_GUIDE = 2;
    /**
     * Static, holding only a weak reference, so a queued delayed message does not keep a closed
     * splash alive; if the activity is gone, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        MyHandler(SplashActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case START_ACTIVITY_MAIN:{
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // Marks the switch as done, so later taps on the skip text do nothing.
                        activity.isNextActivityStarted = true;
                        activity.finish();
                        break;
                    }
                    case START_ACTIVITY_GUIDE:{
                        // isNeedGuide is read in initData; when false, this code also opens
                        // MainActivity.
                        if (activity.isNeedGuide){
                            activity.startActivity(new Intent(activity, GuideActivity.class));
                            activity.isNextActivityStarted = true;
                            activity.finish();
                        }else {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.isNextActivityStarted = true;
                            activity.finish();
                        }
                        break;
                    }
                }
            }
        }
    }
    private final MyHandler handler = new MyHandler(this);

    private SplashContract.ISplashPresenter mPresenter;
    private TextView mTextView;

    private boolean isNextActivityStarted = false;
    private boolean isNeedGuide = false;


    /**
     * Both outcomes queue the delayed switch; only a grant sets up the crash handler.
     */
    PermissionUtils.FullCallback callBack = new PermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> permissionsGranted) {
            CrashHandler.getInstance().init(SplashActivity.this);
            goToNextActivity(true);
        }

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            goToNextActivity(true);
        }
    };


    @Override
    protected int setContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void begin() {
        setFullScreen(this);
    }

    @Override
    protected void initView() {
        mPresenter = new SplashPresenter(this);
        mTextView = findView(R.id.activity_splash_pass);

        mTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The login request is sent first, but the switch does not wait for its result.
        login();
        // Defaults to true, so a launch with no stored flag counts as the first one; GuideActivity
        // stores false.
        isNeedGuide = spUtils.getBoolean("isStartFirst", true);
        if (!isNeedGuide) {
            requestPermission(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // On first launch no permissions are requested here; GuideActivity asks for them
            // instead.
            goToNextActivity(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_splash_pass) {
            if (isNextActivityStarted) {
                return;
            }

            // Removes any pending delayed message with the same code, so only the immediate switch
            // fires.
            handler.removeMessages(theNextActivity());
            goToNextActivity(false);
        }
    }

    private void goToNextActivity(boolean hasDelay) {
        Message message = Message.obtain();
        // Re-reads the stored flag, so the code matches isNeedGuide unless the flag changed in
        // between.
        message.what = theNextActivity();
        if (hasDelay) {
            // Three seconds of splash before switching.
            handler.sendMessageDelayed(message, 3000);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued switch, so a splash left before it fires starts no screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoginSuccess(Response<BaseObjectEntity<UserInfoData>> response) {
        BaseObjectEntity<UserInfoData> responseEntity = response.body();
        // A null body leaves the stored user info unchanged.
        if (responseEntity != null) {
            if (ApiCode.isSuccess(responseEntity.getCode())) {
                UserInfoData userInfoData = responseEntity.getData();
                // A success code with no data also leaves the stored info unchanged.
                if (userInfoData != null) {
                    MyApplication.saveToken(userInfoData.getToken());
                    MyApplication.saveNickName(userInfoData.getNickname());
                    MyApplication.saveHeadUrl(userInfoData.getImage());
                    LogUtils.i("自动登录成功");
                }
            } else {
                // Any non-success code clears the stored user info.
                MyApplication.clearUserInfo();
            }
        }
    }

    @Override
    public void onLoginFailure(Throwable t) {
        // A failed request clears the stored user info, the same as a rejected login.
        MyApplication.clearUserInfo();
        LogUtils.e("自动登录失败：error=" + t.toString());
    }

    private int theNextActivity() {
        boolean isStartFirst = spUtils.getBoolean("isStartFirst", true);

        // E.g. with no stored flag the default is true, which gives START_ACTIVITY_GUIDE.
        return isStartFirst ? START_ACTIVITY_GUIDE : START_ACTIVITY_MAIN;
    }

    private void login() {
        if (mPresenter != null) {
            String mobile = MyApplication.getMobile();
            String pwd = MyApplication.getPwd();

            // Sends a request only when both stored values are non-empty; otherwise neither login
            // callback runs.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)) {
                mPresenter.loginWithPwd(mobile, pwd);
            }
        }
    }

    public void requestPermission(String... permissions) {
        PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
        permissionUtils.callback(callBack);
        permissionUtils.request();
    }
}
