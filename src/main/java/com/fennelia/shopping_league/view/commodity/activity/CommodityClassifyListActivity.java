/*
 * Shows the third-level categories of one second-level category as tabs over a pager of product
 * list fragments. enterActivity packs the starting tab index and the category object into the
 * Intent. initView builds the empty pager and tab strip, and initData, which relies on those views
 * and lists, reads the extras, sets the toolbar title and fills both lists. The fragment list and
 * the category list are filled in the same order, so the pager adapter takes page i's fragment
 * from one and its tab title from the other. If the category extra is missing, no pages are
 * created.
 */
package com.fennelia.shopping_league.view.commodity.activity;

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
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.views.CustomToolBarView;
import com.fennelia.shopping_league.view.commodity.fragment.CommodityListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommodityClassifyListActivity extends BaseActivity {

    private CustomToolBarView mTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> fragmentList;
    private List<ClassifySecondData.ThirdClassify> list;
    private MyViewPagerAdapter mAdapter;


    /**
     * The extra keys written here must match the ones read in initData.
     */
    public static void enterActivity(Activity activity, int position, ClassifySecondData data){
        Intent intent = new Intent(activity,CommodityClassifyListActivity.class);
        intent.putExtra("childPosition",position);
        intent.putExtra("secondData",data);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_commodity_classify_list;
    }

    @Override
    protected void initView() {

        mTitle = findView(R.id.activity_commodity_classify_list_title);
        mTabLayout = findView(R.id.activity_commodity_classify_list_tabLayout);

        mViewPager = findView(R.id.activity_commodity_classify_list_viewPager);

        fragmentList = new ArrayList<>();
        list = new ArrayList<>();

        // The adapter holds this same fragmentList object, so fragments added later in
        // initFragment appear once the adapter is notified.
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        mViewPager.setAdapter(mAdapter);

        // Linking the tabs to the pager makes the tab strip follow the pager's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // Reads -1 when the extra is absent; that value is passed unchanged to setCurrentItem.
        int position = intent.getIntExtra("childPosition",-1);
        ClassifySecondData data = (ClassifySecondData) intent.getSerializableExtra("secondData");

        if(data != null){
            mTitle.setTitleText(data.getName());
            // These entries feed both the tab titles and the ids passed to the fragments, keeping
            // them aligned by index.
            list.addAll(data.getThird());
            initFragment(position);
        }
    }

    private void initFragment(int pos) {
        // One fragment per third-level category, built from that category's id; for example, three
        // categories give three pages.
        for(int i = 0;i < list.size();i++){
            CommodityListFragment fragment = CommodityListFragment.newInstance(list.get(i).getgId());
            fragmentList.add(fragment);
        }

        mViewPager.setCurrentItem(pos);

        // Tells the pager, and through setupWithViewPager the tabs, that the pages were added.
        mAdapter.notifyDataSetChanged();
    }



    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyViewPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragmentList) {

            super(supportFragmentManager);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null fragment list gives zero pages.
            return fragments == null ? 0 : fragments.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's category list, which lines up with the fragments by
            // index because both were filled in the same loop order.
            return list.get(position).getName();
        }

    }
}
