/*
 * Shows logistics tracking entries in a RecyclerView, one row per LogisticsData with its accept
 * time and accept station text. The constructor keeps the caller's list by reference, so later
 * changes to it appear only after the caller notifies the adapter. A null list gives an empty
 * view.
 */
package com.fennelia.shopping_league.view.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.LogisticsData;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

    /**
     * Shared with the caller and read on every bind and count.
     */
    private List<LogisticsData> list;

    private Context mContext;

    public LogisticsAdapter(Context context, List<LogisticsData> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_logistics_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogisticsData data = list.get(position);
        holder.mTime.setText(data.getAcceptTime());
        holder.mDetail.setText(data.getAcceptStation());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the two text views so that binding skips repeated findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTime;
        TextView mDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.activity_logistics_item_time);
            mDetail = itemView.findViewById(R.id.activity_logistics_item_detail);
        }
    }
}
