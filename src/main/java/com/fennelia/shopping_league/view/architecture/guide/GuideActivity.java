/*
 * Runs the first-launch guide, showing four inflated pages in a ViewPager through
 * GuidePagerAdapter. A row of dot TextViews marks the current page, and the enter button is
 * visible only on the last page. Entering starts MainActivity, stores false under "isStartFirst"
 * so SplashActivity skips the guide next time, and finishes. Phone-state and storage permissions
 * are requested at start, and the crash handler is set up once they are granted.
 */
package com.fennelia.shopping_league.view.architecture.guide;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.utils.CrashHandler;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private GuidePagerAdapter mPagerAdapter;
    private List<View> mViewList;
    private Button mEnter;
    private LinearLayout mPointLayout;
    /**
     * Index of the dot drawn selected, kept in step with the pager by setCurrentDot.
     */
    private int currentIndex;
    private TextView[] dots;

    /**
     * Only a grant sets up the crash handler; a denial does nothing and the guide carries on.
     */
    PermissionUtils.FullCallback callBack = new PermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> permissionsGranted) {
            CrashHandler.getInstance().init(GuideActivity.this);
        }

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // The result comes back later through callBack, so building the views does not wait for
        // it.
        requestPermission(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mEnter = findView(R.id.activity_guide_enter);
        mViewPager = findView(R.id.activity_guide_viewPager);

        mViewList = new ArrayList<>();
        // Must run before the adapter and initDots, because the page count and the dot array size
        // come from mViewList.
        getViewsList();
        mPagerAdapter = new GuidePagerAdapter(mViewList);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(this);
        initDots();
        // The activity itself handles the tap; onClick checks for the enter button's id.
        mEnter.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_guide_enter) {
            startActivity(new Intent(this, MainActivity.class));

            // Clearing this flag makes SplashActivity route to MainActivity on later launches.
            spUtils.put("isStartFirst", false);
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }

    private void initDots() {
        mPointLayout = findView(R.id.activity_guide_points_layout);
        // The dot layout needs at least as many TextView children as there are pages; child i
        // marks page i.
        dots = new TextView[mViewList.size()];

        for (int i = 0; i < mViewList.size(); i++) {
            dots[i] = (TextView) mPointLayout.getChildAt(i);
            dots[i].setSelected(false);
        }

        currentIndex = 0;
        // The first page starts selected; the enter button's starting visibility comes from the
        // layout.
        dots[currentIndex].setSelected(true);
    }

    private void getViewsList() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        mViewList.add(layoutInflater.inflate(R.layout.fragment_guide_1, null));
        mViewList.add(layoutInflater.inflate(R.layout.fragment_guide_2, null));
        mViewList.add(layoutInflater.inflate(R.layout.fragment_guide_3, null));
        mViewList.add(layoutInflater.inflate(R.layout.fragment_guide_4, null));
    }

    private void setCurrentDot(int position) {
        // Skips out-of-range positions and the page already selected, so the two setSelected calls
        // below never hit the same dot.
        if (position < 0 || position > mViewList.size() - 1 || currentIndex == position) {
            return;
        }

        // With four pages, only position 3 shows the enter button; any other page hides it.
        if (position == dots.length - 1) {
            mEnter.setVisibility(View.VISIBLE);
        } else {
            mEnter.setVisibility(View.GONE);
        }

        dots[position].setSelected(true);
        dots[currentIndex].setSelected(false);

        currentIndex = position;
    }

    /**
     * Hands the permissions to PermissionUtils, which reports the outcome to callBack.
     */
    public void requestPermission(String... permissions) {
        PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
        permissionUtils.callback(callBack);
        permissionUtils.request();
    }
}
