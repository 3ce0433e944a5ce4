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

    /**
     * Image sources, one row each, passed straight to Glide.
     */
    private List<String> list;

    public CommodityDetailAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled: the holder is built once per inflated view and kept in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_commodity_detail_item, null);
            viewHolder.mImageView = view.findViewById(R.id.activity_commodity_detail_item_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The image fills the list's current width at 4:3, so 1080 px wide gives 810 px tall. The
        // width is read on every call, so it follows the parent's size at that moment.
        int w = viewGroup.getWidth();
        ViewGroup.LayoutParams params = viewHolder.mImageView.getLayoutParams();
        params.width = w;
        params.height = w * 3 / 4;
        viewHolder.mImageView.setLayoutParams(params);

        // 图片
        GlideApp.with(mContext)
                .load(list.get(i))
                .into(viewHolder.mImageView);

        return view;
    }

    class ViewHolder {
        ImageView mImageView;
    }
}
