/*
 * Shows first-level category names as a single-choice list, with the row at selectedPosition drawn
 * selected. A tap on a row first passes the view, a null second argument and the row position to
 * the shared click listener. It then moves the selection to that row and redraws every row.
 */
package com.fennelia.shopping_league.view.architecture.classify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;

import java.util.List;

public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before any tap; it is not checked against
     * the list size.
     */
    private int selectedPosition = 0;//选中的位置
    private Context mContext;
    private List<ClassifyFirstData> list;
    private OnInnerViewClickListener mListener;

    public ClassifyLeftAdapter(Context mContext, List<ClassifyFirstData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_classify_item_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.mText.setText(list.get(position).getName());
        // Set on every bind because a recycled holder keeps the selected state of the row it
        // showed before.
        viewHolder.mText.setSelected(position == selectedPosition);
        // A new listener per bind captures this row's position, so a recycled holder reports the
        // row it now shows.
        viewHolder.mText.setOnClickListener(new MyInnerClickListener(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        public ViewHolder(View view) {
            super(view);
            mText = view.findViewById(R.id.fragment_classify_item_left_text);
        }
    }

    class MyInnerClickListener implements View.OnClickListener {
        int position;

        public MyInnerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Called before the selection check, so tapping the row that is already selected
                // still notifies the listener.
                mListener.onInnerClick(view, null, position);
            }
            if (position != selectedPosition) {
                selectedPosition = position;
                // Redraws all rows so the previously selected row is drawn unselected; e.g. moving
                // from 0 to 2 rebinds both.
                notifyDataSetChanged();
            }
        }
    }

}
