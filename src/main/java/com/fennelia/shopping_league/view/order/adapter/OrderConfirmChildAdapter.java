/*
 * Fills the goods rows under one store group on the confirmation screen. OrderConfirmAdapter
 * creates one per row through the package-private constructor and passes the goods through
 * setList. Each row shows the image, name, spec price, spec name and count. A null goods entry or
 * spec blanks its fields, because convertView may still show an earlier row. Views are cached in a
 * holder kept in the view's tag.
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
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

public class OrderConfirmChildAdapter extends BaseAdapter {

    /**
     * Null until setList is called; until then getCount reports zero.
     */
    private List<OrderConfirmData.Goods> list;

    private Context mContext;

    /**
     * Package-private, so only classes in this package, such as OrderConfirmAdapter, can create
     * it.
     */
    OrderConfirmChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for positions outside the list; the list view asks only for positions below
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_confirm_item_child, parent, false);
            viewHolder.mPhoto = convertView.findViewById(R.id.activity_order_confirm_item_child_photo);
            viewHolder.mTitle = convertView.findViewById(R.id.activity_order_confirm_item_child_title);
            viewHolder.mSpecification = convertView.findViewById(R.id.activity_order_confirm_item_child_specification);
            viewHolder.mPrice = convertView.findViewById(R.id.activity_order_confirm_item_child_price);
            viewHolder.mCount = convertView.findViewById(R.id.activity_order_confirm_item_child_count);
            // The tag lets a recycled convertView give back its holder without new lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderConfirmData.Goods goods = list.get(position);

        if (goods != null) {
            // Glide replaces any image a recycled row still shows.
            GlideApp.with(mContext).load(goods.getImage()).into(viewHolder.mPhoto);
            viewHolder.mTitle.setText(goods.getName());

            CommodityDetailData.SpecGroup spec = goods.getSpec();
            // Price and specification come from the spec, and are emptied when the goods item
            // has none; a null goods entry empties the whole row, as the row may be reused.
            if (spec != null) {
                viewHolder.mPrice.setText("￥" + spec.getPrice());
                viewHolder.mSpecification.setText(spec.getName());
            } else {
                viewHolder.mPrice.setText("");
                viewHolder.mSpecification.setText("");
            }
        } else {
            // Clearing the Glide target removes the earlier image from a recycled view; otherwise
            // that image would stay visible for a null goods entry.
            GlideApp.with(mContext).clear(viewHolder.mPhoto);
            viewHolder.mTitle.setText("");
            viewHolder.mPrice.setText("");
            viewHolder.mSpecification.setText("");
        }

        // Uses the same null check as the branch above. For example, a count of 2 shows "x 2".
        viewHolder.mCount.setText(goods == null ? "" : "x " + goods.getCount());

        return convertView;
    }

    /**
     * Nothing is notified here; OrderConfirmAdapter calls setAdapter right after this call, and
     * that redraws the list.
     */
    public void setList(List<OrderConfirmData.Goods> list) {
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
