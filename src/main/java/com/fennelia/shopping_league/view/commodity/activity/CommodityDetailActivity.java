/*
 * Shows one commodity's detail page and lets the user buy it, add it to the cart or collect it.
 * initView binds the views, creates the presenter and sizes the header, and initData asks the
 * presenter for the goods whose id came in the "id" extra. onDetailSuccess stores the result in
 * commodityData and fills prices, banner, spec view, detail images, contact account and collect
 * state. The store, collect, add-to-cart and buy-now paths read commodityData and do nothing while
 * it is null. Add and buy need a login, open the spec view, and its ensure callback either posts a
 * cart request or opens order confirmation.
 */
package com.fennelia.shopping_league.view.commodity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.commodity.CommodityDetailContract;
import com.fennelia.shopping_league.presenter.commodity.CommodityDetailPresenter;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.AutoHeightListView;
import com.fennelia.shopping_league.view.base.views.CustomCommodityImageView;
import com.fennelia.shopping_league.view.base.views.CustomSpecificationView;
import com.fennelia.shopping_league.view.base.views.DialogUtils;
import com.fennelia.shopping_league.view.base.views.PictureViewActivity;
import com.fennelia.shopping_league.view.commodity.adapter.CommodityDetailAdapter;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 商品详情
 */
public class CommodityDetailActivity extends BaseActivity implements CommodityDetailContract.ICommodityDetailView {


    /**
     * Created in initView and used by every request helper below; its answers come back through
     * the on*Success and on*Failure callbacks.
     */
    private CommodityDetailContract.ICommodityDetailPresenter mPresenter;

    private FrameLayout mTopLayout;
    private ScrollView mScrollView;
    private ImageView mBack;
    private CustomCommodityImageView mHeadImageView;
    private TextView mCommodityTitle, mOriginalPrice, mPrice, mVip, mSales, mCity,
            mSpeciText, mStore, mCallService, mCollect;
    private AutoHeightListView mListView;
    private RelativeLayout mSpecLayout;
    private Button mAddCarts, mBuyNow;
    private CustomSpecificationView mSpecView;

    private CommodityDetailAdapter mAdapter;
    /**
     * Backs the detail ListView through mAdapter and is also handed to the picture viewer, so its
     * order must match the rows shown.
     */
    private ArrayList<String> detailList;

    private CommodityDetailData commodityData;
    /**
     * Spec options from the last successful detail response, given to mSpecView; it only grows,
     * through addAll.
     */
    private List<CommodityDetailData.Speci> sList;
    /**
     * Set from the spec view's ensure callback and sent as the spec code of an add-to-cart
     * request.
     */
    private String selectedSpecCode;//选转的商品属性编号
    /**
     * The group in commodityData's speci_details whose code equals selectedSpecCode. If no group
     * matches, it keeps its earlier value, which is null before any match.
     */
    private CommodityDetailData.SpecGroup specGroup;
    /**
     * Quantity chosen in the spec view, sent with add-to-cart and passed to order confirmation.
     */
    private int count;

    private boolean isLike = false;//商品是否已收藏

    private Dialog callDialog;
    /**
     * Filled from the first store service account in the detail response. The service tap sets a
     * fallback when it is empty, and that value then stays for later taps.
     */
    private String shopQQ = "";//qq号码

    /**
     * Opens this screen for one goods id, passed under the "id" extra that initData reads back.
     */
    public static void enterActivity(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, CommodityDetailActivity.class);
        intent.putExtra("id", goodsId);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    protected void initView() {
        // The presenter is created before any request helper can run, so the mPresenter null
        // checks below only matter before initView has run.
        mPresenter = new CommodityDetailPresenter(this);
        mTopLayout = findView(R.id.activity_commodity_detail_top_layout);
        mScrollView = findView(R.id.activity_commodity_detail_scrollView);
        mBack = findView(R.id.activity_commodity_detail_back);
        mHeadImageView = findView(R.id.activity_commodity_detail_image);
        mCommodityTitle = findView(R.id.activity_commodity_detail_title);
        mOriginalPrice = findView(R.id.activity_commodity_detail_original_price);
        mPrice = findView(R.id.activity_commodity_detail_price);
        mVip = findView(R.id.activity_commodity_detail_vip);
        mSales = findView(R.id.activity_commodity_detail_sales);
        mCity = findView(R.id.activity_commodity_detail_city);
        mSpecLayout = findView(R.id.activity_commodity_detail_specification_layout);
        mSpeciText = findView(R.id.activity_commodity_detail_standard);
        mSpecView = findView(R.id.activity_commodity_detail_specification_view);
        mStore = findView(R.id.activity_commodity_detail_store);
        mCallService = findView(R.id.activity_commodity_detail_service);
        mCollect = findView(R.id.activity_commodity_detail_collect);
        mAddCarts = findView(R.id.activity_commodity_detail_add);
        mBuyNow = findView(R.id.activity_commodity_detail_buy);

        mBack.setOnClickListener(this);
        mSpecLayout.setOnClickListener(this);
        mStore.setOnClickListener(this);
        mCallService.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mAddCarts.setOnClickListener(this);
        mBuyNow.setOnClickListener(this);
        mSpecView.setOnEnsureListener(onEnsureListener);

        sList = new ArrayList<>();
        mListView = findView(R.id.activity_commodity_detail_listView);
        detailList = new ArrayList<>();
        mAdapter = new CommodityDetailAdapter(this, detailList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onDetailClickListener);

        // Sizes the header to the full screen width and three fifths of the height. The
        // multiplication comes before the integer division, so a 1920 px tall screen gives 1920 *
        // 3 = 5760, / 5 = 1152.
        ViewGroup.LayoutParams params = mTopLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight() * 3 / 5;
        mTopLayout.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        String goodsId = getIntent().getStringExtra("id");
        // With a null or empty id no request is sent. commodityData then stays null, so the store
        // and collect taps and the spec view's add and buy do nothing.
        if (!TextUtils.isEmpty(goodsId)) {
            getCommodityDetail(goodsId);
        }
    }

    @Override
    public void onClick(View v) {
        // The back tap finishes, and the spec row opens the spec view with no login check. Add and
        // buy share one branch, which logs in first and then opens the same spec view. The type
        // the spec view reports decides the action.
        switch (v.getId()) {
            case R.id.activity_commodity_detail_back:
                finish();
                break;
            case R.id.activity_commodity_detail_specification_layout:
                mSpecView.show();
                break;
            case R.id.activity_commodity_detail_store:
                // The store id is an int in the detail data, so it is turned into a String for
                // StoreActivity.
                if (commodityData != null)
                    StoreActivity.enterActivity(this,commodityData.getMem_store_id()+"");
                break;
            case R.id.activity_commodity_detail_service:
                String info;
                // An empty shopQQ means the detail had no store service account or has not loaded.
                // The fallback is written into the field, so the dialog text and the chat link
                // both use it.
                if (TextUtils.isEmpty(shopQQ)) {
                    shopQQ = "10000000";
                    info = "\u5546\u5bb6\u5ba2\u670d\u5f00\u5c0f\u5dee\u4e86\uff0c\u5e73\u53f0\u5ba2\u670dQQ\uff1a" + shopQQ;
                } else {
                    info = "\u5ba2\u670dQQ\uff1a" + shopQQ;
                }

                // Two-button dialog: the first button has no listener, and the second runs
                // enterQQListener with the current shopQQ.
                callDialog = DialogUtils.createDoubleButtonDialog(this, "\u8054\u7cfb\u5ba2\u670d",
                        info, "\u77e5\u9053\u4e86", "\u8fdb\u5165QQ", null, enterQQListener);
                callDialog.show();
                break;

            case R.id.activity_commodity_detail_collect:
                if (commodityData != null)
                    collectGoods(commodityData.getGoods_id());
                break;
            case R.id.activity_commodity_detail_add:
            case R.id.activity_commodity_detail_buy:
                // Login is checked on every add or buy tap. A logged-in user still only reaches
                // the request or order screen through the spec view's ensure button.
                if (!MyApplication.isLogin()) {
                    LoginActivity.enterLoginActivity(this);
                } else {
                    mSpecView.show();
                }
                break;
        }
    }

    /**
     * 进入qq
     */
    View.OnClickListener enterQQListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first, so it closes whether or not the chat app is
            // installed.
            callDialog.dismiss();
            //判断qq是否安装
            if (!MobileUtils.isQQApkExist(CommodityDetailActivity.this)) {
                ToastUtils.showShort("\u672c\u673a\u672a\u5b89\u88c5QQ\u5e94\u7528");
            } else {
                // Opens a chat with shopQQ through the mqqwpa URI scheme, and this branch runs
                // only after MobileUtils confirms the app is installed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + shopQQ + "&version=1")));
            }
        }
    };

    /**
     * 查看图片详情
     */
    AdapterView.OnItemClickListener onDetailClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the whole detail list and the tapped index, so the viewer opens at the tapped
            // image and can page through the rest.
            PictureViewActivity.enterPictureViewActivity(CommodityDetailActivity.this, detailList, position);
        }
    };

    /**
     * 商品规格弹框的点击事件
     */
    CustomSpecificationView.onEnsureClickListener onEnsureListener = new CustomSpecificationView.onEnsureClickListener() {
        @Override
        public void onEnsureClick(SparseArray<CommodityDetailData.SpeciDetail> selectedSpecs, int count, String selectSpecCode, int type) {
            // Builds the label from the selected spec names in SparseArray key order. Each name is
            // followed by the same separator, so two selections give name1, separator, name2,
            // separator.
            String standard = "";
            for (int i = 0; i < selectedSpecs.size(); i++) {
                standard += selectedSpecs.get(selectedSpecs.keyAt(i)).getName() + "\u3001";
            }
            mSpeciText.setText(standard);
            // The field is qualified because the callback parameter of the same name shadows it.
            CommodityDetailActivity.this.count = count;
            selectedSpecCode = selectSpecCode;

            //找出选中商品的规格编号
            if (commodityData != null) {
                // Looks for the spec group whose code equals the code the spec view returned. An
                // empty code or missing groups skips the search, and specGroup keeps its old
                // value.
                List<CommodityDetailData.SpecGroup> groups = commodityData.getSpeci_details();
                if (groups != null && !TextUtils.isEmpty(selectedSpecCode)) {
                    for (int i = 0; i < groups.size(); i++) {
                        CommodityDetailData.SpecGroup group = groups.get(i);
                        if (selectedSpecCode.equals(group.getCode())) {
                            specGroup = group;
                            break;
                        }
                    }
                }
            }

            // The type codes come from the spec view. Add-to-cart sends the spec code, while
            // buy-now passes the matched specGroup and the whole commodityData, so neither runs
            // before the detail has loaded.
            if (commodityData == null) return;
            switch (type) {
                case CustomSpecificationView.CLICK_TYPE_ADD_TO_CARTS://加入购物车
                    addToCarts(commodityData.getGoods_id(), CommodityDetailActivity.this.count,
                            selectedSpecCode, commodityData.getMem_store_id());
                    break;
                case CustomSpecificationView.CLICK_TYPE_BUY_NOW://立即购买
                    OrderConfirmActivity.enterActivity(CommodityDetailActivity.this, commodityData,
                            CommodityDetailActivity.this.count, specGroup, OrderConfirmActivity.ENTER_STYLE_DETAIL);
                    break;
            }
        }
    };

    /**
     * 获取商品详情
     */
    @Override
    public void onDetailSuccess(Response<BaseObjectEntity<CommodityDetailData>> response) {
        // A null body is ignored without a toast. A body whose code is not a success shows the
        // server message.
        BaseObjectEntity<CommodityDetailData> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                // commodityData is set here and nowhere else, which is what enables the store,
                // collect, cart and buy actions.
                commodityData = entity.getData();
                //头部图片
                mHeadImageView.setImageList(commodityData.getBanner());

                //商品标题
                mCommodityTitle.setText(commodityData.getName());

                //商品原价，未设置时显示现价
                float originalPrice = commodityData.getOut_price();
                float currentPrice = commodityData.getPrice();//商品价格
                // An original price of zero means none is set. With out_price 0 and price 59.9,
                // both labels show 59.9.
                if (originalPrice == 0f) {
                    originalPrice = currentPrice;
                }
                mOriginalPrice.setText("\u539f\u4ef7:\u00a5" + originalPrice);
                // Strike-through is added to the paint's flags, so anti-aliasing and the rest stay.
                mOriginalPrice.getPaint().setFlags(mOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //商品现价
                mPrice.setText("\u00a5" + currentPrice);

                //付款人：
                mSales.setText(commodityData.getVolume() + "\u4eba\u4ed8\u6b3e");
                // The source field is shown as it comes in the city label.
                mCity.setText(commodityData.getSource());

                //rank_type 含 5 时显示会员标识
                mVip.setVisibility(View.GONE);
                // The vip mark is hidden first, then shown on the first rank type equal to "5". A
                // null or empty list leaves it hidden.
                List<String> typeList = commodityData.getRank_type();
                if (typeList != null && typeList.size() > 0) {
                    for (int i = 0; i < typeList.size(); i++) {
                        String type = typeList.get(i);
                        if ("5".equals(type)) {
                            mVip.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                //可选规格
                List<CommodityDetailData.Speci> specs = commodityData.getSpeci();
                // The spec view only gets data when the goods has at least one spec. Otherwise it
                // keeps whatever it held before.
                if (specs != null && specs.size() > 0) {
                    sList.addAll(specs);
                    mSpecView.setSpecificationList(sList, commodityData.getSpeci_details(), commodityData.getImage());
                }

                //商品详情
                detailList.addAll(commodityData.getContent());
                // The adapter holds detailList itself, so appending and then notifying is enough
                // to refresh the rows.
                mAdapter.notifyDataSetChanged();

                //控制ScrollView滚动到靠近顶部的位置
                mScrollView.smoothScrollTo(0, 20);

                //客服QQ
                CommodityDetailData.Store shop = commodityData.getStore();
                // Only the first store service account is used. Without a store or services,
                // shopQQ stays as it was, and the service tap then falls back.
                if (shop != null) {
                    List<CommodityDetailData.StoreService> services = shop.getService();
                    if (services != null && services.size() > 0) {
                        shopQQ = services.get(0).getAccount();
                    }
                }

                //商品是否收藏
                int focus = commodityData.getFocus();
                // A focus of 1 means collected, and any other value shows the collect icon
                // unselected.
                mCollect.setSelected(focus == 1);

            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onDetailFailure(Throwable error) {
        LogUtils.e("\u83b7\u53d6\u5546\u54c1\u8be6\u60c5\u9519\u8bef\uff1aerror=" + error.toString());
    }

    /**
     * 添加到购物车
     */
    @Override
    public void onAddSuccess(Response<BaseObjectEntity<Object>> response) {
        // Three outcomes: success toasts, a need-login code clears the stored user and opens
        // login, and any other code toasts the server message. A null body is ignored.
        BaseObjectEntity<Object> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                ToastUtils.showShort("\u5df2\u52a0\u5165\u8d2d\u7269\u8f66");
            } else if (ApiCode.isNeedLogin(entity.getCode())) {
                ToastUtils.showShort("\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                //清空用户信息，进入登录界面
                MyApplication.clearUserInfo();
                LoginActivity.enterLoginActivity(this);
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onAddFailure(Throwable error) {
        LogUtils.e("\u6dfb\u52a0\u5546\u54c1\u5230\u8d2d\u7269\u8f66\u5931\u8d25\uff1aerror=" + error.toString());
    }

    /**
     * 商品收藏
     */
    @Override
    public void onCollectSuccess(Response<BaseEntity> response) {
        // The collect request toggles, so on success the local focus is flipped without
        // refetching. focus 1 becomes 0 and the icon unselected, and anything else becomes 1 and
        // selected. A failed code leaves both unchanged.
        if (response != null) {
            BaseEntity entity = response.body();
            if (entity != null && ApiCode.isSuccess(entity.getCode())) {
                if (commodityData != null) {
                    if (commodityData.getFocus() == 1) {//已收藏、取消收藏
                        mCollect.setSelected(false);
                        commodityData.setFocus(0);
                    } else {
                        mCollect.setSelected(true);
                        commodityData.setFocus(1);
                    }
                }
            }
        }
    }

    @Override
    public void onCollectFailure(Throwable error) {
        LogUtils.e("\u5546\u54c1\u6536\u85cf\u9519\u8bef\uff1aerror=" + error.toString());
    }

    /**
     * The request helpers below share one pattern: forward to the presenter if it exists and let
     * the matching callback handle the answer.
     */
    private void getCommodityDetail(String goodsId) {
        if (mPresenter != null) {
            mPresenter.getCommodityDetailData(goodsId);
        }
    }

    /**
     * 商品收藏
     */
    private void collectGoods(String goodsId) {
        if (mPresenter != null) {
            mPresenter.collectGoods(goodsId);
        }
    }

    /**
     * 添加商品到购物车
     */
    private void addToCarts(String goodsId, int count, String selectedSpecCode, int mem_store_id) {
        // mem_store_id comes from commodityData, so this runs only after the detail has loaded.
        if (mPresenter != null) {
            mPresenter.addToCarts(goodsId, count, selectedSpecCode, mem_store_id);
        }
    }


    /**
     * 规格弹框显示时，按键先关闭弹框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the spec view is showing, a key press only dismisses it and is consumed. Otherwise
        // the key goes to the base handling, so back then leaves the screen.
        if (mSpecView.isShowing) {
            mSpecView.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
