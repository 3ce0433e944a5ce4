/*
 * Fills an AdapterView with store pictures from a list of StoreRecData, showing at most six of
 * them. getView inflates fragment_home_store_item and keeps a ViewHolder in the view's tag, or
 * takes the holder back from a recycled view. Each picture is then sized to half the screen width,
 * with a height of half that width, and loaded with Glide.
 */
package com.fennelia.shopping_league.view.architecture.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.StoreRecData;
import com.fennelia.shopping_league.view.GlideApp;

import java.util.List;

/**
 * 【首页】 头部的 店铺-适配器
 */
public class HomeStoreAdapter extends BaseAdapter{
    private Context mContext;
    private List<StoreRecData> list;

    public HomeStoreAdapter(Context mContext, List<StoreRecData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 在此列表最多只显示6个数据
     */
    @Override
    public int getCount() {
        // Caps the count at six: 9 stores give 6 items, 4 give 4, and null gives 0. Positions
        // therefore never pass 5, so getItem and getView read only the list's first six entries.
        return list == null ? 0 : (list.size()<=6 ? list.size(): 6);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;//从convertView设置过来的view中获取存储的控件
        // Only a new view needs findViewById; the tag hands the same holder back when the view is
        // reused.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_store_item,parent,false);
            holder.mImage = convertView.findViewById(R.id.fragment_home_store_item_image);
            convertView.setTag(holder);
        }else {//如果是从缓存中取出来的view,就不用findViewById了
            holder = (ViewHolder) convertView.getTag();
        }
        //改变图片大小，宽度是屏幕的一半-2，高度是宽度的一半
        ViewGroup.LayoutParams layoutParams = holder.mImage.getLayoutParams();
        // A 1080 px screen gives 1080/2 - 2 = 538 px wide and 538/2 = 269 px tall. Integer
        // division drops any half pixel.
        layoutParams.width = ScreenUtils.getScreenWidth()/2-2;
        layoutParams.height = layoutParams.width/2;
        holder.mImage.setLayoutParams(layoutParams);
        //加载图片
        GlideApp.with(mContext).load(list.get(position).getImage()).into(holder.mImage);
        return convertView;
    }

    /**
     * Holds the single image view, stored in the item view's tag.
     */
    class ViewHolder{
        ImageView mImage;//店铺图片
    }
}
