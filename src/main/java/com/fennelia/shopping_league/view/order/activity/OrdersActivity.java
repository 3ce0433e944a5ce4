/*
 * Shows the user's orders as swipeable tabs: a ViewPager holds one OrdersAllFragment per status
 * filter, and the TabLayout takes its titles from the adapter. initView builds the pages first,
 * then initData turns the request code from the intent into the starting page.
 */
package com.fennelia.shopping_league.view.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.order.fragment.OrdersAllFragment;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private OrdersAdapter mAdapter;

    /**
     * These are the request codes callers pass to enterOrderFormActivity; initData maps 30000 to
     * page 0, and so on up to 30005 for page 5.
     */
    public static final int ORDER_ALL = 30000, ORDER_NO_PAY = 30001, ORDER_NO_SENT = 30002, ORDER_NO_RECEIVE = 30003, ORDER_NO_EVALUATE = 30004, ORDER_AFTER_SALE = 30005;

    /**
     * Titles are looked up by page position, and the adapter's count comes from fragmentList, so
     * only the first four titles appear.
     */
    private String[] tabs = {
            "全部",
            "待付款",
            "待发货",
            "待收货",
            "待评价",
            "售后"
    };

    public static void enterOrderFormActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, OrdersActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initView() {
        mTabLayout = findView(R.id.activity_orders_tabLayout);
        mViewPager = findView(R.id.activity_orders_viewPager);

        // 加载数据
        fragmentList = new ArrayList<>();
        // Fills the list before the adapter is created, so its first getCount already sees all
        // four pages.
        getFragments();
        mAdapter = new OrdersAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Creates one tab per adapter page, each titled by getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void getFragments() {
        // The first page passes -2; the other three pass 0, 1 and 2, the codes that
        // OrderDetailActivity labels as awaiting payment, awaiting shipment and shipped.
        fragmentList.add(OrdersAllFragment.newInstance(-2));
        fragmentList.add(OrdersAllFragment.newInstance(0));
        fragmentList.add(OrdersAllFragment.newInstance(1));
        fragmentList.add(OrdersAllFragment.newInstance(2));
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which matches no code and leaves position at 0.
        int index = getIntent().getIntExtra("index", 0);
        int position = 0;
        switch (index) {
            case ORDER_ALL:
                position = 0;
                break;
            case ORDER_NO_PAY:
                position = 1;
                break;
            case ORDER_NO_SENT:
                position = 2;
                break;
            case ORDER_NO_RECEIVE:
                position = 3;
                break;
            case ORDER_NO_EVALUATE:
                position = 4;
                break;
            case ORDER_AFTER_SALE:
                position = 5;
                break;
            default:
                break;
        }

        // ViewPager clamps a position past the last page, so codes 30004 and 30005 open the fourth
        // page.
        mViewPager.setCurrentItem(position);
    }


    /**
     * Serves pages straight from the shared fragment list; getCount returns 0 for a null list.
     */
    public class OrdersAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;
        public OrdersAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }


    /**
     * Every callback is empty, so registering this listener does not change paging.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {

        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    @Override
    public void onClick(View v) {

    }

}
