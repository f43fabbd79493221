package com.tencent.qcloud.tim.uikit.component.eventbus;

/**
 * EventBus event that carries only a code, e.g. 2: the user info changed.
 */
public class EmptyEvent {

    private final int what;

    public EmptyEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
