/*
 * Base activity whose EventBus subscriber method forwards each non-null MessageEvent to the
 * subclass's handleEvent on the main thread. EventBus registration itself happens in the parent
 * activity's onCreate.
 */
package com.tencent.qcloud.tim.uikit.base;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SubscriberActivity<T> extends TXBaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MessageEvent<T> event) {
        if (event == null) return;
        handleEvent(event);
    }

    public abstract void handleEvent(@NonNull MessageEvent<T> event);
}
