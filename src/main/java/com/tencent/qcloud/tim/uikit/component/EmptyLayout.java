/*
 * Builds its content in code as one TextView holding the no-data string, centred in the frame.
 * Nothing is inflated, so the attributes passed in only reach FrameLayout.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

/**
 * Shown in place of a list that has nothing to show.
 */
public class EmptyLayout extends FrameLayout {

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.empty_no_data);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
