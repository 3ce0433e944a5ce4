/*
 * Shows one category's commodities in a two-column grid with pull-to-refresh and load-more,
 * fetching 20 per page through a presenter. The category id is stored in the arguments by
 * newInstance and read back in onCreate. initView builds the presenter and grid, with an adapter
 * over a list the fragment owns, and initData starts the first request. Every request goes through
 * getCommodityList, which moves page forward before asking. The presenter answers with
 * onCommoditySuccess or onCommodityFailure, which update the list, toggle the empty view and end
 * whichever gesture is running.
 */
package com.fennelia.shopping_league.view.commodity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.commodity.CommodityListFragmentContract;
import com.fennelia.shopping_league.presenter.commodity.CommodityListFragmentPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.commodity.adapter.CommodityListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 功    能：商品列表fragment
 */
public class CommodityListFragment extends BaseFragment implements CommodityListFragmentContract.ICommodityListFragmentView,
        OnRefreshLoadMoreListener {

    private CommodityListFragmentContract.ICommodityListFragmentPresenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;
    private TextView mNothing;
    private RecyclerView mRecyclerView;

    /**
     * Sent with every page request; it stays 0 if the fragment has no arguments.
     */
    private int classifyId;

    // 分页
    private int page = 0;

    /**
     * The same instance is given to the adapter, so it is cleared and appended in place. Assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<CommodityData> list;
    private CommodityListAdapter mAdapter;

    public static CommodityListFragment newInstance(int classifyId) {
        CommodityListFragment fragment = new CommodityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classifyId", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_commodity_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are kept when the fragment is recreated, so the id is read from them and
            // not from a field set in newInstance.
            classifyId = bundle.getInt("classifyId");
        }
    }

    @Override
    protected void initView() {
        // The presenter is made here, and getCommodityList does nothing until it exists.
        mPresenter = new CommodityListFragmentPresenter(this);

        mRefreshLayout = findView(R.id.fragment_commodity_list_rootView);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mNothing = findView(R.id.fragment_commodity_list_nothing);

        mRecyclerView = findView(R.id.fragment_commodity_list_recyclerView);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        mAdapter = new CommodityListAdapter(mActivity, list, onClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getCommodityList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mAdapter.notifyDataSetChanged();
        // page is not reset, so this asks for the next page, and the rows are appended on success.
        getCommodityList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting page to 0 makes getCommodityList ask for page 1. The success handler then clears
        // the old rows before adding the new ones.
        page = 0;
        getCommodityList();
    }

    @Override
    public void onCommoditySuccess(Response<BaseObjectEntity<CommodityListData>> response) {
        BaseObjectEntity<CommodityListData> data = response.body();
        if (data != null && ApiCode.isSuccess(data.getCode())) {
            // Page 1 means a first load or a refresh. For example, a refresh while on page 3 goes
            // 0 then 1 and drops the earlier rows.
            if (page == 1) {
                list.clear();
            }
            CommodityListData bean = data.getData();
            if (bean != null) {
                List<CommodityData> result = bean.getData();
                if (result != null) {
                    list.addAll(result);
                }
                // The adapter is notified only when the payload has a data object; an empty result
                // then shows the empty view through showNothing.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The page was not loaded, so the next load-more asks for it again.
            page--;
        }
        // Runs on both outcomes, so the empty view and any running refresh gesture are always
        // updated.
        showNothing();
        stopLoadMore();
    }

    @Override
    public void onCommodityFailure(Throwable error) {
        // The rows already shown are kept, and the page is asked for again on the next load-more.
        page--;
        showNothing();
        stopLoadMore();
        LogUtils.e("拉取商品列表数据失败：error=" + error.toString());
    }

    /**
     * 没有更多数据显示
     */
    private void showNothing() {
        // An empty list hides the grid and shows the empty text; any rows at all reverse this.
        if (list == null || list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNothing.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止上拉下拉刷新
     */
    private void stopLoadMore() {
        // Only the active gesture is finished. In any other state, such as the first load from
        // initData, nothing is called.
        RefreshState state = mRefreshLayout.getState();
        if (state == RefreshState.Refreshing) {
            // 停止下拉刷新
            mRefreshLayout.finishRefresh();
        } else if (state == RefreshState.Loading) {
            // 停止上拉加载
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 网络请求
     */
    private void getCommodityList() {
        if (mPresenter != null) {
            // page holds the number being requested, and the failure paths step it back. Starting
            // from 0 the first call asks for 1 and load-more asks for 2. If that fails, page
            // returns to 1 and the next load-more asks for 2 again.
            page++;
            mPresenter.getCommodityList(page, 20, classifyId);
        }
    }

    /**
     * The position comes from the adapter and indexes this fragment's list, which the adapter also
     * shows. The row's goods id opens the detail screen.
     */
    OnInnerViewClickListener onClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // 商品详情
            CommodityDetailActivity.enterActivity(mActivity, list.get(position).getGoods_id());
        }
    };
}
