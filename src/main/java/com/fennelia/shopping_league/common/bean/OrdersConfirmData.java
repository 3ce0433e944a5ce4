/*
 * Holds only the orderNo string of a confirmed order.
 */
package com.fennelia.shopping_league.common.bean;

public class OrdersConfirmData {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
