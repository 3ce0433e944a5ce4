/*
 * Response envelope whose data is a list of T, kept next to the inherited code and msg.
 */
package com.fennelia.shopping_league.common.base;

import java.util.List;

/**
 * data 为列表的返回数据
 */
public class BaseArrayEntity<T> extends BaseEntity {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
