/*
 * Feeds a commodity's detail images to an AdapterView, one row per image URL string. getView
 * reuses a recycled row through the holder kept in its tag, sizes the image to the parent's full
 * width at a 4:3 ratio, and loads the URL with Glide.
 */
package com.fennelia.shopping_league.view.commodity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * 功    能：商品详情列表适配器
 */
public class CommodityDetailAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> list;

    public CommodityDetailAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getItem and getView are not called for it.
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
        ViewHolder viewHolder;
        // Only a new row is inflated and searched; a recycled row already carries its holder in
        // the tag, which saves the view lookup on every scroll.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_commodity_detail_item, null);
            viewHolder.mImageView = convertView.findViewById(R.id.activity_commodity_detail_item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int width = parent.getWidth();
        ViewGroup.LayoutParams params = viewHolder.mImageView.getLayoutParams();
        params.width = width;
        // The height is three quarters of the parent width, so a 720 px wide parent gives a 720 by
        // 540 image.
        params.height = width * 3 / 4;
        viewHolder.mImageView.setLayoutParams(params);

        // 图片
        GlideApp.with(mContext)
                .load(list.get(position))
                .into(viewHolder.mImageView);

        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
    }
}
