/*
 * Base for the app's fragments. It inflates the layout once and caches the root view across view
 * re-creation, running initView() and initData() only on that first inflate. onDestroyView
 * detaches the cached root from its parent, so a later onCreateView can hand back the same view.
 * It also records the host activity, the user-visible hint, the saved-state bundle and a
 * preferences helper for subclasses.
 */
package com.fennelia.shopping_league.view.base.basic;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

public abstract class BaseFragment extends Fragment {
    protected boolean isViewCreated;//!< 界面是否已创建完成
    protected boolean isVisibleToUser;
    protected FragmentActivity mActivity;
    protected final String TAG = getClass().getSimpleName();
    protected View mRootView;//!< 是一个缓存的 rootView 避免重复创建
    private Bundle savedInsBundle;
    protected SPUtils spUtils;

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInsBundle) {
        this.savedInsBundle = savedInsBundle;
        spUtils = SPUtils.getInstance();
        // On later calls the cached view is returned as it is, so initView and initData do not run
        // again and the view keeps its state. The bundle above is still replaced each time.
        if (mRootView == null) {
            // 避免重复inflate布局
            mRootView = inflater.inflate(setLayoutResId(), container, false);
            isViewCreated = true;
            initView();
            initData();
        }
        return mRootView;
    }

    protected Bundle getSavedInstanceState() {
        return savedInsBundle;
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置layout id
     */
    protected abstract int setLayoutResId();

    /**
     * 查找视图
     */
    protected <T extends View> T findView(int id) {
        // Returns null before the first onCreateView, because lookups go through the cached root
        // and not through the activity.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * 分离缓存的视图
     */
    protected void detachRootView() {
        // The cached view has to leave its old container before onCreateView returns it again,
        // since Android throws when a view that already has a parent is added.
        if (mRootView != null) {
            ViewParent parent = mRootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
    }

    protected void setWindowStatusBarColor(Activity activity, int colorResId) {
    }

    protected boolean isStatusBarVisible(Activity activity) {
        return BarUtils.isStatusBarVisible(activity);
    }

    protected int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    //***************** 屏幕属性设置 **********************//
    protected int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    protected int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is set once super.onAttach has run, so mActivity holds the host for the
        // whole attached lifetime.
        mActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachRootView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the hint the host sets; MainActivity sets it to true whenever it shows a tab.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 设置参数
     *
     * @param var 自定义的数字
     * @param o   参数
     *            void 返回类型
     */
    public void setParams(int var, Object... o) {

    }
}
