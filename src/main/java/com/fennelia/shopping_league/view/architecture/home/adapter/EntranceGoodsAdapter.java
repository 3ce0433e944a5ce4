/*
 * Supplies a RecyclerView with goods cards from a list of EntranceDetailData, each card half the
 * screen wide. It reuses the commodity item layout, so the ViewHolder looks up
 * fragment_home_commodity_item ids. onBindViewHolder sizes each card, fills in the image, title,
 * prices and label, and attaches a listener for that position. Clicks go out through the
 * OnInnerViewClickListener given to the constructor, which receives the position so the caller can
 * find the entry in its own list.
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
import com.fennelia.shopping_league.common.bean.EntranceDetailData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.views.SquareImageView;

import java.util.List;

/**
 * 【首页】 入口模块 商品详情列表的 适配器
 */
public class EntranceGoodsAdapter extends RecyclerView.Adapter<EntranceGoodsAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Stored by reference; null counts as empty in getItemCount.
     */
    private List<EntranceDetailData> list;//商品数据的列表
    private OnInnerViewClickListener mListener;

    public EntranceGoodsAdapter(Context mContext, List<EntranceDetailData> list, OnInnerViewClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same layout the commodity list inflates, which is why the holder below uses
        // ids from fragment_home_commodity_item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_commodity_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //改变item大小，宽度为屏幕的一半再减10
        ViewGroup.LayoutParams layoutParams = holder.mRootView.getLayoutParams();
        // A 1080 px screen gives 1080/2 - 10 = 530 px wide. At density 3 the height is 530 + 225 =
        // 755 px.
        layoutParams.width = ScreenUtils.getScreenWidth()/2-10;
        layoutParams.height = layoutParams.width+ SizeUtils.dp2px(75);
        holder.mRootView.setLayoutParams(layoutParams);

        EntranceDetailData data = list.get(position);
        GlideApp.with(mContext).load(data.getImage()).into(holder.mImage);//商品图片
        holder.mTitle.setText(data.getName());//商品名字
        //商品价格，原价等于0，以现价为准
        float price = data.getOut_price();
        float nowPrice = data.getPrice();
        // If out_price is exactly 0, the original line repeats the current price. For example,
        // price 45 shows "原价:¥45.0" next to "¥45.0".
        if (price == 0){
            price = nowPrice;//如果原价为0，就以现价为准
        }
        holder.mOriginal.setText("原价:¥"+price);//设置原价
        // The strike-through flag is added on top of the current paint flags. Setting it again on
        // a reused holder has no further effect.
        holder.mOriginal.getPaint().setFlags(holder.mOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        holder.mPrice.setText("¥"+nowPrice);//设置现价

        // A fresh listener on every bind keeps the position tied to the item currently shown in
        // this holder.
        holder.mRootView.setOnClickListener(new MyClickListener(position));//告诉适配器被点击的是第几个位置
        //商品的图标，隐藏全部，显示该显示的
        holder.mVip.setVisibility(View.GONE);
        //遍历商品需不需要显示图标
        List<String> rank = data.getRank_type();
        // The loop shows the label at the first entry equal to "5" and then stops. A null or empty
        // rank_type leaves the label hidden.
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
        // Returns zero for a null list, so no binding happens.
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
                // Passes null as the middle argument together with the bound position. Without a
                // listener the click is ignored.
                mListener.onInnerClick(v, null, position);
            }
        }
    }

    /**
     * Child views are looked up once per inflated item. The ids match the shared commodity item
     * layout.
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
