package com.fennelia.shopping_league.common.connector;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * 点击事件监听
 */
public interface OnCartsInnerClickListener {
    /**
     * 对外暴露内部点击事件
     *
     * @param view               view对象
     * @param groupPosition      父列表位置
     * @param childPosition      子列表位置
     * @param checkedGroupArray  父列表选中状态数组
     * @param checkedChildStates 子列表选中状态集合
     */
    void onInnerClick(View view, int groupPosition, int childPosition, SparseBooleanArray checkedGroupArray, SparseArray<SparseBooleanArray> checkedChildStates);
}
