/*
 * Shows the home screen: a banner carousel, a five-column entrance grid, and sections of VIP,
 * store, newest, hottest and paged recommended commodities. initView wires each section's list,
 * adapter and click listener, then initData asks the presenter for home, recommend and VIP data.
 * The presenter calls back the matching success or failure method, which refills the shared lists
 * in place, notifies the adapters and shows or hides each section. Pull-to-refresh reloads all
 * three and resets the recommend page, load-more fetches the next recommend page, and every home
 * and recommend callback ends the refresh or load-more animation. Banner autoplay follows onStart
 * and onStop.
 */
package com.fennelia.shopping_league.view.architecture.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.BannerData;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.EntranceData;
import com.fennelia.shopping_league.common.bean.HomeData;
import com.fennelia.shopping_league.common.bean.RecommendData;
import com.fennelia.shopping_league.common.bean.StoreRecData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.home.HomeFragmentContract;
import com.fennelia.shopping_league.presenter.home.HomeFragmentPresenter;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.architecture.home.activity.EntranceDetailActivity;
import com.fennelia.shopping_league.view.architecture.home.activity.SearchActivity;
import com.fennelia.shopping_league.view.architecture.home.adapter.CommodityNewAdapter;
import com.fennelia.shopping_league.view.architecture.home.adapter.CommodityRecAdapter;
import com.fennelia.shopping_league.view.architecture.home.adapter.HomeEntranceAdapter;
import com.fennelia.shopping_league.view.architecture.home.adapter.HomeStoreAdapter;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.base.views.AutoHeightGridView;
import com.fennelia.shopping_league.view.base.views.BannerBuilder;
import com.fennelia.shopping_league.view.base.views.X5WebViewActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.IHomeFragmentView, OnRefreshLoadMoreListener, OnBannerListener, View.OnClickListener {

    /**
     * Created in initView; each request helper skips its call while this is null.
     */
    private HomeFragmentContract.IHomeFragmentPresenter mPresenter;

    private TextView mSearch;   // 搜索
    private SmartRefreshLayout mRefreshLayout;  // 刷新加载控件

    private Banner mBanner; // 轮播
    /**
     * OnBannerClick looks up the clicked item by position in this list, and startBanner hands this
     * same list to the banner.
     */
    private List<BannerData> bannerList;
    private BannerBuilder mBannerBuilder;

    private RecyclerView mRecyclerEntrance; // 入口历览表控件
    private HomeEntranceAdapter mAdapterEntrance;
    private List<EntranceData> mListEntrance;

    private RecyclerView mRecyclerVip;
    private CommodityNewAdapter mAdapterVip;
    private List<CommodityData> mListVip;
    private LinearLayout mVipLayout; // vip-layout

    private AutoHeightGridView mGridViewStore; // 商家
    private HomeStoreAdapter mAdapterStore;
    private List<StoreRecData> mListStore;
    private LinearLayout mStoreLayout;

    private RecyclerView mRecyclerNew; // 最新上架
    private CommodityNewAdapter mAdapterNew;
    private List<CommodityData> mListNew;
    private LinearLayout mNewLayout;

    private RecyclerView mRecyclerHot; // 最热
    private CommodityNewAdapter mAdapterHot;
    private List<CommodityData> mListHot;
    private LinearLayout mHotLayout;

    private AutoHeightGridView mGridViewRec; // 推荐
    private CommodityRecAdapter mAdapterRec;
    private List<CommodityData> mListRec;
    private LinearLayout mRecLayout;

    /**
     * Last requested recommend page, taken back when its request fails; 0 means nothing has been
     * requested yet.
     */
    private int page = 0;
 
    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initData runs, or the three request helpers silently do
        // nothing.
        mPresenter = new HomeFragmentPresenter(this);

        mSearch = findView(R.id.fragment_home_search);
        mSearch.setOnClickListener(this);

        mRefreshLayout = findView(R.id.fragment_home_refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mBanner = findView(R.id.fragment_home_banner);
        bannerList = new ArrayList<>();
        // initBannerConfig must run first because startBanner uses mBannerBuilder; this first
        // start runs with the still-empty banner list until onHomeSuccess fills it.
        initBannerConfig();
        startBanner();

        // 入口历览-start
        mRecyclerEntrance = findView(R.id.fragment_home_entrance_recyclerView);
        // Five entrance items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 5);
        mRecyclerEntrance.setLayoutManager(layoutManager);
        mListEntrance = new ArrayList<>();
        // onHomeSuccess refills mListEntrance in place and then only notifies the adapter, so this
        // list object must never be replaced.
        mAdapterEntrance = new HomeEntranceAdapter(mActivity, mListEntrance, entranceClickListener);
        mRecyclerEntrance.setAdapter(mAdapterEntrance);
        // 入口历览-end

        // VIP-start
        mVipLayout = findView(R.id.fragment_home_vip_layout);
        mRecyclerVip = findView(R.id.fragment_home_vip_recyclerView);
        LinearLayoutManager vipLayoutManager = new LinearLayoutManager(mActivity);
        // The VIP, newest and hottest rows all scroll sideways.
        vipLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerVip.setLayoutManager(vipLayoutManager);
        mListVip = new ArrayList<>();
        // The VIP, newest and hottest sections all use CommodityNewAdapter, each with its own list
        // and click listener.
        mAdapterVip = new CommodityNewAdapter(mActivity, mListVip, onVipClickListener);
        mRecyclerVip.setAdapter(mAdapterVip);
        // VIP-end

        // 商家-start
        mStoreLayout = findView(R.id.fragment_home_store_layout);
        mGridViewStore = findView(R.id.fragment_home_store_gridView);
        mListStore = new ArrayList<>();
        mAdapterStore = new HomeStoreAdapter(mActivity, mListStore);
        mGridViewStore.setAdapter(mAdapterStore);
        // Grid views report taps through AdapterView item clicks rather than an inner-view
        // listener.
        mGridViewStore.setOnItemClickListener(onStoreClickListener);
        // 商家-end

        // 最新上架-start
        mNewLayout = findView(R.id.fragment_home_new_layout);
        mRecyclerNew = findView(R.id.fragment_home_new_recyclerView);
        LinearLayoutManager newLayoutManager = new LinearLayoutManager(mActivity);
        newLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerNew.setLayoutManager(newLayoutManager);
        mListNew = new ArrayList<>();
        mAdapterNew = new CommodityNewAdapter(mActivity, mListNew, onNewClickListener);
        mRecyclerNew.setAdapter(mAdapterNew);
        // 最新上架-end

        // 最热-start
        mHotLayout = findView(R.id.fragment_home_hot_layout);
        mRecyclerHot = findView(R.id.fragment_home_hot_recyclerView);
        LinearLayoutManager hotLayoutManager = new LinearLayoutManager(mActivity);
        hotLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHot.setLayoutManager(hotLayoutManager);
        mListHot = new ArrayList<>();
        mAdapterHot = new CommodityNewAdapter(mActivity, mListHot, onHotListener);
        mRecyclerHot.setAdapter(mAdapterHot);
        // 最热-end

        // 推荐-start
        mRecLayout = findView(R.id.fragment_home_rec_layout);
        mGridViewRec = findView(R.id.fragment_home_rec_gridView);
        mListRec = new ArrayList<>();
        mAdapterRec = new CommodityRecAdapter(mActivity, mListRec);
        mGridViewRec.setAdapter(mAdapterRec);
        mGridViewRec.setOnItemClickListener(onRecClickListener);
        // 推荐-end
    }

    @Override
    protected void initData() {
        // Three separate requests; each callback updates only its own lists and layouts.
        getHomeData();
        // page starts at 0 and is incremented first, so this asks for page 1, which also makes
        // onRecommendSuccess clear the list before adding.
        getRecommendData();
        getVipCommodityData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_home_search) {
            SearchActivity.enterSearchActivity(mActivity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBanner != null) {
            // Autoplay is stopped in onStop and resumed here, so the carousel only turns while the
            // fragment is started.
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests page + 1; since page is then above 1, onRecommendSuccess appends instead of
        // clearing.
        getRecommendData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHomeData();
        getVipCommodityData();
        // Must come before getRecommendData: resetting to 0 makes the request ask for page 1, so
        // the success callback clears the old recommendations before adding the new ones.
        page = 0;
        getRecommendData();
    }

    @Override
    public void OnBannerClick(int position) {
        // The position refers to bannerList, the list given to the banner in startBanner.
        BannerData mBannerData = bannerList.get(position);
        if (mBannerData != null) {
            String action = mBannerData.getHref();
            if (action != null) {
                if (action.startsWith("qqh://detail?")) {
                    String goodId = action.substring(action.indexOf("=") + 1);
                    CommodityDetailActivity.enterActivity(mActivity, goodId);
                } else if (action.startsWith("http")) {
                    Uri uri = Uri.parse(action);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (action.startsWith("qqh://web?")) {
                    String webUrl = action.substring(action.indexOf("=") + 1);
                    X5WebViewActivity.enterActivity(mActivity, webUrl, "详情");
                } else if (action.startsWith("qqh://seller?")) {
                    String storeId = action.substring(action.indexOf("=") + 1);
                    StoreActivity.enterActivity(mActivity, storeId);
                }
            }
        }
    }

    @Override
    public void onHomeSuccess(Response<BaseObjectEntity<HomeData>> response) {
        BaseObjectEntity<HomeData> baseEntity = response.body();
        // Only a non-null body with a success code changes data; otherwise the lists keep their
        // previous contents and only the visibility checks below run.
        if (baseEntity != null && ApiCode.isSuccess(baseEntity.getCode())) {
            HomeData mData = baseEntity.getData();
            if (mData != null) {
                // 轮播
                List<BannerData> mBannerList = mData.getBanner();
                // A null or empty banner list keeps the old banners; the restart below still runs
                // with whatever bannerList holds.
                if (mBannerList != null && mBannerList.size() > 0) {
                    bannerList.clear();
                    bannerList.addAll(mBannerList);
                }
                startBanner();

                // -入口历览
                List<EntranceData> mEntrances = mData.getEntrance();
                // Unlike the other sections, an empty entrance list is accepted and clears the
                // grid, so the server can remove all entrances.
                if (mEntrances != null) {
                    mListEntrance.clear();
                    mListEntrance.addAll(mEntrances);
                }
                mAdapterEntrance.notifyDataSetChanged();

                // -商家
                List<StoreRecData> mStoreList = mData.getStore();
                // The store, newest and hottest sections keep their previous items when the server
                // sends an empty list.
                if (mStoreList != null && mStoreList.size() > 0) {
                    mListStore.clear();
                    mListStore.addAll(mStoreList);
                }
                mAdapterStore.notifyDataSetChanged();

                // -最新上架
                List<CommodityData> mNewList = mData.getNewest();
                if (mNewList != null && mNewList.size() > 0) {
                    mListNew.clear();
                    mListNew.addAll(mNewList);
                }
                mAdapterNew.notifyDataSetChanged();

                // -最热
                List<CommodityData> mHotList = mData.getHeat();
                if (mHotList != null && mHotList.size() > 0) {
                    mListHot.clear();
                    mListHot.addAll(mHotList);
                }
                mAdapterHot.notifyDataSetChanged();
            }
        }

        // Visibility is decided from the lists as they now stand, so it also runs after an error
        // code. The entrance section hides its RecyclerView itself, while the other sections hide
        // their wrapping layout.
        if (mListEntrance != null && mListEntrance.size() > 0) {
            mRecyclerEntrance.setVisibility(View.VISIBLE);
        } else {
            mRecyclerEntrance.setVisibility(View.GONE);
        }

        if (mListStore != null && mListStore.size() > 0) {
            mStoreLayout.setVisibility(View.VISIBLE);
        } else {
            mStoreLayout.setVisibility(View.GONE);
        }

        if (mListNew != null && mListNew.size() > 0) {
            mNewLayout.setVisibility(View.VISIBLE);
        } else {
            mNewLayout.setVisibility(View.GONE);
        }

        if (mListHot != null && mListHot.size() > 0) {
            mHotLayout.setVisibility(View.VISIBLE);
        } else {
            mHotLayout.setVisibility(View.GONE);
        }

        // Ends the pull-to-refresh or load-more animation, whichever is active; the VIP callbacks
        // never do this.
        stopLoadMore();
    }

    @Override
    public void onHomeFailure(Throwable error) {
        // Also stops the animation on failure so the layout does not stay in its loading state.
        stopLoadMore();
        LogUtils.e("获取首页数据失败：error=" + error.toString());
    }

    @Override
    public void onRecommendSuccess(Response<BaseObjectEntity<RecommendData>> response) {
        BaseObjectEntity<RecommendData> baseEntity = response.body();
        if (baseEntity != null && ApiCode.isSuccess(baseEntity.getCode())) {
            RecommendData recommendData = baseEntity.getData();
            if (recommendData != null) {
                List<CommodityData> recommendList = recommendData.getData();
                // page is 1 only on the first load or right after a refresh, so those replace the
                // list and later pages append.
                if (page == 1) {
                    mListRec.clear();
                }
                if (recommendList != null) {
                    mListRec.addAll(recommendList);
                }
                // Notified even when the page had no item list, so a cleared first page is shown
                // as empty.
                mAdapterRec.notifyDataSetChanged();
            }
        } else {
            // The page was not loaded, so the next load-more asks for it again.
            page--;
        }

        stopLoadMore();
    }

    @Override
    public void onRecommendFailure(Throwable error) {
        // Takes back the increment from getRecommendData: if page 3 fails, page drops to 2 and the
        // next load-more asks for 3 again.
        page--;
        stopLoadMore();
        LogUtils.e("获取推荐商品数据失败：error=" + error.toString());
    }

    @Override
    public void onVipSuccess(Response<BaseObjectEntity<RecommendData>> response) {
        BaseObjectEntity<RecommendData> baseEntity = response.body();
        if (baseEntity != null && ApiCode.isSuccess(baseEntity.getCode())) {
            RecommendData recommendData = baseEntity.getData();
            if (recommendData != null) {
                List<CommodityData> recommendList = recommendData.getData();
                if (recommendList != null) {
                    // The VIP list is always replaced whole, since only page 1 is ever requested.
                    mListVip.clear();
                    mListVip.addAll(recommendList);
                }
                mAdapterVip.notifyDataSetChanged();
            }
        }
        // Decided from the list, so a failed response leaves the section showing its previous
        // items.
        mVipLayout.setVisibility(mListVip.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVipFailure(Throwable error) {
        // Only logs: it neither changes visibility nor finishes a refresh, which is left to the
        // home and recommend callbacks.
        LogUtils.e("获取VIP商品数据失败：error=" + error.toString());
    }

    /**
     * 初始化轮播图
     */
    private void initBannerConfig() {
        // Sets up an autoplaying banner whose clicks come back to this fragment's OnBannerClick;
        // the style, delay and indicator values are passed through to the banner library
        // unchanged.
        mBannerBuilder = new BannerBuilder.Builder()
                .setBanner(mBanner)
                .setBannerStyle(1)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner's items are the BannerData objects from bannerList, so each
                        // one is cast back and its image loaded with Glide.
                        BannerData data = (BannerData) path;
                        GlideApp.with(context)
                                .load(data.getImage())
                                .into(imageView);
                    }
                })
                .setDelayTime(1500)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .build();
    }

    private void stopLoadMore() {
        // Reads the current state so only the running animation is finished; in any other state
        // nothing happens.
        RefreshState state = mRefreshLayout.getState();
        if (state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        } else if (state == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 启动轮播
     */
    private void startBanner() {
        // Called once with the empty list during initView and again after each home response, each
        // time restarting with the current bannerList.
        mBannerBuilder.setImageUrls(bannerList);
        mBannerBuilder.start();
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        if (mPresenter != null) {
            mPresenter.getHomeData();
        }
    }

    private void getRecommendData() {
        if (mPresenter != null) {
            // Incremented before the request so page always holds the last requested page; both
            // failure paths decrement it.
            page++;
            // Twenty items per page.
            mPresenter.getRecommendData(page, 20);
        }
    }

    private void getVipCommodityData() {
        if (mPresenter != null) {
            // Always page 1 with twenty items; the VIP section has no paging.
            mPresenter.getVipCommodity(1, 20);
        }
    }

    OnInnerViewClickListener entranceClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View v, Object data, int position) {
            // The position indexes the list the adapter was built with; the data argument is not
            // used.
            EntranceData mEntranceData = mListEntrance.get(position);
            if (mEntranceData != null) {
                EntranceDetailActivity.enterActivity(mActivity, mEntranceData);
            }
        }
    };

    OnInnerViewClickListener onVipClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View v, Object data, int position) {
            // Opens the detail screen for the tapped item's goods ID; the newest, hottest and
            // recommended sections do the same with their own lists.
            CommodityDetailActivity.enterActivity(mActivity, mListVip.get(position).getGoods_id());
        }
    };

    AdapterView.OnItemClickListener onStoreClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only hrefs with the seller prefix open a store, using the text after the first '='
            // as the store ID; any other item does nothing.
            StoreRecData mData = mListStore.get(position);
            if (mData != null) {
                String href = mData.getHref();
                if (href != null && href.startsWith("qqh://seller?")) {
                    String storeId = href.substring(href.indexOf("=") + 1);
                    StoreActivity.enterActivity(mActivity, storeId);
                }
            }
        }
    };

    OnInnerViewClickListener onNewClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View v, Object data, int position) {
            CommodityDetailActivity.enterActivity(mActivity, mListNew.get(position).getGoods_id());
        }
    };

    OnInnerViewClickListener onHotListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View v, Object data, int position) {
            CommodityDetailActivity.enterActivity(mActivity, mListHot.get(position).getGoods_id());
        }
    };

    AdapterView.OnItemClickListener onRecClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position maps straight into mListRec because the adapter was built on that
            // list.
            CommodityDetailActivity.enterActivity(mActivity, mListRec.get(position).getGoods_id());
        }
    };
}
