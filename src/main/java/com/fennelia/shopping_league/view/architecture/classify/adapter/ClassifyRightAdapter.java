/*
 * Fills a list of second-level groups, where each row has a dashed title and a grid of that
 * group's third-level entries. Each inflated row gets one holder kept in the view tag, with its
 * own ThirdClassifyAdapter; the holder is reused when the row is recycled for another group. A tap
 * on a grid cell sends the row's group position and the cell's position to the shared listener.
 */
package com.fennelia.shopping_league.view.architecture.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.base.views.AutoHeightGridView;

import java.util.List;

public class ClassifyRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassifySecondData> list;
    private OnInnerViewClickListener mListener;

    public ClassifyRightAdapter(Context mContext, List<ClassifySecondData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here; with a null list getCount is 0, so the list view asks for
        // no item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_classify_item_right, parent, false);
            holder.mTitle = convertView.findViewById(R.id.fragment_classify_item_right_title);
            holder.mGridView = convertView.findViewById(R.id.fragment_classify_item_right_gridView);
            // Made once per inflated row and refilled by setData on every bind, so recycling never
            // creates a second grid adapter.
            holder.mAdapter = new ThirdClassifyAdapter(mContext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassifySecondData data = list.get(position);

        // Wraps the group name in dashes; e.g. a name "Tea" shows as "— Tea —".
        holder.mTitle.setText("— " + data.getName() + " —");
        // A null third-level list empties the grid, so no entries of the group this row showed
        // before are left.
        holder.mAdapter.setData(data.getThird());
        // Setting the adapter again makes the grid reload from the refilled list, since setData
        // sends no change notice.
        holder.mGridView.setAdapter(holder.mAdapter);
        // Replaced on every bind so the group position matches the row now shown; e.g. the third
        // cell in row 2 reports group 2, child 2.
        holder.mGridView.setOnItemClickListener(new MyInnerClickListener(position));

        return convertView;
    }

    class ViewHolder {
        TextView mTitle;
        AutoHeightGridView mGridView;
        ThirdClassifyAdapter mAdapter;
    }

    class MyInnerClickListener implements AdapterView.OnItemClickListener {
        int groupPosition;

        public MyInnerClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
            if (mListener != null) {
                mListener.onInnerClick(view, groupPosition, childPosition);
            }
        }
    }

}
