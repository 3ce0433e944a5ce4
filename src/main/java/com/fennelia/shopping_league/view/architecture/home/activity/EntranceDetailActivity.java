/*
 * Shows a paged list of entries for one home-screen shortcut, passed in as an EntranceData extra,
 * and picks a goods grid or a store list from its href. initData reads the extra, sends the first
 * request through EntranceDetailPresenter, and sets the title and adapter. Pull-to-refresh and
 * load-more both go through getEntranceDetail, which raises page before asking for 20 rows.
 * Results come back in onDetailSuccess or onDetailFailure. These merge rows into the one list that
 * both adapters were built on, lower page again when nothing was loaded, and stop the refresh
 * animation.
 */
package com.fennelia.shopping_league.view.architecture.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.EntranceData;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.home.EntranceDetailContract;
import com.fennelia.shopping_league.presenter.home.EntranceDetailPresenter;
import com.fennelia.shopping_league.view.architecture.home.adapter.EntranceGoodsAdapter;
import com.fennelia.shopping_league.view.architecture.home.adapter.EntranceStoreAdapter;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.CustomToolBarView;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EntranceDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        EntranceDetailContract.IEntranceDetailView {

    private CustomToolBarView mTitle;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mMessage;
    private RecyclerView mRecyclerView;

    /**
     * Number of the last page requested. It is 0 before any request, so the first
     * getEntranceDetail call asks for page 1, and it is lowered again when a request fails.
     */
    private int page;

    /**
     * Backing list for whichever adapter is built; both click listeners index into it by adapter
     * position.
     */
    private List<EntranceDetailData> list;
    private EntranceGoodsAdapter mAdapterGoods;
    private EntranceStoreAdapter mAdapterStore;

    private EntranceData mData;
    private EntranceDetailContract.IEntranceDetailPresenter mPresenter;

    private String type_goods = "qqh://jiulei,qqh://ziying,qqh://xingpin,qqh://vip,qqh://jingping";
    private String type_store = "qqh://store";
    private String type_activity = "qqh://pingtuan,qqh://lingquan,qqh://miaosha,qqh://lingjifen";

    /**
     * Sends data as a Serializable extra under the key "data", which initData reads back.
     */
    public static void enterActivity(Activity activity, EntranceData data) {
        Intent intent = new Intent(activity, EntranceDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_entrance_detail;
    }

    @Override
    protected void initView() {
        mPresenter = new EntranceDetailPresenter(this);
        mTitle = findViewById(R.id.activity_entrance_detail_title);
        mRefreshLayout = findViewById(R.id.activity_entrance_detail_refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mMessage = findViewById(R.id.activity_entrance_detail_message);
        mRecyclerView = findViewById(R.id.activity_entrance_detail_recyclerView);
        list = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Without the extra nothing loads and the title stays unset; getEntranceDetail needs mData
        // because it reads the mark id from it.
        mData = (EntranceData) getIntent().getSerializableExtra("data");
        if (mData != null) {
            getEntranceDetail();
            mTitle.setTitleText(mData.getTitle());
            setRecyclerViewAdapter(mData.getHref());
        }
    }

    /**
     * Checks goods, then store, then activity. An href that matches none of them, or only the
     * activity list, leaves the RecyclerView with no adapter, so loaded rows go into list but are
     * not drawn.
     */
    private void setRecyclerViewAdapter(String href) {
        if (type_goods.contains(href)) {
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            mRecyclerView.setLayoutManager(manager);
            mAdapterGoods = new EntranceGoodsAdapter(this, list, goodsClickListener);
            mRecyclerView.setAdapter(mAdapterGoods);
        } else if (type_store.contains(href)) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            // Only the store list gets vertical dividers; the goods grid has none.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            mAdapterStore = new EntranceStoreAdapter(this, list, storeClickListener);
            mRecyclerView.setAdapter(mAdapterStore);
        } else if (type_activity.contains(href)) {

        }
    }

    @Override
    public void onClick(View v) {

    }

    OnInnerViewClickListener goodsClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // position comes from the goods adapter and is looked up in this activity's list, so
            // both must hold the same rows in the same order.
            CommodityDetailActivity.enterActivity(EntranceDetailActivity.this, list.get(position).getGoods_id());
        }
    };

    OnInnerViewClickListener storeClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            StoreActivity.enterActivity(EntranceDetailActivity.this, list.get(position).getMem_id());
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one requested, e.g. page 3 once page 2 has loaded.
        getEntranceDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to 0 so getEntranceDetail requests page 1, and onDetailSuccess then clears the old
        // rows before adding the new ones.
        page = 0;
        getEntranceDetail();
    }

    @Override
    public void onDetailSuccess(Response<BaseObjectEntity<PageData<EntranceDetailData>>> response) {
        if (response != null) {
            BaseObjectEntity<PageData<EntranceDetailData>> body = response.body();
            if (body != null) {
                // A failing code loaded no page, so the next load-more asks for it again.
                if (!ApiCode.isSuccess(body.getCode())) {
                    page -= 1;
                }
                // Rows are still read after a failing code, because the code check above only
                // adjusts page.
                PageData<EntranceDetailData> data = body.getData();
                if (data != null) {
                    List<EntranceDetailData> list_data = data.getData();
                    if (list_data != null) {
                        // Page 1 replaces rows instead of appending, e.g. a refresh that returns
                        // 20 rows leaves exactly those 20.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(list_data);
                        // Only the adapter built for this href is non-null, so at most one of
                        // these notifies.
                        if (mAdapterStore != null) {
                            mAdapterStore.notifyDataSetChanged();
                        }
                        if (mAdapterGoods != null) {
                            mAdapterGoods.notifyDataSetChanged();
                        }
                    }
                }

                // An empty list swaps the RecyclerView for the response's msg text, so an empty
                // first page shows the server's reason.
                if (list == null || list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mMessage.setText(body.getMsg());
                    mMessage.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mMessage.setVisibility(View.GONE);
                }
            }
        }
        MobileUtils.stopRefresh(mRefreshLayout);
    }

    @Override
    public void onDetailFailure(Throwable t) {
        // Undoes the increment from getEntranceDetail so the next load-more asks for the same page
        // again.
        page -= 1;
        MobileUtils.stopRefresh(mRefreshLayout);
        LogUtils.e("快捷入口数据获取错误：error=" + t.toString());
    }

    private void getEntranceDetail() {
        if (mPresenter != null) {
            // Incremented before the call so that page holds the number just requested; the
            // callbacks compare it with 1 and lower it on failure. Page size is fixed at 20.
            page += 1;
            mPresenter.getEntrance(page, 20, mData.getMark_id());
        }
    }
}
