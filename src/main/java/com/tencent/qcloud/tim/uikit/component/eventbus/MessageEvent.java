/*
 * An immutable pair of an event code and an optional payload, posted on EventBus. toString prints
 * both.
 */
package com.tencent.qcloud.tim.uikit.component.eventbus;

import androidx.annotation.NonNull;

/**
 * EventBus event: a code saying what happened and an optional payload.
 */
public class MessageEvent<T> {

    private final int what;
    private final T data;

    public MessageEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    /**
     * Returns a new object every time with a null payload; nothing is pooled.
     */
    public static <T> MessageEvent<T> obtain(int what) {
        return new MessageEvent<>(what, null);
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "MessageEvent{what=" + what + ", data=" + data + '}';
    }
}
