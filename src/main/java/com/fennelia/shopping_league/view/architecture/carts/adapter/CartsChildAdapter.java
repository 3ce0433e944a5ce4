/*
 * Renders one shop's goods inside a ListView, showing the check state, image, name, spec name,
 * price and count for each row. It keeps no check logic: the owning adapter supplies the check map
 * and both listeners through setters, and taps are passed up with the row position. getView reads
 * the list and the check map directly, so both are set before the list view asks for rows, as the
 * shop adapter does on every bind.
 */
package com.fennelia.shopping_league.view.architecture.carts.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.CustomAmountView;

import java.util.List;

/**
 * 购物车商品列表
 */
public class CartsChildAdapter extends BaseAdapter {
    private Context mContext;
    private List<CartsData.Goods> list;
    private OnInnerViewClickListener mCheckedListener;
    private OnInnerViewClickListener mAmountListener;
    private SparseBooleanArray checked;

    class ViewHolder {
        ImageView mChecked;
        ImageView mPhoto;
        TextView mTitle;
        TextView mSpecification;
        TextView mPrice;
        CustomAmountView mCount;
    }

    /**
     * Passes the whole check map as the Object argument, together with the row position captured
     * at bind time.
     */
    class CheckedListener implements View.OnClickListener {
        ImageView mChecked;
        int position;

        CheckedListener(ImageView mChecked, int position) {
            this.mChecked = mChecked;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mCheckedListener != null) {
                mCheckedListener.onInnerClick(v, checked, position);
            }
        }
    }

    /**
     * Built with the row position as group; it forwards that value and drops the position argument
     * from the amount widget.
     */
    class AmountListener implements OnInnerViewClickListener {
        int group;

        AmountListener(int group) {
            this.group = group;
        }

        @Override
        public void onInnerClick(View v, Object amount, int position) {
            if (mAmountListener != null) {
                mAmountListener.onInnerClick(v, amount, group);
            }
        }
    }

    CartsChildAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their views in a tag holder, so views are looked up only once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_carts_item_child, parent, false);
            holder.mChecked = convertView.findViewById(R.id.fragment_carts_item_child_checked);
            holder.mPhoto = convertView.findViewById(R.id.fragment_carts_item_child_photo);
            holder.mTitle = convertView.findViewById(R.id.fragment_carts_item_child_title);
            holder.mSpecification = convertView.findViewById(R.id.fragment_carts_item_child_specification);
            holder.mPrice = convertView.findViewById(R.id.fragment_carts_item_child_price);
            holder.mCount = convertView.findViewById(R.id.fragment_carts_item_child_count);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        CartsData.Goods bean = list.get(position);
        // Positions with no entry in the map read as unchecked.
        holder.mChecked.setSelected(checked.get(position));
        // A new listener per call keeps the captured position in step with the row this view now
        // shows.
        holder.mChecked.setOnClickListener(new CheckedListener(holder.mChecked, position));

        CommodityData commodityData = bean.getgId();
        // Image and title are set only when the commodity data is present; the same holds for spec
        // and price below.
        if (commodityData != null) {
            GlideApp.with(mContext).load(commodityData.getImage()).into(holder.mPhoto);
            holder.mTitle.setText(commodityData.getName());
        }
        CommodityDetailData.SpecGroup spec = bean.getSpeci();
        if (spec != null) {
            holder.mSpecification.setText(spec.getName());
            holder.mPrice.setText("￥" + spec.getPrice());
        }
        holder.mCount.setAmount(bean.getCount());
        // The widget reports changes through the row-position listener, which the owner maps back
        // to this shop.
        holder.mCount.setAmountListener(new AmountListener(position));
        return convertView;
    }

    public void setList(List<CartsData.Goods> list) {
        this.list = list;
    }

    public void setCheckedListener(OnInnerViewClickListener mCheckedListener) {
        this.mCheckedListener = mCheckedListener;
    }

    public void setAmountListener(OnInnerViewClickListener mAmountListener) {
        this.mAmountListener = mAmountListener;
    }

    public void setChecked(SparseBooleanArray checked) {
        this.checked = checked;
    }
}
