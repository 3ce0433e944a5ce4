/*
 * Wraps a list of T under data, without the code and msg that BaseEntity carries.
 */
package com.fennelia.shopping_league.common.base;

import java.util.List;

/**
 * 分页数据
 */
public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
