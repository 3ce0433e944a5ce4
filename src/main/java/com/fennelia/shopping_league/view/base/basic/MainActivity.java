/*
 * Main screen that switches five tab fragments (home, sift, classify, carts, mine) inside one
 * frame layout and checks for a newer app version at start. A tab click goes through
 * changeButtonState, which updates the bottom buttons and the isShow flags. showFragment then adds
 * the target fragment if needed, hides every added fragment and shows the target, all in one
 * transaction. Fragments are tagged, so after a restore they are found again in the
 * FragmentManager. The presenter runs the version check and calls back onVersionSuccess or
 * onVersionFailure; a newer version opens a dialog whose button opens the download link.
 */
package com.fennelia.shopping_league.view.base.basic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.home.MainContract;
import com.fennelia.shopping_league.presenter.home.MainPresenter;
import com.fennelia.shopping_league.view.architecture.carts.CartsFragment;
import com.fennelia.shopping_league.view.architecture.classify.ClassifyFragment;
import com.fennelia.shopping_league.view.architecture.home.HomeFragment;
import com.fennelia.shopping_league.view.architecture.mine.MineFragment;
import com.fennelia.shopping_league.view.architecture.sift.fragment.SiftFragment;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.DialogUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements MainContract.IMainView {
    private MainContract.IMainPresenter mPresenter;
    private TextView mTabHome, mTabSift, mTabClassify, mTabCarts, mTabMine;//!< 底部按钮
    private Fragment mFragmentHome, mFragmentSift, mFragmentClassify, mFragmentCarts, mFragmentMine;//!< fragment
    /**
     * These tags are used both when adding fragments and when looking them up after a restore, so
     * changing one leaves the fragment saved under the old tag unfound.
     */
    private String mTagHome = "mFragmentHome";
    private String mTagSift = "mFragmentSift";
    private String mTagClassify = "mFragmentClassify";
    private String mTagCarts = "mFragmentCarts";
    private String mTagMine = "mFragmentMine";
    private Dialog versionDialog;

    //!<fragmentManager 为了管理Fragment相关事物
    private FragmentManager fragmentManager;
    //是否显示
    private boolean isShowHome, isShowSift, isShowClassify, isShowCarts, isShowMine;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void begin() {
        // Runs from BaseActivity.onCreate before the layout is set, which turns on double-back
        // exit for this screen.
        setDoubleClickToExit(true);
    }

    @Override
    protected void initView() {
        // Created before initData runs checkApkVersion, which skips the check while the presenter
        // is null.
        mPresenter = new MainPresenter(this);
        mTabHome = findView(R.id.activity_main_home);
        mTabSift = findView(R.id.activity_main_sift);
        mTabClassify = findView(R.id.activity_main_classify);
        mTabCarts = findView(R.id.activity_main_carts);
        mTabMine = findView(R.id.activity_main_mine);

        mTabHome.setOnClickListener(this);
        mTabSift.setOnClickListener(this);
        mTabClassify.setOnClickListener(this);
        mTabCarts.setOnClickListener(this);
        mTabMine.setOnClickListener(this);

        // Must run after the tab views are found, because the fresh-start path calls
        // changeButtonState on them.
        initFragment();
    }

    @Override
    protected void initData() {
        checkApkVersion();
    }

    @Override
    public void onClick(View v) {
        // Each case acts only when its tab is not already shown: a click on home while isShowHome
        // is true does nothing.
        switch (v.getId()) {
            case R.id.activity_main_home:
                if (!isShowHome) {
                    changeButtonState(true, false, false, false, false);
                    showFragment(mFragmentHome, mTagHome);
                }
                break;
            case R.id.activity_main_sift:
                if (!isShowSift) {
                    changeButtonState(false, true, false, false, false);
                    showFragment(mFragmentSift, mTagSift);
                }
                break;
            case R.id.activity_main_classify:
                if (!isShowClassify) {
                    changeButtonState(false, false, true, false, false);
                    showFragment(mFragmentClassify, mTagClassify);
                }
                break;
            case R.id.activity_main_carts:
                if (!isShowCarts) {
                    changeButtonState(false, false, false, true, false);
                    showFragment(mFragmentCarts, mTagCarts);
                }

                break;
            case R.id.activity_main_mine:
                if (!isShowMine) {
                    changeButtonState(false, false, false, false, true);
                    showFragment(mFragmentMine, mTagMine);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // On a restore, the FragmentManager has already re-created the added fragments under their
        // tags, so those are reused and new instances are made only for tabs never added. This
        // branch shows no fragment and does not touch the buttons or isShow flags.
        if (getSavedInstanceState() != null) {
            mFragmentHome = fragmentManager.findFragmentByTag(mTagHome);
            mFragmentSift = fragmentManager.findFragmentByTag(mTagSift);
            mFragmentClassify = fragmentManager.findFragmentByTag(mTagClassify);
            mFragmentCarts = fragmentManager.findFragmentByTag(mTagCarts);
            mFragmentMine = fragmentManager.findFragmentByTag(mTagMine);

            if (mFragmentHome == null) {
                mFragmentHome = new HomeFragment();
            }
            if (mFragmentSift == null) {
                mFragmentSift = new SiftFragment();
            }

            if (mFragmentClassify == null) {
                mFragmentClassify = new ClassifyFragment();
            }

            if (mFragmentCarts == null) {
                mFragmentCarts = new CartsFragment();
            }

            if (mFragmentMine == null) {
                mFragmentMine = new MineFragment();
            }
        } else {
            // On a fresh start all five fragments are created but only home is added; showFragment
            // adds each of the others on its first click.
            mFragmentHome = new HomeFragment();
            mFragmentSift = new SiftFragment();
            mFragmentClassify = new ClassifyFragment();
            mFragmentCarts = new CartsFragment();
            mFragmentMine = new MineFragment();

            showFragment(mFragmentHome, mTagHome);
            changeButtonState(true, false, false, false, false);
        }
    }


    /**
     * 显示切换的fragment
     *
     * @param targetFragment 目标的fragment
     */
    private void showFragment(Fragment targetFragment, String tag) {
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fragment is added only on its first show; later shows just toggle hide and show, so
        // each fragment keeps its view and state while another tab is visible.
        if (targetFragment != null) {
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.activity_main_frameLayout, targetFragment, tag);
            }

            // Every added fragment is hidden first, including the target if it is already added,
            // and the show comes after, so only the target is visible once the transaction
            // commits.
            hideAllFragments(transaction);
            transaction.show(targetFragment);
            //是否显示 setUserVisibleHint()
            targetFragment.setUserVisibleHint(true);
            transaction.commit();
        }

    }

    /**
     * 隐藏所有已添加的 fragment
     *
     * @param transaction 事务
     */
    private void hideAllFragments(FragmentTransaction transaction) {

        // Fragments not yet added are skipped, since they are not in the container.
        if (mFragmentHome != null && mFragmentHome.isAdded()) {
            transaction.hide(mFragmentHome);
        }
        if (mFragmentSift != null && mFragmentSift.isAdded()) {
            transaction.hide(mFragmentSift);
        }
        if (mFragmentClassify != null && mFragmentClassify.isAdded()) {
            transaction.hide(mFragmentClassify);
        }
        if (mFragmentCarts != null && mFragmentCarts.isAdded()) {
            transaction.hide(mFragmentCarts);
        }
        if (mFragmentMine != null && mFragmentMine.isAdded()) {
            transaction.hide(mFragmentMine);
        }
    }


    /**
     * 修改按钮的状态
     *
     * @param isHome     是否是主页
     * @param isSift     是否点击精选
     * @param isClassify 是否点击分类
     * @param isCarts    是否点击购物车
     * @param isMine     是否是我的
     */
    private void changeButtonState(boolean isHome, boolean isSift, boolean isClassify, boolean isCarts, boolean isMine) {
        // All five buttons and flags are written on every call, so one true argument leaves
        // exactly one tab selected.
        mTabHome.setSelected(isHome);
        isShowHome = isHome;

        mTabSift.setSelected(isSift);
        isShowSift = isSift;

        mTabClassify.setSelected(isClassify);
        isShowClassify = isClassify;

        mTabCarts.setSelected(isCarts);
        isShowCarts = isCarts;

        mTabMine.setSelected(isMine);
        isShowMine = isMine;
    }

    @Override
    public void onVersionSuccess(Response<ResponseBody> response) {
        // Expects a body of the form {"code", "data": {"version", "href"}}. Any parse failure,
        // including a missing href, throws and is only printed, so no dialog appears.
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                String result = responseBody.string();
                JSONObject json = new JSONObject(result);
                String code = json.getString("code");
                if (ApiCode.isSuccess(code)) {
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null && data.has("version")) {
                            String newVersion = data.getString("version");
                            // Stored even when no update is offered, because the confirm listener
                            // reads this field later.
                            apkLoadUrl = data.getString("href");
                            // Only a result of exactly -1 from compareVersion shows the dialog;
                            // any other value does nothing.
                            if (MobileUtils.compareVersion(MobileUtils.getVersion(), newVersion) == -1) {
                                //显示更新版本信息
                                versionDialog = DialogUtils.createSingleDialog(this, false, "版本升级",
                                        "已发布最新版本V" + newVersion + "，为了您有更好的体验，请升级到最新版本！", "立即升级", versionConfirmListener);
                                versionDialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVersionFailure(Throwable t) {
        // Only logs, and MyApplication turns the log switch off, so nothing is written in that
        // setup.
        LogUtils.e("检查apk版本号失败：error=" + t.toString());
    }

    /**
     * Stays empty until a successful version response supplies href; the listener falls back to a
     * fixed page while it is empty.
     */
    String apkLoadUrl = "";
    View.OnClickListener versionConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(apkLoadUrl)) {
                apkLoadUrl = "https://www.pgyer.com/example";
            }
            Uri uri = Uri.parse(apkLoadUrl);
            // ACTION_VIEW with this URI passes the link to whichever installed app handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * 检查新版本
     */
    private void checkApkVersion() {
        // Skips the check when initView has not set the presenter.
        if (mPresenter != null) {
            mPresenter.checkApkVersion(MobileUtils.getAppVersionName(this));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed, so its window is
        // not left attached to a dead activity.
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        super.onDestroy();
    }
}
