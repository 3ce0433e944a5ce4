/*
 * Feeds an AdapterView with product cards from a list of CommodityData, each card half the screen
 * wide. getView either inflates fragment_home_commodity_item_rec and stores a new ViewHolder in
 * the view's tag, or takes the holder back from a recycled convertView. It then fills the holder
 * with the data at that position: size, image, title, prices, a volume line and the label. No
 * click listeners are set here.
 */
package com.fennelia.shopping_league.view.architecture.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.SquareImageView;

import java.util.List;

/**
 * 商品列表 适配器
 */
public class CommodityRecAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Stored by reference; a null list counts as empty in getCount, and positions only run from 0
     * to getCount() - 1.
     */
    private List<CommodityData> list;//商品数据的列表

    public CommodityRecAdapter(Context mContext, List<CommodityData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CommodityData object itself. getItemId uses the position as its id, so an id
        // names a slot in the list, not a particular product.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a view is freshly inflated. The tag carries the
        // holder, so any later reuse of the same view skips findViewById.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_commodity_item_rec,parent,false);
            holder.mRootView = convertView.findViewById(R.id.fragment_home_commodity_item_rec_rootView);
            holder.mImageView = convertView.findViewById(R.id.fragment_home_commodity_item_rec_image);
            holder.mTitle = convertView.findViewById(R.id.fragment_home_commodity_item_rec_title);
            holder.mOriginal = convertView.findViewById(R.id.fragment_home_commodity_item_rec_original_price);
            holder.mPrice = convertView.findViewById(R.id.fragment_home_commodity_item_rec_price);
            holder.mCount = convertView.findViewById(R.id.fragment_home_commodity_item_rec_count);
            holder.mVip = convertView.findViewById(R.id.fragment_home_commodity_item_rec_vip);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommodityData data = list.get(position);
        //改变item大小，宽度为屏幕的一半再减15
        ViewGroup.LayoutParams layoutParams = holder.mRootView.getLayoutParams();
        // A 1080 px screen gives 1080/2 - 15 = 525 px wide. The height is 525 px plus 75 dp in
        // pixels.
        layoutParams.width = ScreenUtils.getScreenWidth()/2-15;
        layoutParams.height = layoutParams.width+ SizeUtils.dp2px(75);
        holder.mRootView.setLayoutParams(layoutParams);
        //商品图片
        GlideApp.with(mContext).load(data.getImage()).into(holder.mImageView);
        //商品名字
        holder.mTitle.setText(data.getName());
        //商品价格，原价等于0，以现价为准
        float price = data.getOut_price();
        float nowPrice = data.getPrice();
        // An original price of 0 is replaced by the current price. For example, out_price 0 and
        // price 19.9 show 19.9 on both lines.
        if (price == 0){
            price = nowPrice;//如果原价为0，就以现价为准
        }
        holder.mOriginal.setText("原价:¥"+price);//设置原价
        holder.mOriginal.getPaint().setFlags(holder.mOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        holder.mPrice.setText("¥"+nowPrice);//设置现价

        //商品数量
        String count = data.getVolume() + mContext.getResources().getString(R.string.commodity_has_changed);
        holder.mCount.setText(count);
        //商品的图标，隐藏全部，显示该显示的
        holder.mVip.setVisibility(View.GONE);
        //遍历商品需不需要显示图标
        List<String> rank = data.getRank_type();
        // The label is shown only when rank_type holds the string "5". A null or empty list, or a
        // list without that entry, keeps it hidden.
        if (rank != null && rank.size() > 0) {
            for (int i = 0; i < rank.size(); i++) {
                if ("5".equals(rank.get(i))) {
                    holder.mVip.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        return convertView;
    }

    /**
     * A plain holder kept in the item view's tag. Its fields are filled once, when the view is
     * inflated.
     */
    class ViewHolder{
        RelativeLayout mRootView;
        SquareImageView mImageView; //商品主图
        TextView mTitle;//商品标题
        TextView mOriginal;//商品原价
        TextView mPrice;//商品现价
        TextView mCount;//商品数量
        TextView mVip;//vip标签
    }

}
