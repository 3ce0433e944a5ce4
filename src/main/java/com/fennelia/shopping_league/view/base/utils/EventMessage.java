package com.fennelia.shopping_league.view.base.utils;

/**
 * An event sent through EventBusUtils. The code tells the subscribers what happened: 1001 login,
 * 1002 logout, 1003 order placed.
 */
public class EventMessage<T> {

    private int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
