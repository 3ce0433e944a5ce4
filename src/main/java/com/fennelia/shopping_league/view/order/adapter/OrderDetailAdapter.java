/*
 * Lists the goods of one order on an order detail screen, using the same row layout and view ids
 * as OrderAllChildAdapter. Unlike that adapter, it takes its list in the constructor, and its
 * price column shows the goods' total price; the spec supplies only the specification name. Views
 * are cached in a holder kept in the view's tag and reused, so every field is rewritten on each
 * call.
 */
package com.fennelia.shopping_league.view.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.OrderDetailData;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private List<OrderDetailData.OrderGoods> list;

    private Context mContext;

    /**
     * Holds the caller's list by reference; a null list gives an empty view.
     */
    public OrderDetailAdapter(Context context, List<OrderDetailData.OrderGoods> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list; the list view asks only below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_detail_item, parent, false);
            viewHolder.mPhoto = convertView.findViewById(R.id.activity_order_detail_item_child_photo);
            viewHolder.mTitle = convertView.findViewById(R.id.activity_order_detail_item_child_title);
            viewHolder.mSpecification = convertView.findViewById(R.id.activity_order_detail_item_child_specification);
            viewHolder.mPrice = convertView.findViewById(R.id.activity_order_detail_item_child_price);
            viewHolder.mCount = convertView.findViewById(R.id.activity_order_detail_item_child_count);
            // The tag lets a recycled row return its holder without repeated findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderDetailData.OrderGoods orderGoods = list.get(position);
        // Each bind starts a Glide load into the reused image view, which replaces its earlier
        // image.
        GlideApp.with(mContext).load(orderGoods.getImage()).into(viewHolder.mPhoto);
        viewHolder.mTitle.setText(orderGoods.getName());

        OrderDetailData.OrderGoods.OrderDetailSpec orderSpeci = orderGoods.getSpeci();
        if (orderSpeci != null) {
            viewHolder.mSpecification.setText(orderSpeci.getName());
        } else {
            // Cleared when there is no spec, so a recycled row does not keep the previous goods'
            // specification.
            viewHolder.mSpecification.setText("");
        }

        // The price column uses the goods' total price, not the spec price, with a "￥" prefix.
        viewHolder.mPrice.setText("￥"+orderGoods.getTotalPrice());
        viewHolder.mCount.setText("x "+orderGoods.getCount());

        return convertView;
    }

    class ViewHolder {
        ImageView mPhoto;

        TextView mTitle;

        TextView mSpecification;

        TextView mPrice;

        TextView mCount;
    }
}
