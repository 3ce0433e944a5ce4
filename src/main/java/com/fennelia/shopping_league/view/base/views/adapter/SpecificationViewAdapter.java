/*
 * Lists specification groups, each with a title and a nested two-column grid of its options driven
 * by ChildSpecViewAdapter. The choice in each group is kept here in childChecked, keyed by group
 * position, because holders are reused for other groups and get new child adapters; each new child
 * adapter is seeded from this map. Option clicks reach ChildItemClickListener, which records the
 * choice and then passes the group position as data and the option position to the listener given
 * to the constructor.
 */
package com.fennelia.shopping_league.view.base.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;

import java.util.List;

public class SpecificationViewAdapter extends RecyclerView.Adapter<SpecificationViewAdapter.ViewHolder> {

    private Context mContext;
    private List<CommodityDetailData.Speci> list;
    /**
     * Group position mapped to chosen option position; a group never clicked is absent and reads
     * back as -1.
     */
    private SparseIntArray childChecked;
    private OnInnerViewClickListener mListener;


    public SpecificationViewAdapter(Context mContext, List<CommodityDetailData.Speci> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
        childChecked = new SparseIntArray();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_specification_item,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CommodityDetailData.Speci data = list.get(position);

        viewHolder.mTitle.setText(data.getName());


        // A child adapter is created on a holder's first bind and whenever the holder is reused
        // for another group, with that group's options and choice; a rebind to the same group
        // just refreshes the adapter already set.
        if(viewHolder.mRecyclerView.getAdapter() == null || viewHolder.group != position){
            viewHolder.group = position;
            ChildSpecViewAdapter adapter = new ChildSpecViewAdapter(mContext,list.get(position).getSpeciName(),new ChildItemClickListener(position));
            // Restores the stored choice, for example group 2 with option 1 chosen earlier gets
            // checked = 1, while an unseen group gets -1.
            adapter.checked = childChecked.get(position, -1);
            viewHolder.mRecyclerView.setAdapter(adapter);
        }else {
            viewHolder.mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView mTitle;
        public RecyclerView mRecyclerView;
        /**
         * Group position the current child adapter was built for; the int starts at 0, so the
         * null-adapter check is what catches a fresh holder bound to group 0.
         */
        int group;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.custom_view_spec_item_title);
            mRecyclerView = itemView.findViewById(R.id.custom_view_spec_item_recyclerView);


            // Two option columns; auto-measure lets the nested grid size itself to its content
            // inside the outer list.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext,2);
            layoutManager.setAutoMeasureEnabled(true);

            mRecyclerView.setLayoutManager(layoutManager);

        }
    }

    class ChildItemClickListener implements OnInnerViewClickListener{
        int position;

        ChildItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onInnerClick(View view, Object data, int childPosition) {
            // Stored before forwarding so that after the holder is recycled and rebound the same
            // option shows as selected.
            childChecked.put(position ,  childPosition);

            if(mListener != null){
                mListener.onInnerClick(view, position, childPosition);

            }
        }
    }


}
