/*
 * Posts a new, non-sticky MessageEvent on the default EventBus in one call.
 */
package com.tencent.qcloud.tim.uikit.component.eventbus;

import org.greenrobot.eventbus.EventBus;

public class MessageEventHelper {

    public static void sendEvent(int what, Object data) {
        EventBus.getDefault().post(new MessageEvent<>(what, data));
    }
}
