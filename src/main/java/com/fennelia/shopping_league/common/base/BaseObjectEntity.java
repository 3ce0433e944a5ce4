/*
 * Response envelope whose data is a single T, kept next to the inherited code and msg.
 */
package com.fennelia.shopping_league.common.base;

/**
 * data 为单个对象的返回数据
 */
public class BaseObjectEntity<T> extends BaseEntity {
    private T data;

    public T getData() {
        return data;
    }
}
