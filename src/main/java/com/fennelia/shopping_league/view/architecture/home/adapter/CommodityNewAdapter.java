/*
 * Supplies a RecyclerView with product cards built from a list of CommodityData, each card one
 * third of the screen wide. onCreateViewHolder inflates the item layout, and the ViewHolder looks
 * up its child views once. For each position, onBindViewHolder then sizes the card, fills in the
 * image, title, both prices and the label, and attaches a click listener that carries that
 * position. Clicks leave through the OnInnerViewClickListener passed to the constructor, so the
 * caller maps the position back onto its own list.
 */
package com.fennelia.shopping_league.view.architecture.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.SquareImageView;

import java.util.List;

/**
 * 商品列表 适配器-新
 */
public class CommodityNewAdapter extends RecyclerView.Adapter<CommodityNewAdapter.ViewHolder>{
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied, so later changes to it show up once
     * the adapter is notified; a null list counts as empty in getItemCount.
     */
    private List<CommodityData> list;//商品数据的列表
    private OnInnerViewClickListener mListener;

    public CommodityNewAdapter(Context mContext, List<CommodityData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_commodity_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //改变item大小，宽度为屏幕的1/3再减10
        ViewGroup.LayoutParams layoutParams = holder.mRootView.getLayoutParams();
        // Pixel sizes use integer division. A 1080 px screen gives 1080/3 - 10 = 350 px wide. The
        // height adds 75 dp converted to pixels, which at density 3 is 350 + 225 = 575 px.
        layoutParams.width = ScreenUtils.getScreenWidth()/3-10;
        layoutParams.height = layoutParams.width+ SizeUtils.dp2px(75);
        holder.mRootView.setLayoutParams(layoutParams);

        CommodityData data = list.get(position);
        GlideApp.with(mContext).load(data.getImage()).into(holder.mImage);//商品图片
        holder.mTitle.setText(data.getName());//商品名字
        //商品价格，原价等于0，以现价为准
        float price = data.getOut_price();
        float nowPrice = data.getPrice();
        // An original price of exactly 0 falls back to the current price. With out_price 0 and
        // price 30, both lines read 30.0: "原价:¥30.0" and "¥30.0", because a float concatenates as
        // 30.0.
        if (price == 0){
            price = nowPrice;//如果原价为0，就以现价为准
        }
        holder.mOriginal.setText("原价:¥"+price);//设置原价
        // The strike-through bit is ORed into the existing paint flags so the others stay set;
        // repeating it on a recycled holder changes nothing.
        holder.mOriginal.getPaint().setFlags(holder.mOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        holder.mPrice.setText("¥"+nowPrice);//设置现价

        // A new listener is made on every bind so that the stored position matches whichever item
        // a recycled holder now shows.
        holder.mRootView.setOnClickListener(new MyClickListener(position));//告诉适配器被点击的是第几个位置
        //商品的图标，隐藏全部，显示该显示的
        holder.mVip.setVisibility(View.GONE);
        //遍历商品需不需要显示图标
        List<String> rank = data.getRank_type();
        // The label appears when any entry of rank_type equals the string "5". A null or empty
        // list leaves it hidden, and the loop stops at the first match.
        if (rank != null && rank.size() > 0) {
            for (int i = 0; i < rank.size(); i++) {
                if ("5".equals(rank.get(i))) {
                    holder.mVip.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so nothing is bound and list.get is never reached.
        return list == null ? 0 : list.size();
    }
    //当点击时，会告诉适配器被点击的是哪一项，适配器将把被点击的那一项 数据的位置传递给监听器
    class MyClickListener implements View.OnClickListener {
        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The middle argument is always null here, so only the clicked view and the bound
                // position reach the listener. Without a listener the click does nothing.
                mListener.onInnerClick(v, null, position);
            }
        }
    }

    /**
     * Caches the child views of fragment_home_commodity_item so that binding does no lookups. Each
     * id must exist in that layout, because findViewById returns null otherwise and binding would
     * then fail on that field.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRootView;
        private SquareImageView mImage; //商品主图
        private TextView mTitle;//商品标题
        private TextView mOriginal;//商品原价
        private TextView mPrice;//商品现价
        private TextView mVip;//vip标签

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.fragment_home_commodity_item_rootView);
            mImage = itemView.findViewById(R.id.fragment_home_commodity_item_image);
            mTitle = itemView.findViewById(R.id.fragment_home_commodity_item_title);
            mOriginal = itemView.findViewById(R.id.fragment_home_commodity_item_original_price);
            mPrice = itemView.findViewById(R.id.fragment_home_commodity_item_price);
            mVip = itemView.findViewById(R.id.fragment_home_commodity_item_vip);
        }
    }
}
