/*
 * Shows one store's home page, opened through enterActivity with a "storeId" extra. initView
 * builds three StoreCommodityFragment tabs for that id, and initData asks the presenter for the
 * store's info. The response arrives in onStoreSuccess, which fills the header through
 * setStoreInfo or closes the page when the account has no store. The storeData and fans fields it
 * keeps are handed to StoreDetailActivity when the header is tapped. storeId is read inside
 * initView, so the request in initData relies on initView having run first.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.common.bean.StoreInfoData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.StoreContract;
import com.fennelia.shopping_league.presenter.mine.StorePresenter;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.architecture.mine.fragment.StoreCommodityFragment;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 名称:店铺主页
 */
public class StoreActivity extends BaseActivity implements StoreContract.IStoreView {

    private StoreContract.IStorePresenter mPresenter;
    private ImageView mShare, mPhoto;
    private LinearLayout mStore;
    private TextView mName, mFans, mAttention;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommodityPagerAdapter mPagerAdapter;
    /**
     * Tab labels, matched to fragments by index; this array must stay as long as fragments, since
     * getPageTitle indexes it while getCount uses the list size.
     */
    private String[] title = {"全部商品", "最新商品", "热销商品"};
    private List<Fragment> fragments;
    /**
     * Null until a successful response carries a store.
     */
    private StoreData storeData;
    /**
     * Fan count from the last response, kept so it can be passed on to StoreDetailActivity.
     */
    private int fans;
    private String storeId;

    public static void enterActivity(Activity activity, String storeId) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView() {
        mPresenter = new StorePresenter(this);

        mShare = findView(R.id.activity_store_share);
        mStore = findView(R.id.activity_store_layout);
        mPhoto = findView(R.id.activity_store_image);
        mName = findView(R.id.activity_store_name);
        mFans = findView(R.id.activity_store_fans);
        mAttention = findView(R.id.activity_store_attention);

        mTabLayout = findView(R.id.activity_store_tabLayout);
        mViewPager = findView(R.id.activity_store_viewPager);

        initFragment();
        mPagerAdapter = new CommodityPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mShare.setOnClickListener(this);
        mStore.setOnClickListener(this);
        mAttention.setOnClickListener(this);
    }

    private void initFragment() {
        // storeId is set here, not in initData, so getStoreInfo can only send it after this has
        // run.
        storeId = getIntent().getStringExtra("storeId");
        fragments = new ArrayList<>();
        // Types 1, 2 and 3 line up with the three titles, so position 0 is type 1 under "全部商品".
        fragments.add(StoreCommodityFragment.newInstance(1, storeId));
        fragments.add(StoreCommodityFragment.newInstance(2, storeId));
        fragments.add(StoreCommodityFragment.newInstance(3, storeId));
    }

    @Override
    protected void initData() {
        getStoreInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_store_share:
                ToastUtils.showShort("敬请期待");
                break;
            case R.id.activity_store_layout:
                // Before a store has loaded, storeData is null and
                // StoreDetailActivity.enterActivity returns without starting anything.
                StoreDetailActivity.enterActivity(this, storeData, fans);
                break;
            case R.id.activity_store_attention:
                // Only the local selected state and label flip here; for example, an unselected
                // button becomes selected and reads "已关注".
                boolean selected = mAttention.isSelected();
                mAttention.setSelected(!selected);
                if (selected) {
                    mAttention.setText("关注");
                } else {
                    mAttention.setText("已关注");
                }
                ToastUtils.showShort("功能开发中");
                break;
        }
    }

    @Override
    public void onStoreSuccess(Response<BaseObjectEntity<StoreInfoData>> response) {
        // A null body, such as an empty HTTP reply, is ignored with no message.
        BaseObjectEntity<StoreInfoData> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                StoreInfoData data = entity.getData();
                if (data != null) {
                    storeData = data.getStore();
                    if (storeData == null) {
                        ToastUtils.showShort("未拥有店铺");
                        // finish() does not return, so setStoreInfo still runs next; its null
                        // check on storeData leaves the views unchanged.
                        finish();
                    }
                    setStoreInfo(data.getFans());
                }
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onStoreFailure(Throwable e) {
        // Failures are only logged, so the header stays empty and nothing is shown to the user.
        LogUtils.e("获取店铺信息错误：error=" + e.toString());
    }

    /**
     * Does nothing while storeData is null; otherwise loads the image, sets the name and stores
     * the count in the fans field.
     */
    private void setStoreInfo(int fans) {
        if (storeData != null) {
            GlideApp.with(this)
                    .load(storeData.getImage())
                    .into(mPhoto);
            mName.setText(storeData.getName());
            this.fans = fans;
            mFans.setText("粉丝：" + fans);
        }
    }

    /**
     * 获取店铺信息
     */
    private void getStoreInfo() {
        if (mPresenter != null) {
            mPresenter.getStoreInfo(storeId);
        }
    }

    /**
     * Serves the prebuilt fragments list by position instead of creating fragments on demand.
     */
    class CommodityPagerAdapter extends FragmentPagerAdapter {

        public CommodityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
