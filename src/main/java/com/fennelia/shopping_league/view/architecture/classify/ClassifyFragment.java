/*
 * Builds the category screen: a left list of first-level categories and a right list of
 * second-level groups, each holding third-level entries. initView creates the presenter and
 * adapters and fills the right list with placeholders. initData, and each time the fragment
 * becomes visible after its view exists, requests the first level. A successful first-level reply
 * fills the left list and requests the second level for its first entry. Tapping a left entry
 * requests the second level for that entry. Second-level replies replace the right list, and
 * tapping a right entry opens the list screen. Failures are only logged, and non-success codes
 * show the server message.
 */
package com.fennelia.shopping_league.view.architecture.classify;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.classify.ClassifyFragmentContract;
import com.fennelia.shopping_league.presenter.classify.ClassifyFragmentPresenter;
import com.fennelia.shopping_league.view.architecture.classify.adapter.ClassifyLeftAdapter;
import com.fennelia.shopping_league.view.architecture.classify.adapter.ClassifyRightAdapter;
import com.fennelia.shopping_league.view.architecture.home.activity.SearchActivity;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.commodity.activity.CommodityClassifyListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 分类页面
 */
public class ClassifyFragment extends BaseFragment implements ClassifyFragmentContract.IClassifyFragmentView, View.OnClickListener {
    private TextView mSearch;//搜索
    private RecyclerView mRecyclerViewLeft;//左侧分类
    private ListView mListViewRight;//右侧分类

    private ClassifyFragmentContract.IClassifyFragmentPresenter mPresenter;//分类
    private List<ClassifyFirstData> mListLeft;//左侧分类数据
    private List<ClassifySecondData> mListRight;//右侧分类数据
    private ClassifyLeftAdapter mAdapterLeft;//左侧分类适配器
    private ClassifyRightAdapter mAdapterRight;//右侧分类适配器

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        // The presenter is created first; the fetch helpers below skip the request while it is
        // null.
        mPresenter = new ClassifyFragmentPresenter(this);
        mSearch = findView(R.id.fragment_classify_search);
        mSearch.setOnClickListener(this);
        mRecyclerViewLeft = findView(R.id.fragment_classify_recyclerView_left);
        mListLeft = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerViewLeft.setLayoutManager(manager);
        // The adapter holds the same list instance, so replies refill it in place with clear and
        // addAll, then notify.
        mAdapterLeft = new ClassifyLeftAdapter(mActivity, mListLeft, onMenuListener);
        mRecyclerViewLeft.setAdapter(mAdapterLeft);
        mListViewRight = findView(R.id.fragment_classify_recyclerView_right);
        mListRight = new ArrayList<>();
        // Adds 8 placeholder groups of 20 entries, all named "-", before the right adapter is
        // built, so the first draw shows them until real data arrives.
        getFakeData();

        mAdapterRight = new ClassifyRightAdapter(mActivity, mListRight, onRightListener);
        mListViewRight.setAdapter(mAdapterRight);
    }

    @Override
    protected void initData() {
        getFirstClassifyData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_classify_search) {//搜索
            SearchActivity.enterSearchActivity(mActivity);
        }
    }

    @Override
    public void onFirstSuccess(Response<BaseArrayEntity<ClassifyFirstData>> response) {
        BaseArrayEntity<ClassifyFirstData> body = response.body();
        // A reply with no body changes nothing.
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                List<ClassifyFirstData> data = body.getData();
                if (data != null) {
                    mListLeft.clear();
                    mListLeft.addAll(data);
                    mAdapterLeft.notifyDataSetChanged();
                    // An empty first level leaves the right list as it was.
                    if (data.size() > 0)
                        getSecondClassifyData(data.get(0).getgId());
                }
            } else ToastUtils.showShort(body.getMsg());
        }
    }

    @Override
    public void onFirstFailure(Throwable error) {
        LogUtils.i("获取一级分类菜单失败：error=" + error.toString());
    }

    @Override
    public void onSecondSuccess(Response<BaseArrayEntity<ClassifySecondData>> response) {
        BaseArrayEntity<ClassifySecondData> body = response.body();
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                List<ClassifySecondData> data = body.getData();
                // The right list is cleared even when data is null, which leaves it empty.
                mListRight.clear();
                if (data != null) {
                    mListRight.addAll(data);
                }
                // 数据全部更新后再通知列表
                mAdapterRight.notifyDataSetChanged();
                // Scrolls back to the top only when real data was loaded.
                if (data != null) {
                    mListViewRight.smoothScrollToPosition(0);
                }
            } else ToastUtils.showShort(body.getMsg());
        }
    }

    @Override
    public void onSecondFailure(Throwable error) {
        LogUtils.i("获取二级分类菜单失败：error=" + error.toString());
    }

    /**
     * 获取一级分类数据
     */
    private void getFirstClassifyData() {
        if (mPresenter != null)
            mPresenter.getFirstClassifyData();
    }

    /**
     * 获取二级分类数据
     */
    private void getSecondClassifyData(int gId) {
        if (mPresenter != null)
            mPresenter.getSecondClassifyData(gId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewCreated guards against the hint arriving before the views and presenter exist.
        if (isVisibleToUser && isViewCreated)
            getFirstClassifyData();
    }

    /**
     * 获取模拟数据
     */
    private void getFakeData() {
        for (int i = 0; i < 8; i++) {
            ClassifySecondData bean = new ClassifySecondData();
            bean.setName("-");
            List<ClassifySecondData.ThirdClassify> list = new ArrayList<>();
            for (int j = 0; j < 20; j++) {
                ClassifySecondData.ThirdClassify bean2 = new ClassifySecondData.ThirdClassify();
                bean2.setName("-");
                list.add(bean2);
            }
            bean.setThird(list);
            mListRight.add(bean);
        }
    }

    /**
     * 一级分类列表点击监听
     */
    OnInnerViewClickListener onMenuListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // The position indexes mListLeft, so the gId of the tapped category selects the second
            // level to load.
            getSecondClassifyData(mListLeft.get(position).getgId());
        }
    };
    /**
     * 二级分类列表点击监听
     */
    OnInnerViewClickListener onRightListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object groupPosition, int position) {
            // groupPosition must be an Integer index into mListRight, otherwise the cast throws.
            // position is passed on unchanged.
            CommodityClassifyListActivity.enterActivity(mActivity, position, mListRight.get((Integer) groupPosition));
        }
    };
}
