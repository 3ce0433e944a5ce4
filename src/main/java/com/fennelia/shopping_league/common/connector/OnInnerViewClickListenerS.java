package com.fennelia.shopping_league.common.connector;

import android.view.View;

public interface OnInnerViewClickListenerS {
    /**
     * 对外暴露内部点击事件
     *
     * @param view  view对象
     * @param item  当前实体数据
     * @param valueStr 传输数据
     */
    void onInnerClick(View view, Object item, int position, String... valueStr);
}
