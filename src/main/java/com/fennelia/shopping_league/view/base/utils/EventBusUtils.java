package com.fennelia.shopping_league.view.base.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the default EventBus. Subscribers receive EventMessage in their @Subscribe methods.
 */
public class EventBusUtils {

    /**
     * Registering the same subscriber twice is ignored instead of throwing.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(EventMessage<?> event) {
        EventBus.getDefault().post(event);
    }
}
