package com.tencent.qcloud.tim.uikit.base;

/**
 * A title bar: a back button on the left, a title in the middle and a text action on the right.
 */
public interface ITitleBarLayout {

    enum POSITION {
        MIDDLE,
        RIGHT
    }
}
