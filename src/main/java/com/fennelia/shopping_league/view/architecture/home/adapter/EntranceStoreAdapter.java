/*
 * Supplies a RecyclerView with store rows from a list of EntranceDetailData, each row showing an
 * image, a name and a scope line. onCreateViewHolder inflates activity_entrance_store_item and the
 * ViewHolder caches its three child views. onBindViewHolder fills them for each position and makes
 * the whole row clickable. A click reports the view and the bound position to the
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
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * 【首页】 入口模块 商铺列表的 适配器
 */
public class EntranceStoreAdapter extends RecyclerView.Adapter<EntranceStoreAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Stored by reference; a null list counts as empty in getItemCount.
     */
    private List<EntranceDetailData> list;//商铺数据的列表
    private OnInnerViewClickListener mListener;

    public EntranceStoreAdapter(Context mContext, List<EntranceDetailData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_entrance_store_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EntranceDetailData detailData = list.get(position);
        // If Glide cannot load the image, picture_default is shown instead, so a failed load still
        // leaves a picture in the row.
        GlideApp.with(mContext).load(detailData.getImage())
                .error(R.drawable.picture_default)
                .into(holder.mImage);
        holder.mName.setText(detailData.getName());
        // The scope text comes from the same EntranceDetailData entry, read from getScope.
        holder.mScope.setText(detailData.getScope());
        //告诉适配器被点击的是第几个位置
        holder.itemView.setOnClickListener(new MyClickListener(position));
    }

    @Override
    public int getItemCount() {
        // Zero items for a null list, so onBindViewHolder is never called with it.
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
                // The middle argument is always null. A click with no listener set does nothing.
                mListener.onInnerClick(v, null, position);
            }
        }
    }

    /**
     * Caches the image, name and scope views of activity_entrance_store_item so binding does no
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImage; //商铺头像
        TextView mName;//商铺名称
        TextView mScope;//营业范围

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.activity_entrance_store_item_image);
            mName = itemView.findViewById(R.id.activity_entrance_store_item_name);
            mScope = itemView.findViewById(R.id.activity_entrance_store_item_scope);
        }
    }
}
