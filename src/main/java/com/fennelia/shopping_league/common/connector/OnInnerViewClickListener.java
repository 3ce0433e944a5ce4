package com.fennelia.shopping_league.common.connector;

import android.view.View;

/**
 * item内View点击事件
 */
public interface OnInnerViewClickListener {
    /**
     * 对外暴露内部点击事件
     *
     * @param innerView 内部view对象
     * @param model     实体数据
     * @param position  当前position
     */
    void onInnerClick(View innerView, Object model, int position);
}
