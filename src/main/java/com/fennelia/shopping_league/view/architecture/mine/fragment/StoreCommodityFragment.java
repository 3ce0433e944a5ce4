/*
 * Shows one store's commodities in a two-column grid and fetches them page by page, 20 items a
 * page, through StoreCommodityPresenter, using the storeId and status passed as arguments.
 * Pull-to-refresh and load-more from SmartRefreshLayout both go through getStoreCommodity, which
 * advances the page counter before each request. When page 1 succeeds the list is cleared before
 * the new items are appended. A failed request, or an unsuccessful API code, steps the counter
 * back. After every response the empty view is toggled and whichever refresh indicator is running
 * is stopped. Tapping a commodity opens its detail screen by goods_id.
 */
package com.fennelia.shopping_league.view.architecture.mine.fragment;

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
import com.fennelia.shopping_league.contract.mine.StoreCommodityContract;
import com.fennelia.shopping_league.presenter.mine.StoreCommodityPresenter;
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

public class StoreCommodityFragment extends BaseFragment implements StoreCommodityContract.IStoreCommodityView, OnRefreshLoadMoreListener {

    private StoreCommodityContract.IStoreCommodityPresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mNothing;
    private RecyclerView mRecyclerView;
    private CommodityListAdapter mAdapter;

    /**
     * Filled from the arguments in onCreate. Both are sent with every page request.
     */
    private int status;
    private String storeId;
    /**
     * Holds the last page requested. Starting at 0 makes the first request ask for page 1. A
     * request that fails steps it back, so that page is asked again.
     */
    private int page = 0;
    private List<CommodityData> list;

    /**
     * The keys "status" and "storeId" written here must match the ones read back in onCreate.
     */
    public static StoreCommodityFragment newInstance(int status,String storeId) {
        StoreCommodityFragment fragment = new StoreCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("storeId",storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, status stays 0 and storeId stays null, and those values are still
        // sent to the presenter.
        if (null != bundle) {
            status = bundle.getInt("status");
            storeId = bundle.getString("storeId");
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_stroe_commodity;
    }

    @Override
    protected void initView() {
        // Created here and not earlier. getStoreCommodity does nothing while it is null, so no
        // request goes out and the page counter does not move.
        mPresenter = new StoreCommodityPresenter(this);
        mRefreshLayout = findView(R.id.fragment_store_commodity_rootView);
        mNothing = findView(R.id.fragment_store_commodity_nothing);
        mRecyclerView = findView(R.id.fragment_store_commodity_recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,2);
        mRecyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter holds the same list instance, so adding to or clearing this list and calling
        // notifyDataSetChanged updates the grid.
        mAdapter = new CommodityListAdapter(mActivity,list,onClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getStoreCommodity();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getStoreCommodity();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Combined with the increment in getStoreCommodity, this makes the refresh request ask for
        // page 1. For example, after pages 1 and 2 have loaded, a refresh sets page to 0, then 1,
        // and the successful reply clears the old rows.
        page = 0;//重置页数
        getStoreCommodity();
    }

    @Override
    public void onCommoditySuccess(Response<BaseObjectEntity<CommodityListData>> response) {
        BaseObjectEntity<CommodityListData> entity = response.body();
        if (entity != null && ApiCode.isSuccess(entity.getCode())) {
            // Clearing only for page 1 lets load-more replies append, while a refresh or the first
            // load replaces the contents.
            if (page == 1) {
                list.clear();
            }
            CommodityListData data = entity.getData();
            if (null != data) {
                List<CommodityData> commodityDataList = data.getData();
                if (null != commodityDataList) {
                    list.addAll(commodityDataList);
                }
                // Notifies only when the response has a data object. A missing data object leaves
                // the grid as it was, and the page counter stays advanced.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // An unsuccessful code is treated like a failure, so the next load-more asks for the
            // same page again.
            page--;
        }
        // Runs on every outcome, so the empty view reflects the list after this response and the
        // indicator never stays spinning.
        showNothing();
        stopLoadMore();
    }

    @Override
    public void onCommodityFailure(Throwable error) {
        // For example, a load-more from page 2 asks for 3. A failure sets the counter back to 2,
        // so the next load-more asks for 3 again.
        page--;
        showNothing();
        stopLoadMore();
        LogUtils.e("拉取商品列表数据失败：error=" + error.toString());
    }

    private void showNothing() {
        // Shows the empty view and hides the grid when there are no items, and the reverse
        // otherwise.
        if (null == list || list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNothing.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    private void stopLoadMore() {
        // Only one of the two animations can be running. Checking the state stops the one that
        // started this request.
        RefreshState state = mRefreshLayout.getState();
        if (RefreshState.Refreshing == state) {
            mRefreshLayout.finishRefresh();
        } else if (RefreshState.Loading == state) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void getStoreCommodity() {
        if (null != mPresenter) {
            // Advanced before the call, so a load-more after an answered request asks for the next
            // page.
            page++;
            mPresenter.getStoreCommodity(page, 20,storeId,status);
        }
    }

    OnInnerViewClickListener onClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // The position comes from CommodityListAdapter and indexes the same shared list.
            CommodityData commodityData = list.get(position);
            CommodityDetailActivity.enterActivity(mActivity,commodityData.getGoods_id());
        }
    };
}
