package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * A title bar: a back button on the left, a title in the middle and a text action on the right.
 */
public interface ITitleBarLayout {

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(@StringRes int title, POSITION position);

    TextView getMiddleTitle();

    TextView getRightTitle();

    enum POSITION {
        MIDDLE,
        RIGHT
    }
}
