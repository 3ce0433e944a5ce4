/*
 * Fills the goods rows nested inside each order card of the order list. OrdersAllAdapter gives
 * each card its own instance and passes the order's goods through setList before attaching it to
 * the card's list view. Each row shows the goods image, name, spec name, spec price and count.
 * Rows reuse inflated views through a holder kept in the view's tag, so every field is rewritten
 * on each call.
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

public class OrderAllChildAdapter extends BaseAdapter {

    /**
     * Null until setList is called; until then getCount reports zero, so no row is built.
     */
    private List<OrderDetailData.OrderGoods> list;

    private Context mContext;

    public OrderAllChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if position is outside the list; the list view only asks for positions below
        // getCount.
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
            // The holder is stored as the tag so that a recycled convertView can find its child
            // views again without a lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderDetailData.OrderGoods orderGoods = list.get(position);
        // Glide loads into the reused image view and replaces whatever image an earlier row left
        // there.
        GlideApp.with(mContext).load(orderGoods.getImage()).into(viewHolder.mPhoto);
        viewHolder.mTitle.setText(orderGoods.getName());

        OrderDetailData.OrderGoods.OrderDetailSpec spec = orderGoods.getSpeci();
        // Specification and price come from the spec, and are emptied when there is none, as the
        // row may be reused.
        if (spec != null) {
            viewHolder.mSpecification.setText(spec.getName());
            viewHolder.mPrice.setText("￥" + spec.getPrice());
        } else {
            viewHolder.mSpecification.setText("");
            viewHolder.mPrice.setText("");
        }

        // For example, a count of 3 shows "x 3".
        viewHolder.mCount.setText("x " + orderGoods.getCount());

        return convertView;
    }

    /**
     * Nothing is notified here; OrdersAllAdapter sets this adapter on the list view right after
     * the call, and that makes the list redraw.
     */
    public void setList(List<OrderDetailData.OrderGoods> list) {
        this.list = list;
    }

    class ViewHolder {
        ImageView mPhoto;

        TextView mTitle;

        TextView mSpecification;

        TextView mPrice;

        TextView mCount;
    }
}
