/*
 * Shows the user's favourited goods in a two-column grid with pull-to-refresh and load-more
 * paging. initData and onRefresh reset page to 0 before calling getCollection, which advances it
 * and requests 20 items; onLoadMore only advances it. onCollectionSuccess appends the items,
 * clears the list first when page 1 came back, and switches between the grid and the empty notice.
 * Tapping an item opens its commodity detail screen.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.CollectionContract;
import com.fennelia.shopping_league.presenter.mine.CollectionPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.commodity.adapter.CollectionListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * <p>Description: 商品收藏列表页
 */

public class CollectionActivity extends BaseActivity implements CollectionContract.ICollectionView, OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * mNothing is the empty-state notice shown in place of the grid.
     */
    private TextView mNothing;

    /**
     * page holds the last page requested. getCollection increments it before each call, so it is 0
     * before the first request; a request that fails steps it back, so that page is asked again.
     */
    private int page;
    /**
     * list is the single backing list shared with the adapter; it is changed in place and the
     * adapter is told to redraw.
     */
    private List<CollectionGoodsData> list;
    private CollectionListAdapter mAdapter;

    private CollectionContract.ICollectionPresenter mPresenter;

    /**
     * 进入当前页面的公共方法
     *
     * @param activity getActivity
     */
    public static void enterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        mPresenter = new CollectionPresenter(this);
        mRefreshLayout = findViewById(R.id.activity_collection_refreshLayout);
        mNothing = findViewById(R.id.activity_collection_nothing);
        // The activity itself handles both pull-down refresh and pull-up load more.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.activity_collection_recyclerView);
        // The grid shows two items per row.
        GridLayoutManager mManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mManager);
        list = new ArrayList<>();
        mAdapter = new CollectionListAdapter(this, list, itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        page = 0;
        getCollection();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more leaves page as it is, so getCollection asks for the next page.
        getCollection();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the next request page 1, which onCollectionSuccess treats as a full
        // replace.
        page = 0;
        getCollection();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCollectionSuccess(Response<BaseObjectEntity<PageData<CollectionGoodsData>>> response) {
        if (response != null) {
            BaseObjectEntity<PageData<CollectionGoodsData>> entity = response.body();
            // A missing body or a non-success code steps page back, so the same page is asked for
            // next time.
            if (entity == null || !ApiCode.isSuccess(entity.getCode())) {
                page--;
            }
            if (entity != null) {
                PageData<CollectionGoodsData> data = entity.getData();
                if (data != null) {
                    List<CollectionGoodsData> infoList = data.getData();
                    if (infoList != null) {
                        // Page 1 replaces the list and later pages append. Example: a refresh with
                        // 40 rows loaded asks for page 1, and the 20 rows returned replace all 40.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(infoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // The spinner is stopped and the empty state updated after every response, whatever its
        // content.
        stopRefresh();
        if (list == null || list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mNothing.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCollectionFailure(Throwable e) {
        // The list is left as it was; only the page counter steps back.
        page--;
        stopRefresh();
        LogUtils.e("获取收藏商品错误：error="+e.toString());
    }

    OnInnerViewClickListener itemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object itemData, int position) {
            // The item is looked up by position in the shared list; the itemData argument is not
            // used.
            CollectionGoodsData data = list.get(position);
            CommodityDetailActivity.enterActivity(CollectionActivity.this, data.getCommodity().getGoods_id());
        }
    };

    /**
     * 关闭刷新动画
     */
    private void stopRefresh() {
        RefreshState state = mRefreshLayout.getState();
        // Only the animation in progress is finished; when neither refresh nor load more is
        // running, nothing is called.
        if (RefreshState.Refreshing == state) {
            mRefreshLayout.finishRefresh();
        } else if (RefreshState.Loading == state) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void getCollection() {
        if (mPresenter != null) {
            // page is advanced only when the presenter exists, so it stays in step with the
            // requests actually sent; the size 20 and the fixed "2" are passed through unchanged.
            page++;
            mPresenter.getCollection(page,20, "2");
        }
    }
}
