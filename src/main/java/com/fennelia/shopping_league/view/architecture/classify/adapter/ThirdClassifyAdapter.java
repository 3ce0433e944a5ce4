/*
 * Backs one grid of third-level entries, each cell showing an image loaded through Glide and a
 * name. Cell size comes from the width of the enclosing grid, which gives three cells per row with
 * a 4:3 height. The entries sit in one internal list that setData empties and refills.
 */
package com.fennelia.shopping_league.view.architecture.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.AutoHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class ThirdClassifyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created once in the constructor; setData only clears and refills it.
     */
    private List<ClassifySecondData.ThirdClassify> list;

    public ThirdClassifyAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_classify_third_item, parent, false);

            holder.mRootView = convertView.findViewById(R.id.fragment_classify_third_item_rootView);
            holder.mImageView = convertView.findViewById(R.id.fragment_classify_third_item_image);
            holder.mTitle = convertView.findViewById(R.id.fragment_classify_third_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The parent must be an AutoHeightGridView, or this cast throws a ClassCastException.
        AutoHeightGridView gridView = (AutoHeightGridView) parent;
        ViewGroup.LayoutParams param = holder.mRootView.getLayoutParams();
        // Width is a third of the grid width minus 20 pixels, and height is 4/3 of that; e.g. a
        // 900-pixel grid gives 280 by 373, with integer division dropping the fraction.
        param.width = gridView.getWidth() / 3 - 20;
        param.height = param.width * 4 / 3;
        holder.mRootView.setLayoutParams(param);

        ClassifySecondData.ThirdClassify data = list.get(position);
        // The image loads asynchronously into this cell's view, and default_pic is shown when the
        // load fails.
        GlideApp.with(mContext)
                .load(data.getImage())
                .error(R.drawable.default_pic)
                .into(holder.mImageView);
        holder.mTitle.setText(data.getName());

        return convertView;
    }

    class ViewHolder {
        RelativeLayout mRootView;
        ImageView mImageView;
        TextView mTitle;
    }

    public void setData(List<ClassifySecondData.ThirdClassify> list) {
        // A null list leaves no entries. Observers are not notified here; the caller sets the
        // adapter on the grid again to redraw it.
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
    }
}
