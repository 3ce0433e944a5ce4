/*
 * Builds the order confirmation screen with one row per store group. Each row shows the store
 * name, goods subtotal, shipping fee and grand total, plus a nested auto-height list of that
 * store's goods filled by an OrderConfirmChildAdapter kept in the row holder. getView works out
 * the grand total from the store's freight rules, and getTwoDecimal rounds it to two decimals.
 * Rows are recycled, so every field is set or cleared on each call.
 */
package com.fennelia.shopping_league.view.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.FreightData;
import com.fennelia.shopping_league.common.bean.OrderConfirmData;
import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.view.base.views.AutoHeightListView;

import java.util.List;

public class OrderConfirmAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor; a null list gives no rows.
     */
    private List<OrderConfirmData> list;

    private Context mContext;

    public OrderConfirmAdapter(Context context, List<OrderConfirmData> list) {
        mContext = context;
        this.list = list;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_confirm_item, parent, false);
            viewHolder.mShop = convertView.findViewById(R.id.activity_order_confirm_item_shop);
            viewHolder.mCommodityPrice = convertView.findViewById(R.id.activity_order_confirm_item_commodity_price);
            viewHolder.mTotal = convertView.findViewById(R.id.activity_order_confirm_item_total);
            viewHolder.mCarriage = convertView.findViewById(R.id.activity_order_confirm_item_carriage);
            viewHolder.mListView = convertView.findViewById(R.id.activity_order_confirm_item_listView);
            // Each inflated row gets one child adapter, which stays with the row when it is
            // recycled and receives a new goods list on each bind.
            viewHolder.mAdapter = new OrderConfirmChildAdapter(mContext);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderConfirmData orderConfirmData = list.get(position);
        StoreData store = orderConfirmData.getStore();
        if (store != null) {
            viewHolder.mShop.setText(store.getName());

            FreightData freight = store.getFreight();
            // This is the fee that is shown. It starts as the fixed fee and is replaced by the
            // activity fee under reduce type 2.
            float fixed_freight = freight.getFixed_freight();
            float totalPrice = store.getTotalPrice();
            float total = totalPrice;
            int reduceType = freight.getReduce_type();
            // Type 0 example: a subtotal of 50 and a fixed fee of 8 give a total of 58.
            if (reduceType == 0) {// 不参与任何减免
                total += fixed_freight;
            } else if (reduceType == 2) {// 满额包邮
                fixed_freight = freight.getActivity_freight();
                if (total >= freight.getReduce2()) {
                    total = totalPrice;
                } else {
                    total += fixed_freight;
                }
            }

            viewHolder.mCommodityPrice.setText("￥"+totalPrice);
            viewHolder.mCarriage.setText("￥"+fixed_freight);
            // Only the total is rounded. The subtotal and the fee print as float's default text,
            // for example "￥50.0".
            viewHolder.mTotal.setText("￥"+getTwoDecimal(total));
        } else {
            viewHolder.mShop.setText("");
            viewHolder.mCommodityPrice.setText("");
            viewHolder.mCarriage.setText("");
            viewHolder.mTotal.setText("");
        }

        // Setting the adapter again after setList makes the nested list redraw with this row's
        // goods, even when the row view came from another store.
        viewHolder.mAdapter.setList(orderConfirmData.getGoods());
        viewHolder.mListView.setAdapter(viewHolder.mAdapter);

        return convertView;
    }

    // 保留两位小数
    private float getTwoDecimal(float value) {
        // Rounds half up to cents. For example, 10.256 × 100 = 1025.6, which rounds to 1026 and
        // divides back to 10.26.
        return Math.round(value * 100f) / 100f;
    }

    class ViewHolder {
        TextView mShop;

        TextView mCommodityPrice;

        TextView mCarriage;

        TextView mTotal;

        AutoHeightListView mListView;

        OrderConfirmChildAdapter mAdapter;
    }
}
