/*
 * Shows five commodities in fixed slots and reports taps on them with the slot index. The
 * constructor inflates the layout and binds each slot's title, price, sales count and image views.
 * The first two slots have their own view ids, while slots three to five reuse one child layout
 * and are found inside their own containers. setListData stores the list and fills the slots from
 * items 0 to 4. setOnCommodityClick registers the receiver that onClick calls with the tapped
 * container, the matching item and its index; since onClick reads both fields at tap time, list
 * and listener may be set in either order.
 */
package com.fennelia.shopping_league.view.base.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * The view itself is the click listener for all five containers, so one switch in onClick maps
 * each container id to an index.
 */
public class CustomHotCommodity extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mLayoutOne, mLayoutTwo;
    private TextView mTitleOne, mPriceOne, mCountOne;
    private TextView mTitleTwo, mPriceTwo, mCountTwo;
    private TextView mTitleThree, mPriceThree, mCountThree;
    private TextView mTitleFour, mPriceFour, mCountFour;
    private TextView mTitleFive, mPriceFive, mCountFive;
    private ImageView mImageOne;
    private ImageView mImageTwo;
    private ImageView mImageThree;
    private ImageView mImageFour;
    private ImageView mImageFive;
    private View mLayoutThree;
    private View mLayoutFour;
    private View mLayoutFive;
    /**
     * Last list passed to setListData; it is kept even when too short to display, and onClick
     * indexes into it.
     */
    private List<CommodityData> list;
    private OnInnerViewClickListener mListener;

    public CustomHotCommodity(Context context) {
        this(context, null);
    }

    public CustomHotCommodity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHotCommodity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout as children of this RelativeLayout, so
        // the returned view is this view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_commodity, this);
        mLayoutOne = view.findViewById(R.id.custom_view_commodity_layout_one);
        mTitleOne = view.findViewById(R.id.custom_view_commodity_title_one);
        mPriceOne = view.findViewById(R.id.custom_view_commodity_price_one);
        mCountOne = view.findViewById(R.id.custom_view_commodity_count_one);
        mImageOne = view.findViewById(R.id.custom_view_commodity_image_one);
        mLayoutTwo = view.findViewById(R.id.custom_view_commodity_layout_two);
        mTitleTwo = view.findViewById(R.id.custom_view_commodity_title_two);
        mPriceTwo = view.findViewById(R.id.custom_view_commodity_price_two);
        mCountTwo = view.findViewById(R.id.custom_view_commodity_count_two);
        mImageTwo = view.findViewById(R.id.custom_view_commodity_image_two);
        mLayoutThree = view.findViewById(R.id.custom_view_commodity_layout_three);
        // Slots three to five share child ids, so each lookup is scoped to its own container;
        // searching from the root would return the same child for all three slots.
        mTitleThree = mLayoutThree.findViewById(R.id.custom_view_commodity_child_title);
        mPriceThree = mLayoutThree.findViewById(R.id.custom_view_commodity_child_price);
        mCountThree = mLayoutThree.findViewById(R.id.custom_view_commodity_child_count);
        mImageThree = mLayoutThree.findViewById(R.id.custom_view_commodity_child_image);
        mLayoutFour = view.findViewById(R.id.custom_view_commodity_layout_four);
        mTitleFour = mLayoutFour.findViewById(R.id.custom_view_commodity_child_title);
        mPriceFour = mLayoutFour.findViewById(R.id.custom_view_commodity_child_price);
        mCountFour = mLayoutFour.findViewById(R.id.custom_view_commodity_child_count);
        mImageFour = mLayoutFour.findViewById(R.id.custom_view_commodity_child_image);
        mLayoutFive = view.findViewById(R.id.custom_view_commodity_layout_five);
        mTitleFive = mLayoutFive.findViewById(R.id.custom_view_commodity_child_title);
        mPriceFive = mLayoutFive.findViewById(R.id.custom_view_commodity_child_price);
        mCountFive = mLayoutFive.findViewById(R.id.custom_view_commodity_child_count);
        mImageFive = mLayoutFive.findViewById(R.id.custom_view_commodity_child_image);

        // Only the containers get the listener, so a tap anywhere in a slot reaches onClick with
        // the container's id.
        mLayoutOne.setOnClickListener(this);
        mLayoutTwo.setOnClickListener(this);
        mLayoutThree.setOnClickListener(this);
        mLayoutFour.setOnClickListener(this);
        mLayoutFive.setOnClickListener(this);
    }

    /**
     * The annotation asks for five items. At runtime a list of five or more fills the slots from
     * its first five items and ignores the rest, while a shorter list is stored but leaves the
     * slots as they were; with three items, taps on slots one to three still report items 0 to 2.
     */
    public void setListData(@NonNull @Size(5) List<CommodityData> list) {
        this.list = list;
        if (list.size() >= 5)
            showCommodityData();
    }

    /**
     * Slot i shows item i: the name, the price after a yuan sign, the volume followed by a string
     * resource, and the image loaded with Glide bound to this view. For example, price 9.9 and
     * volume 120 show "￥9.9" and "120" plus that suffix.
     */
    private void showCommodityData() {
        mTitleOne.setText(list.get(0).getName());
        mPriceOne.setText("￥" + list.get(0).getPrice());
        mCountOne.setText(list.get(0).getVolume() + mContext.getResources().getString(R.string.commodity_has_changed));
        GlideApp.with(this).load(list.get(0).getImage())
                .into(mImageOne);

        mTitleTwo.setText(list.get(1).getName());
        mPriceTwo.setText("￥" + list.get(1).getPrice());
        mCountTwo.setText(list.get(1).getVolume() + mContext.getResources().getString(R.string.commodity_has_changed));
        GlideApp.with(this).load(list.get(1).getImage())
                .into(mImageTwo);

        mTitleThree.setText(list.get(2).getName());
        mPriceThree.setText("￥" + list.get(2).getPrice());
        mCountThree.setText(list.get(2).getVolume() + mContext.getResources().getString(R.string.commodity_has_changed));
        GlideApp.with(this).load(list.get(2).getImage())
                .into(mImageThree);

        mTitleFour.setText(list.get(3).getName());
        mPriceFour.setText("￥" + list.get(3).getPrice());
        mCountFour.setText(list.get(3).getVolume() + mContext.getResources().getString(R.string.commodity_has_changed));
        GlideApp.with(this).load(list.get(3).getImage())
                .into(mImageFour);

        mTitleFive.setText(list.get(4).getName());
        mPriceFive.setText("￥" + list.get(4).getPrice());
        mCountFive.setText(list.get(4).getVolume() + mContext.getResources().getString(R.string.commodity_has_changed));
        GlideApp.with(this).load(list.get(4).getImage())
                .into(mImageFive);
    }

    public void setOnCommodityClick(OnInnerViewClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Slot one maps to index 0 and slot five to index 4, matching the item order used by
        // showCommodityData.
        int position;
        switch (view.getId()) {
            case R.id.custom_view_commodity_layout_one:
                position = 0;
                break;
            case R.id.custom_view_commodity_layout_two:
                position = 1;
                break;
            case R.id.custom_view_commodity_layout_three:
                position = 2;
                break;
            case R.id.custom_view_commodity_layout_four:
                position = 3;
                break;
            case R.id.custom_view_commodity_layout_five:
                position = 4;
                break;
            default:
                position = -1;
                break;
        }
        // With no listener set, or no item at that position yet, clicks are ignored. Otherwise the
        // listener gets the clicked container, the item at that position, and the position.
        if (mListener != null && list != null && position < list.size())
            mListener.onInnerClick(view, this.list.get(position), position);
    }
}
