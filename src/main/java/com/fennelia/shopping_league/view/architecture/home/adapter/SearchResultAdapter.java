/*
 * Supplies a RecyclerView with search result rows from a list of CommodityData, each row showing
 * an image, a name and the selling price. onCreateViewHolder inflates activity_search_result_item
 * and the ViewHolder caches its views. onBindViewHolder fills them for each position and puts a
 * position-carrying listener on the row's root layout. Clicks are passed on to the
 * OnInnerViewClickListener given to the constructor.
 */
package com.fennelia.shopping_league.view.architecture.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * 搜索结果 适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference; a null list counts as empty in getItemCount.
     */
    private List<CommodityData> list;
    private OnInnerViewClickListener mListener;

    public SearchResultAdapter(Context mContext, List<CommodityData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout must contain the four ids the ViewHolder looks up, or findViewById
        // returns null and binding fails.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommodityData data = list.get(position);
        GlideApp.with(mContext).load(data.getImage()).into(holder.mImageView);//商品图片
        holder.mTitle.setText(data.getName());
        // Only the current price is shown, prefixed with the full-width yen sign. A float price of
        // 30 prints as "￥30.0".
        holder.mPrice.setText("￥" + data.getPrice());
        //告诉适配器被点击的是第几个位置
        holder.mRootView.setOnClickListener(new MyInnerClickListener(position));
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return list == null ? 0 : list.size();
    }

    //当点击时，会告诉适配器被点击的是哪一项，适配器将把被点击的那一项 数据的位置传递给监听器
    public class MyInnerClickListener implements View.OnClickListener {
        private int position;

        public MyInnerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The middle argument is always null. A click with no listener set is ignored.
                mListener.onInnerClick(v, null, position);
            }
        }
    }

    /**
     * Caches the root layout, image, title and price views so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRootView; //根布局
        ImageView mImageView; //商品图片
        TextView mTitle; //商品名字
        TextView mPrice;//商品的价格-售价

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.activity_search_result_item_rootView);
            mImageView = itemView.findViewById(R.id.activity_search_result_item_image);
            mTitle = itemView.findViewById(R.id.activity_search_result_item_title);
            mPrice = itemView.findViewById(R.id.activity_search_result_item_price);
        }
    }
}
