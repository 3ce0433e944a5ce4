/*
 * Holds the code and msg that every response envelope shares; nothing here assigns them, so they
 * stay null unless reflection fills them.
 */
package com.fennelia.shopping_league.common.base;

/**
 * 接口返回的基础数据：code 和 msg
 */
public class BaseEntity {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
