/*
 * Presents a bottom panel for choosing a commodity's specifications and quantity, then reports the
 * choice as add to cart, buy now or confirm. setSpecificationList fills the row list that the
 * RecyclerView adapter draws. Each option tap comes back through onClickListener, which records
 * the choice per row, rebuilds the summary text and searches specGroups for a group whose code
 * contains every chosen code, updating price, image and stock. The selection, the matched code and
 * the quantity from the amount view go together to onEnsureClickListener. show and dismiss slide
 * the bottom layout in and out, with isShowing tracking this.
 */
package com.fennelia.shopping_league.view.base.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.adapter.SpecificationViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomSpecificationView extends FrameLayout implements View.OnClickListener {
    /**
     * These three values only tag which action triggered onEnsureClick, passed as its last
     * argument.
     */
    public static final int CLICK_TYPE_ADD_TO_CARTS = 0x7b;       //点击【加入购物车】
    public static final int CLICK_TYPE_BUY_NOW = 0x7c;            //点击【立即购买】
    public static final int CLICK_TYPE_ENSURE = 0x7d;             //点击【确认】或者【空白区域】

    private Context mContext;
    private LinearLayout mBottomLayout;
    private TextView mSpace;
    private ImageView mImageView;
    private TextView mPrice, mCount;
    private TextView mSelected;
    private Button mAddToCarts, mBuyNow;
    private RecyclerView mRecyclerView;
    private SpecificationViewAdapter mAdapter;
    /**
     * Purchasable combinations; each group's code is matched by substring against the chosen
     * option codes.
     */
    private List<CommodityDetailData.SpecGroup> specGroups;

    /**
     * Spec rows drawn by the adapter; the adapter holds this same instance, so it is only cleared
     * and refilled, never replaced.
     */
    private List<CommodityDetailData.Speci> list;
    private CustomAmountView mBuyCount;
    private TextView mEnsure;
    /**
     * Chosen option per row, keyed by row index, so tapping another option in the same row
     * replaces the earlier choice.
     */
    private SparseArray<CommodityDetailData.SpeciDetail> selected;

    /**
     * Code of the spec group matching the full selection, or null while no group matches.
     */
    private String selectedSpecCode;
    /**
     * Image currently shown; starts as the commodity image and is replaced by a matched group's
     * image when that is non-empty, otherwise the previous one stays.
     */
    private String defaultImgUrl;
    /**
     * Becomes true as soon as show starts, and false only when the dismiss animation ends.
     */
    public boolean isShowing;
    private onEnsureClickListener mEnsureListener;

    /**
     * Adapter callback: data is the row index and position is the option index within that row.
     */
    OnInnerViewClickListener onClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View v, Object data, int position) {
            String names = "";
            int row = (int) data;
            selected.put(row, list.get(row).getSpeciName().get(position));
            for (int i = 0; i < selected.size(); i++) {
                // Each name is followed by the separator, the last one included, in ascending row
                // order because SparseArray keeps its keys sorted.
                names += selected.get(selected.keyAt(i)).getName() + "、";
            }
            mSelected.setText("规格：" + names);
            // Cleared before the search, so a combination with no matching group leaves no stale
            // code for the buttons to check.
            selectedSpecCode = null;
            if (specGroups != null && specGroups.size() > 0) {
                for (int i = 0; i < specGroups.size(); i++) {
                    CommodityDetailData.SpecGroup specGroup = specGroups.get(i);
                    boolean matches = true;
                    for (int j = 0; j < selected.size(); j++) {
                        String code = selected.get(selected.keyAt(j)).getCode();
                        // Matching is by substring: with chosen codes "a" and "b", a group coded
                        // "a_b" matches, and the first matching group in list order wins.
                        if (!specGroup.getCode().contains(code)) {
                            matches = false;
                            break;
                        }
                    }
                    //每一种规格都选中后才算匹配
                    if (selected.size() < list.size())
                        matches = false;
                    if (matches) {
                        selectedSpecCode = specGroup.getCode();
                        mPrice.setText("¥" + specGroup.getPrice());
                        String imgUrl = specGroup.getImage();
                        if (!TextUtils.isEmpty(imgUrl))
                            defaultImgUrl = imgUrl;
                        // Falls back to the default picture drawable if the image cannot be
                        // loaded.
                        GlideApp.with(mContext).load(defaultImgUrl).error(R.drawable.picture_default).into(mImageView);
                        mCount.setText("库存：" + specGroup.getStock() + "件");
                        break;
                    }
                }
            }
        }
    };


    public CustomSpecificationView(@NonNull Context context) {
        this(context, null);
    }

    public CustomSpecificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSpecificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_specification, this);
        mBottomLayout = view.findViewById(R.id.custom_view_specification_layout);
        mSpace = view.findViewById(R.id.custom_view_specification_space);
        mImageView = view.findViewById(R.id.custom_view_specification_image);
        mPrice = view.findViewById(R.id.custom_view_specification_price);
        mCount = view.findViewById(R.id.custom_view_specification_count);
        mSelected = view.findViewById(R.id.custom_view_specification_selected);
        mAddToCarts = view.findViewById(R.id.custom_view_specification_add);
        mBuyNow = view.findViewById(R.id.custom_view_specification_buy);
        mBuyCount = view.findViewById(R.id.custom_view_specification_buy_count);
        mEnsure = view.findViewById(R.id.custom_view_specification_ensure);

        mImageView.setOnClickListener(this);
        mAddToCarts.setOnClickListener(this);
        mBuyNow.setOnClickListener(this);
        mSpace.setOnClickListener(this);
        mEnsure.setOnClickListener(this);

        list = new ArrayList<>();
        selected = new SparseArray<>();
        mRecyclerView = view.findViewById(R.id.custom_view_spec_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives this list and the inner listener, so later changes to the list
        // reach the screen through notifyDataSetChanged.
        mAdapter = new SpecificationViewAdapter(mContext, list, onClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_view_specification_add:
                //加入购物车
                if (list != null && list.size() > 0 && specGroups != null && specGroups.size() > 0 && TextUtils.isEmpty(selectedSpecCode)) {
                    ToastUtils.showShort("请选择正确的商品规格");
                    return;
                }
                // The slide-out starts before the listener runs, so during the callback isShowing
                // is still true.
                dismiss();
                if (mEnsureListener != null)
                    mEnsureListener.onEnsureClick(selected, mBuyCount.getAmount(), selectedSpecCode, CLICK_TYPE_ADD_TO_CARTS);
                break;
            case R.id.custom_view_specification_buy:
                //立即购买
                if (list != null && list.size() > 0 && specGroups != null && specGroups.size() > 0 && TextUtils.isEmpty(selectedSpecCode)) {
                    ToastUtils.showShort("请选择正确的商品规格");
                    return;
                }
                dismiss();
                if (mEnsureListener != null)
                    mEnsureListener.onEnsureClick(selected, mBuyCount.getAmount(), selectedSpecCode, CLICK_TYPE_BUY_NOW);
                break;
            case R.id.custom_view_specification_space:
            // The blank area and the confirm button both close the panel, but the listener hears
            // of it only when a full combination is matched.
            case R.id.custom_view_specification_ensure:
                if (!TextUtils.isEmpty(selectedSpecCode)) {
                    if (mEnsureListener != null) {
                        mEnsureListener.onEnsureClick(selected, mBuyCount.getAmount(), selectedSpecCode, CLICK_TYPE_ENSURE);
                    }
                }
                dismiss();
                break;
            case R.id.custom_view_specification_image:
                ArrayList<String> images = new ArrayList<>();
                images.add(defaultImgUrl);
                // Opens the viewer on the single image currently shown; the cast requires the view
                // to have been created with an Activity context.
                PictureViewActivity.enterPictureViewActivity((Activity) mContext, images, 0);
                break;
        }
    }

    public void setOnEnsureListener(onEnsureClickListener listener) {
        this.mEnsureListener = listener;
    }

    public interface onEnsureClickListener {
        void onEnsureClick(SparseArray<CommodityDetailData.SpeciDetail> selected, int buyCount, String selectedSpecCode, int type);
    }

    public void setSpecificationList(List<CommodityDetailData.Speci> list, List<CommodityDetailData.SpecGroup> specGroups, String image) {
        // Rows and groups change only when both lists are given; the image is replaced in either
        // case.
        if (list != null && specGroups != null) {
            this.list.clear();
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
            this.specGroups = specGroups;
        }
        this.defaultImgUrl = image;
        GlideApp.with(this).load(defaultImgUrl).into(mImageView);
    }


    /**
     * Visibility is set before the animation starts so the slide-in is drawn; the listener below
     * does nothing.
     */
    public void show() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.specification_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setVisibility(VISIBLE);
        mBottomLayout.startAnimation(animation);
        isShowing = true;
    }

    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.specification_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the slide-out to finish, so the view stays visible and
                // isShowing stays true while it plays.
                setVisibility(GONE);
                isShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBottomLayout.startAnimation(animation);
    }
}
