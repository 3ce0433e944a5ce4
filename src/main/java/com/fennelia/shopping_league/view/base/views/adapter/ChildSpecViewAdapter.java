/*
 * Shows one group's specification options as selectable text cells and keeps a single chosen index
 * in checked, starting at -1 so nothing is selected. Each bind marks a cell selected when its
 * position equals checked and attaches a click listener that holds that position. A click on a
 * different cell updates checked, redraws every cell and forwards the position to the listener
 * given to the constructor, with null as the data argument.
 */
package com.fennelia.shopping_league.view.base.views.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;

import java.util.List;

public class ChildSpecViewAdapter extends RecyclerView.Adapter<ChildSpecViewAdapter.ViewHolder> {


    private Context mContext;
    private List<CommodityDetailData.SpeciDetail> list;
    /**
     * Index of the chosen option, or -1 for none; it is package-visible so the group adapter can
     * restore a stored choice before attaching this adapter.
     */
    int checked;
    private OnInnerViewClickListener mListener;


    public ChildSpecViewAdapter(Context mContext, List<CommodityDetailData.SpeciDetail> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
        this.checked = -1;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_view_specification_grid_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildSpecViewAdapter.ViewHolder viewHolder, int position) {
        final CommodityDetailData.SpeciDetail data = list.get(position);

        viewHolder.mText.setText(data.getName());
        // Recomputed on every bind so a recycled cell never keeps the selected state of the option
        // it showed before.
        viewHolder.mText.setSelected(checked == position);
        viewHolder.itemView.setOnClickListener(new itemClickListener(position));

    }

    @Override
    public int getItemCount() {
        // A null option list shows zero cells.
        return list == null ? 0 :list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{


        public TextView mText ;


        public ViewHolder(View view) {
            super(view);
            mText = view.findViewById(R.id.custom_view_specification_grid_item_content);

        }
    }


    class  itemClickListener implements View.OnClickListener{
        int position;
        itemClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Clicking the option already chosen does nothing, so a choice can't be cleared and
            // the listener only hears about changes; the full refresh rebinds the old cell so it
            // loses its selected state.
            if(position != checked){
                checked = position;
                notifyDataSetChanged();
                if(mListener != null){
                    mListener.onInnerClick(v,null,position);
                }
            }
        }



    }

}
