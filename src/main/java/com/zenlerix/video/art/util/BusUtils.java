package com.zenlerix.video.art.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app's default EventBus.
 */
public class BusUtils {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Kept by the bus and also handed to sticky subscribers that register later.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
