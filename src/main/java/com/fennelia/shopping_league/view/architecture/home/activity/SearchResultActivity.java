/*
 * Shows product search results for a keyword in a two-column grid, 20 at a time, with load-more as
 * the only paging. A search starts from the launching keyword in initData or from the search
 * button; both set page to 0 before searchCommodity asks SearchResultPresenter for the next page
 * and saves the keyword to search history. onSuccess and onFailure are the presenter's callbacks.
 * They replace or extend list, lower page when a page was not loaded, end the load-more animation,
 * and switch between the grid and the no-results view.
 */
package com.fennelia.shopping_league.view.architecture.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.CommodityListData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.home.SearchResultContract;
import com.fennelia.shopping_league.presenter.home.SearchResultPresenter;
import com.fennelia.shopping_league.view.architecture.home.adapter.SearchResultAdapter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.HistorySearchHelper;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchResultActivity extends BaseActivity implements SearchResultContract.ISearchResultView,
        OnLoadMoreListener {

    /**
     * Last page requested; 0 means the next request fetches page 1 and starts a fresh result set.
     */
    private int page = 0;
    private EditText mEditText;
    private TextView mSearch;
    private TextView mNothing;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private List<CommodityData> list;
    private SearchResultAdapter mAdapter;

    private SearchResultContract.ISearchResultPresenter mPresenter;
    /**
     * Current search term; load-more reuses it, so editing the text field without tapping search
     * does not change what later pages fetch.
     */
    private String keyWord;

    public static void enterSearchResultActivity(Activity activity, String key) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        mPresenter = new SearchResultPresenter(this);
        mEditText = findView(R.id.activity_search_result_edit);
        mSearch = findView(R.id.activity_search_result_search);
        mSearch.setOnClickListener(this);
        mNothing = findView(R.id.activity_search_result_nothing);
        mRefreshLayout = findView(R.id.activity_search_result_refreshLayout);
        // Pull-to-refresh is off; new result sets start only from initData or the search button.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView = findView(R.id.activity_search_result_recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        mAdapter = new SearchResultAdapter(this, list, onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        keyWord = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(keyWord)) {
            // Reset so searchCommodity requests page 1 and onSuccess clears any earlier results.
            page = 0;
            searchCommodity();
            mEditText.setText(keyWord);
            // Puts the cursor after the prefilled keyword.
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_search_result_search) {
            // Taken from the field trimmed; blank input returns here without a request.
            keyWord = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) return;
            page = 0;
            searchCommodity();
        }
    }

    OnInnerViewClickListener onItemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // position comes from SearchResultAdapter and is looked up in list, which that adapter
            // was built on.
            CommodityDetailActivity.enterActivity(SearchResultActivity.this, list.get(position).getGoods_id());
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        searchCommodity();
    }

    @Override
    public void onSuccess(Response<BaseObjectEntity<CommodityListData>> response) {
        BaseObjectEntity<CommodityListData> body = response.body();
        if (body != null) {
            if (ApiCode.isSuccess(body.getCode())) {
                // Page 1 means a fresh search, so old results are dropped even if the body has no
                // data, e.g. a new keyword with no matches leaves list empty and showNothing shows
                // mNothing.
                if (page == 1) {
                    list.clear();
                }
                CommodityListData data = body.getData();
                if (data != null) {
                    List<CommodityData> list_commodity = data.getData();
                    if (list_commodity != null) {
                        list.addAll(list_commodity);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // The page was not loaded, so the next load-more asks for it again.
                page -= 1;
                // The server's message is shown as a toast; the list keeps whatever it had.
                ToastUtils.showShort(body.getMsg());
            }
        }
        stopLoadMore();
        showNothing();
    }

    @Override
    public void onFailure(Throwable t) {
        // Undoes the increment from searchCommodity so the next load-more asks for the same page.
        page -= 1;
        stopLoadMore();
        showNothing();
        LogUtils.e("搜索错误：error=" + t.toString());
    }

    private void stopLoadMore() {
        // finishLoadMore is called only while the layout is in the Loading state.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void showNothing() {
        // Hides the whole refresh layout, not just the grid, when there are no results.
        if (list == null || list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mNothing.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void searchCommodity() {
        if (mPresenter != null) {
            // Raised before the request so page holds the number just asked for, e.g. 0 becomes 1
            // on a new search and each load-more adds 1.
            page += 1;
            mPresenter.search(keyWord, page, 20);
            // Saved on every request, load-more ones included, so SearchActivity can list it as a
            // history tag.
            HistorySearchHelper.save(keyWord);
        }
    }
}
