/*
 * Supplies a RecyclerView with entrance tiles from a list of EntranceData, each tile showing an
 * image and a title. onCreateViewHolder inflates fragment_home_entrance_item and the ViewHolder
 * finds its views once. onBindViewHolder loads the image with a fallback, sets the title and
 * attaches a click listener for the position. Clicks reach the OnInnerViewClickListener passed to
 * the constructor as a view and a position.
 */
package com.fennelia.shopping_league.view.architecture.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.EntranceData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.SquareImageView;

import java.util.List;

/**
 * 【首页】 入口模块 的 适配器
 */
public class HomeEntranceAdapter extends RecyclerView.Adapter<HomeEntranceAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference; a null list counts as empty in getItemCount.
     */
    private List<EntranceData> list;
    private OnInnerViewClickListener mListener;

    public HomeEntranceAdapter(Context mContext, List<EntranceData> list,OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public HomeEntranceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_entrance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeEntranceAdapter.ViewHolder holder, int position) {
        EntranceData data = list.get(position);
        // When Glide cannot load the image, the tile shows picture_default instead.
        GlideApp.with(mContext).load(data.getImage())
                .error(R.drawable.picture_default)
                .into(holder.mImage);
        // The tile text comes from getTitle of the same entry.
        holder.mText.setText(data.getTitle());
        //告诉适配器被点击的是第几个位置
        holder.itemView.setOnClickListener(new MyClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tiles.
        return list == null ? 0 : list.size();
    }
    //当点击时，会告诉适配器被点击的是哪一项，适配器将把被点击的那一项 数据的位置传递给监听器
    class MyClickListener implements View.OnClickListener {
        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Sends null as the middle argument along with the bound position. Nothing happens
                // if no listener was given.
                mListener.onInnerClick(v, null, position);
            }
        }
    }

    /**
     * Child views are looked up once per inflated tile from fragment_home_entrance_item. Binding
     * uses mImage and mText, and sets the click on itemView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRootView;//item的父布局
        SquareImageView mImage;
        TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.fragment_home_entrance_item_rootView);
            mImage = itemView.findViewById(R.id.fragment_home_entrance_item_image);
            mText = itemView.findViewById(R.id.fragment_home_entrance_item_text);
        }
    }
}
