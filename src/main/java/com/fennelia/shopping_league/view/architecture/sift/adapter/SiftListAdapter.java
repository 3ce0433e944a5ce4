/*
 * Shows SiftListData entries as RecyclerView rows with a title and an image loaded by URL through
 * GlideApp. A tap anywhere on a row goes to one supplied OnInnerViewClickListener with the row's
 * bound position and null data. The list reference is kept as given, so the owner fills it and
 * notifies the adapter.
 */
package com.fennelia.shopping_league.view.architecture.sift.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.SiftListData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

public class SiftListAdapter extends RecyclerView.Adapter<SiftListAdapter.ViewHolder> {

    private List<SiftListData> list;
    private Context mContext;
    private OnInnerViewClickListener mListener;

    public SiftListAdapter(Context context, List<SiftListData> list, OnInnerViewClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView attaches the row while it keeps the
        // parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_sift_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SiftListData data = list.get(position);
        holder.mTitle.setText(data.getTitle());
        // Glide loads the image asynchronously, scoped to mContext, and sets it on the row's
        // ImageView.
        GlideApp.with(mContext).load(data.getImageUrl()).into(holder.mImage);
        // The whole row is the click target. The listener captures the position at bind time.
        holder.itemView.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.fragment_sift_item_title);
            mImage = itemView.findViewById(R.id.fragment_sift_item_img);
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Null data is passed, so the receiver resolves the entry by position in its own
                // list.
                mListener.onInnerClick(view, null, position);
            }
        }
    }
}
