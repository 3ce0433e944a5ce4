/*
 * Base for the app's activities. Its onCreate runs a fixed template, so subclasses fill in hooks
 * instead of overriding it: begin(), then setContentView with the subclass's layout id, then
 * initView() and initData(). It keeps the saved-state bundle and a preferences helper for
 * subclasses, and passes status-bar, screen and device queries to the utility library. It can also
 * turn the back key into a press-twice-to-exit gesture, timed with a Handler.
 */
package com.fennelia.shopping_league.view.base.basic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    private Bundle savedInstanceState;
    protected SPUtils spUtils;
    // 退出状态
    private boolean mIsExit;
    private boolean isDoubleClickToExit = false;// 是否双击退出

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so subclasses can tell a fresh start from a restore after onCreate has returned,
        // through getSavedInstanceState().
        this.savedInstanceState = savedInstanceState;
        spUtils = SPUtils.getInstance();

        // begin() runs before the layout is set, so flags such as double-back exit are in place
        // early. initView() must come after setContentView, or findView finds nothing.
        begin();
        setContentView(setContentViewId());
        initView();
        initData();
    }

    protected void begin() {

    }

    /**
     * 设置布局 id
     */
    protected abstract int setContentViewId();

    /**
     * 初始化控件
     */
    protected abstract void initView();


    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * The generic return lets callers assign without a cast, but the type is unchecked, so a wrong
     * target type fails with ClassCastException at the assignment.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }


    protected void setWindowStatusBarColor(Activity activity, int colorResId) {
    }

    protected void setStatusBarColor(Activity activity, @ColorInt int color) {
        BarUtils.setStatusBarColor(activity, color);
    }

    protected void setStatusBarVisibility(Activity activity, boolean isVisible) {
        BarUtils.setStatusBarVisibility(activity, isVisible);
    }

    protected boolean isStatusBarVisible(Activity activity) {
        return BarUtils.isStatusBarVisible(activity);
    }

    protected int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    //***************** 屏幕属性设置 **********************//
    protected void setFullScreen(Activity activity) {
        ScreenUtils.setFullScreen(activity);
    }

    protected int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    protected int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    protected int getScreenRotation(Activity activity) {
        return ScreenUtils.getScreenRotation(activity);
    }

    protected float getScreenDensity() {
        return ScreenUtils.getScreenDensity();
    }

    protected int getScreenDensityDpi() {
        return ScreenUtils.getScreenDensityDpi();
    }

    protected boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    //***************** 退出程序 **********************//
    protected void setDoubleClickToExit(boolean isDoubleClick) {
        this.isDoubleClickToExit = isDoubleClick;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and sets mIsExit for 3000 ms, and a second press
        // inside that window finishes the activity. Presses at 0 ms and 1500 ms finish it; presses
        // at 0 ms and 3500 ms just show the toast again.
        if (isDoubleClickToExit) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mIsExit) {
                    finish();

                } else {
                    ToastUtils.showLong("再按一次退出");
                    mIsExit = true;
                    // The Handler is created on the UI thread, so the reset runs on the same
                    // thread that reads the flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsExit = false;
                        }
                    }, 3000);
                }
                // Consuming the back event stops the default finish on the first press.
                return true;
            }
        }
        // Other keys, and every key when the flag is off, get the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

}
