/*
 * Shows a cart as a list of shops, each row holding a nested list of that shop's goods, and keeps
 * the check state in two maps: shop flags keyed by shop position, and per-shop goods flags keyed
 * by goods position. Each bind wires new listener objects that capture the row position. A shop
 * tap sets all of that shop's goods to the new shop flag. A goods tap recomputes the shop flag
 * from its goods. Both redraw the row and pass the two maps to the check listener. Item taps and
 * amount changes are forwarded with the shop position added, and setCheckedAll rebuilds both maps
 * at once.
 */
package com.fennelia.shopping_league.view.architecture.carts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.connector.OnCartsInnerClickListener;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListenerI;
import com.fennelia.shopping_league.view.base.views.AutoHeightListView;

import java.util.List;

/**
 * 购物车一级列表适配器
 */
public class CartsAdapter extends RecyclerView.Adapter<CartsAdapter.ViewHolder> {
    private Context mContext;
    private List<CartsData> list;
    /**
     * 店铺选中集合
     */
    private SparseBooleanArray checked;
    /**
     * 商品选中集合
     */
    private SparseArray<SparseBooleanArray> childChecked;

    private OnCartsInnerClickListener mCheckedListener;//复选框选中监听
    private OnInnerViewClickListener mItemClickListener;//列表点击监听
    private OnInnerViewClickListenerI mAmountListener;//数量变化监听

    /**
     * Handles a tap on a shop's check box, using the shop position and goods count captured when
     * the row was bound.
     */
    class CheckedListener implements View.OnClickListener {
        ImageView mCheck;
        CartsChildAdapter mAdapter;
        int group;
        int size;

        CheckedListener(ImageView mCheck, CartsChildAdapter mAdapter, int group, int size) {
            this.mCheck = mCheck;
            this.mAdapter = mAdapter;
            this.group = group;
            this.size = size;
        }

        @Override
        public void onClick(View v) {
            // A shop with no entry reads as false, so the first tap checks it.
            checked.put(group, !checked.get(group));
            mCheck.setSelected(checked.get(group));
            // When the shop has no goods map yet, a new one is made here and stored below, so
            // later binds and goods taps share it.
            SparseBooleanArray childCk = childChecked.get(group, new SparseBooleanArray());
            // Only indices below the captured count are written; with 3 goods, positions 0, 1 and
            // 2 all take the new shop flag.
            for (int i = 0; i < size; i++) {
                childCk.put(i, checked.get(group));
            }
            childChecked.put(group, childCk);
            // Rebinding the row hands the updated goods map to the child adapter and resets the
            // list view's adapter, so the goods boxes redraw.
            notifyItemChanged(group, "notify");
            if (mCheckedListener != null) {
                // A child position of -1 tells the listener that the change came from the shop box
                // rather than from one item.
                mCheckedListener.onInnerClick(v, group, -1, checked, childChecked);
            }
        }
    }

    /**
     * Handles a goods tap coming up from the child adapter and keeps the shop flag in step with
     * its goods.
     */
    class ChildCheckedListener implements OnInnerViewClickListener {
        ImageView mChecked;
        int group;
        int size;

        ChildCheckedListener(ImageView mChecked, int group, int size) {
            this.mChecked = mChecked;
            this.group = group;
            this.size = size;
        }

        @Override
        public void onInnerClick(View v, Object o, int position) {
            SparseBooleanArray childCk = childChecked.get(group, new SparseBooleanArray());
            // The goods flag is flipped from this map; the Object argument from the child adapter
            // is not read.
            childCk.put(position, !childCk.get(position));
            childChecked.put(group, childCk);
            // The shop counts as checked only if every goods index below size is checked. With 3
            // goods and flags true, true, false, the loop stops at index 2 and sets false. With 0
            // goods it stays true.
            checked.put(group, true);
            for (int i = 0; i < size; i++) {
                if (!childCk.get(i)) {
                    checked.put(group, false);
                    break;
                }
            }
            mChecked.setSelected(checked.get(group));
            notifyItemChanged(group, "notify");
            if (mCheckedListener != null) {
                mCheckedListener.onInnerClick(v, group, position, checked, childChecked);
            }
        }
    }

    /**
     * Forwards a goods row tap, with the shop position passed as the Object argument.
     */
    class OnItemClickListener implements AdapterView.OnItemClickListener {
        int group;

        OnItemClickListener(int group) {
            this.group = group;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mItemClickListener != null) {
                mItemClickListener.onInnerClick(view, group, position);
            }
        }
    }

    /**
     * Forwards an amount change, adding the shop position ahead of the goods position given by the
     * child adapter.
     */
    class AmountChangeListener implements OnInnerViewClickListener {
        int group;

        AmountChangeListener(int group) {
            this.group = group;
        }

        @Override
        public void onInnerClick(View v, Object amount, int position) {
            if (mAmountListener != null) {
                mAmountListener.onInnerClick(v, amount, group, position);
            }
        }
    }

    public CartsAdapter(Context mContext, List<CartsData> list, OnCartsInnerClickListener mCheckedListener, OnInnerViewClickListener mItemClickListener, OnInnerViewClickListenerI mAmountListener) {
        this.mContext = mContext;
        this.list = list;
        this.mCheckedListener = mCheckedListener;
        this.mItemClickListener = mItemClickListener;
        this.mAmountListener = mAmountListener;

        // Both maps start empty, so every shop and item reads as unchecked until toggled.
        checked = new SparseBooleanArray();
        childChecked = new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_carts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CartsData bean = list.get(position);
        holder.mShop.setText(bean.getStore_id().getName());
        List<CartsData.Goods> goods = bean.getGoods();
        // Missing keys read as false.
        holder.mCheck.setSelected(checked.get(position));
        // Null goods give a count of 0, so a shop tap then toggles only the shop flag.
        holder.mCheck.setOnClickListener(new CheckedListener(holder.mCheck, holder.mAdapter, position, goods == null ? 0 : goods.size()));

        holder.mAdapter.setList(goods);
        // If the shop has no goods map, the child gets a new empty one that is not stored here.
        holder.mAdapter.setChecked(childChecked.get(position, new SparseBooleanArray()));
        holder.mAdapter.setCheckedListener(new ChildCheckedListener(holder.mCheck, position, goods == null ? 0 : goods.size()));
        holder.mAdapter.setAmountListener(new AmountChangeListener(position));
        // Setting the adapter again on every bind makes the list view re-read the new goods list
        // and flags.
        holder.mListView.setAdapter(holder.mAdapter);
        holder.mListView.setOnItemClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * 全选或全不选
     *
     * @param state 是否全选
     */
    public void setCheckedAll(boolean state) {
        if (list != null) {
            // Clearing first drops entries left over from positions that no longer exist.
            checked.clear();
            childChecked.clear();
            for (int i = 0; i < list.size(); i++) {
                checked.put(i, state);
                List<CartsData.Goods> goods = list.get(i).getGoods();
                // A shop with null goods gets its shop flag but no goods map.
                if (goods != null) {
                    SparseBooleanArray childCk = new SparseBooleanArray();
                    for (int j = 0; j < goods.size(); j++) {
                        childCk.put(j, state);
                    }
                    childChecked.put(i, childCk);
                }
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCheck;
        TextView mShop;
        AutoHeightListView mListView;
        CartsChildAdapter mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheck = itemView.findViewById(R.id.fragment_carts_item_checked);
            mShop = itemView.findViewById(R.id.fragment_carts_item_shop);
            mListView = itemView.findViewById(R.id.fragment_carts_item_listView);
            // One child adapter per holder, reused for whichever shop the holder is bound to.
            mAdapter = new CartsChildAdapter(mContext);
        }
    }
}
