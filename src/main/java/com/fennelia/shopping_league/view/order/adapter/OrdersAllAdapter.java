/*
 * Drives the order list, with one RecyclerView card per order. Each card shows the store name,
 * status text, total price, a nested auto-height list of the order's goods, and up to two action
 * buttons. onBindViewHolder maps the order status to the status text, the button labels and
 * visibility, and an int click type for each button. A button tap goes to the listener with that
 * click type and the order position; a goods row tap goes to the item listener with the order
 * position and the row position. Either listener may be null, and then taps do nothing.
 */
package com.fennelia.shopping_league.view.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.base.views.AutoHeightListView;

import java.util.List;

public class OrdersAllAdapter extends RecyclerView.Adapter<OrdersAllAdapter.ViewHolder> {

    private List<OrdersData.Order> list;

    private Context mContext;

    /**
     * Receives button taps as the view, the click type and the order position.
     */
    private OnInnerViewClickListener mListener;

    /**
     * Receives goods row taps as the view, the order position and the goods row position.
     */
    private OnInnerViewClickListener mItemClick;

    public OrdersAllAdapter(Context context, List<OrdersData.Order> list, OnInnerViewClickListener listener, OnInnerViewClickListener itemClick) {
        mContext = context;
        this.list = list;
        mListener = listener;
        mItemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_orders_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        OrdersData.Order order = list.get(position);

        CommodityDetailData.Store store = order.getStore_id();
        // Cleared when the order has no store, so a recycled card does not keep an earlier store
        // name.
        if (store != null)
            holder.mShop.setText(store.getName());
        else
            holder.mShop.setText("");

        holder.mTotalMoney.setText("￥" + order.getPrice());

        String state = "";
        String cancel = "";
        String pay = "";
        // 点击类型，回调给 mListener
        int cancelType = 0;
        // A click type stays 0 for a button the status gives no action, so the listener receives 0
        // for that button.
        int payType = 0;
        // These defaults apply to any status outside the switch: the state text is empty, both
        // buttons are gone and the button bar is shown.
        int cancelVisible = View.GONE;
        int payVisible = View.GONE;
        int layoutVisible = View.VISIBLE;
        int status = order.getStatus();
        // -1已取消，0待付款，1待发货，2待收货，3交易成功
        switch (status) {
            case -1:
                state = "订单已取消";
                cancel = "";
                pay = "";
                // A cancelled order hides the whole button bar.
                layoutVisible = View.GONE;
                break;
            case 0:
                state = "等待买家付款";
                cancel = "取消订单";
                cancelType = 124;
                cancelVisible = View.VISIBLE;
                pay = "付款";
                payType = 125;
                payVisible = View.VISIBLE;
                break;
            case 1:
                state = "等待卖家发货";
                cancel = "";
                pay = "";
                cancelType = 124;
                payType = 125;
                // The bar is gone for this status, so the two buttons marked visible do not
                // appear.
                layoutVisible = View.GONE;
                cancelVisible = View.VISIBLE;
                payVisible = View.VISIBLE;
                break;
            case 2:
                state = "买家已发货";
                cancel = "查看物流";
                cancelType = 126;
                cancelVisible = View.VISIBLE;
                pay = "确认收货";
                payType = 127;
                payVisible = View.VISIBLE;
                break;
            case 3:
                state = "交易成功";
                cancel = "";
                pay = "再次购买";
                payType = 128;
                cancelType = 126;
                // Only the pay button is shown here; the cancel button stays gone.
                payVisible = View.VISIBLE;
                break;
            default:
                break;
        }

        holder.mState.setText(state);

        holder.mButtonLayout.setVisibility(layoutVisible);
        holder.mCancel.setVisibility(cancelVisible);
        holder.mPay.setVisibility(payVisible);

        holder.mCancel.setText(cancel);
        holder.mPay.setText(pay);


        // New listeners are made on each bind and capture the position at bind time, so the index
        // they report refers to the list as it was at the last bind.
        holder.mCancel.setOnClickListener(new MyClick(cancelType, position));
        holder.mPay.setOnClickListener(new MyClick(payType, position));

        // Setting the adapter again after setList makes the nested list redraw with this order's
        // goods on a recycled card.
        holder.mAdapter.setList(order.getOrder_snap());
        holder.mListView.setAdapter(holder.mAdapter);
        holder.mListView.setOnItemClickListener(new ItemClickListener(position));
    }

    /**
     * Created on each bind, so each card's nested list reports which order the tapped goods belong
     * to.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        int group;

        public ItemClickListener(int position) {
            group = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // group is the order index; position is the goods row inside that order.
            if (mItemClick != null)
                mItemClick.onInnerClick(view, group, position);
        }
    }

    class MyClick implements View.OnClickListener {
        int clickType;
        int position;


        MyClick(int type, int position) {
            this.clickType = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onInnerClick(v, clickType, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's mContext to build the
     * child adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mShop;

        TextView mState;

        AutoHeightListView mListView;

        OrderAllChildAdapter mAdapter;

        TextView mTotalMoney;

        LinearLayout mButtonLayout;

        TextView mCancel;

        TextView mPay;


        public ViewHolder(View itemView) {
            super(itemView);
            mShop = itemView.findViewById(R.id.view_orders_item_shop);
            mState = itemView.findViewById(R.id.view_orders_item_state);
            mListView = itemView.findViewById(R.id.view_orders_item_listView);
            // Each card holder gets one child adapter, which is reused across binds and given new
            // goods in onBindViewHolder.
            mAdapter = new OrderAllChildAdapter(mContext);
            mTotalMoney = itemView.findViewById(R.id.view_orders_item_total_money);
            mButtonLayout = itemView.findViewById(R.id.view_orders_item_button_layout);
            mCancel = itemView.findViewById(R.id.view_orders_item_cancel);
            mPay = itemView.findViewById(R.id.view_orders_item_pay);
        }
    }
}
