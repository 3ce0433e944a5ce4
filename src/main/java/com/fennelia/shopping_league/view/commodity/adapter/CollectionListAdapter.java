/*
 * Shows saved goods as two-column cards in a RecyclerView. Each card is filled from the commodity
 * nested inside a CollectionGoodsData entry. onCreateViewHolder inflates the shared item layout,
 * and the ViewHolder looks up its five views once. onBindViewHolder sizes the card from the screen
 * width, loads the image with Glide, sets the name, price and sold count, and attaches a click
 * handler for that row. A click reaches the constructor's listener with null data and only the
 * position, so the caller maps the position back to its own list.
 */
package com.fennelia.shopping_league.view.commodity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * 功    能：收藏商品列表适配器
 */
public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.ViewHolder> {

    /**
     * Stored as the given reference, so changes the owner makes show up after it notifies the
     * adapter; a null list gives zero rows.
     */
    private List<CollectionGoodsData> list;
    private Context mContext;
    /**
     * May be null, in which case card clicks do nothing.
     */
    private OnInnerViewClickListener mListener;

    public CollectionListAdapter(Context mContext, List<CollectionGoodsData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView adds the
        // view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_commodity_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // 屏幕宽度(px)
        int screenW = ScreenUtils.getScreenWidth();

        ViewGroup.LayoutParams params = viewHolder.mRootView.getLayoutParams();
        // Each card is half the screen width less 20 px, and its height is four thirds of that
        // width. On a 1080 px screen this gives 520 by 693, because integer division drops the
        // fraction.
        params.width = screenW / 2 - 20;
        params.height = params.width * 4 / 3;
        // The params are set back so the card is laid out again at the new size.
        viewHolder.mRootView.setLayoutParams(params);

        // Every shown field comes from this inner commodity, not from the collection entry itself.
        CommodityData item = list.get(position).getCommodity();

        // 图片
        GlideApp.with(mContext)
                .load(item.getImage())
                .into(viewHolder.mImageView);
        // 标题
        viewHolder.mTitle.setText(item.getName());
        // 价格
        viewHolder.mPrice.setText("\u00a5" + item.getPrice());
        // 已售数量
        String volume = item.getVolume() + mContext.getResources().getString(R.string.commodity_has_changed);
        // The sold count is the number followed by a suffix read from string resources.
        viewHolder.mCount.setText(volume);

        // A new handler is made on each bind, so it carries the position the row had when it was
        // bound.
        viewHolder.mRootView.setOnClickListener(new OnCommodityClick(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRootView;
        ImageView mImageView;
        TextView mTitle;
        TextView mPrice;
        TextView mCount;

        public ViewHolder(@NonNull View view) {
            super(view);
            mRootView = view.findViewById(R.id.fragment_commodity_list_item_rootView);
            mImageView = view.findViewById(R.id.fragment_commodity_list_item_image);
            mTitle = view.findViewById(R.id.fragment_commodity_list_item_title);
            mPrice = view.findViewById(R.id.fragment_commodity_list_item_price);
            mCount = view.findViewById(R.id.fragment_commodity_list_item_count);
        }
    }

    /**
     * Keeps a row's position and passes clicks on to the adapter-level listener.
     */
    class OnCommodityClick implements View.OnClickListener {
        int position;

        public OnCommodityClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // 商品详情
                mListener.onInnerClick(view, null, position);
            }
        }
    }
}
