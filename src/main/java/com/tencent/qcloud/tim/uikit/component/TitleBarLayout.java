/*
 * Builds the bar in code as three FrameLayout children, each placed by gravity. A back icon sits
 * at the start, a title in the centre and a text action at the end. The icon stays hidden until a
 * left click listener is set. The right text is always present but shows nothing until it gets a
 * title. Callers style the TextViews through the getters.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * Title bar with a back icon on the left, the title centred and a text action on the right.
 */
public class TitleBarLayout extends FrameLayout implements ITitleBarLayout {

    private final ImageView mLeftIcon;
    private final TextView mMiddleTitle;
    private final TextView mRightTitle;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All spacing comes from 12 dp converted to pixels. At density 2.0, pad is 24 px and the
        // minimum height is 96 px, which is 48 dp.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(4 * pad);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mLeftIcon.setPadding(pad, pad, pad, pad);
        mLeftIcon.setVisibility(GONE);
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mMiddleTitle = new TextView(context);
        mMiddleTitle.setTextSize(18);
        addView(mMiddleTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRightTitle = new TextView(context);
        mRightTitle.setPadding(pad, pad, pad, pad);
        addView(mRightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(@StringRes int title) {
        mMiddleTitle.setText(title);
    }

    /**
     * Any position other than RIGHT, meaning MIDDLE, sets the centre title.
     */
    public void setTitle(@StringRes int title, POSITION position) {
        (position == POSITION.RIGHT ? mRightTitle : mMiddleTitle).setText(title);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
        // Setting a listener is what makes the back icon visible, and this happens even when the
        // listener is null.
        mLeftIcon.setVisibility(VISIBLE);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightTitle.setOnClickListener(listener);
    }

    public void setLeftIcon(@DrawableRes int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public TextView getMiddleTitle() {
        return mMiddleTitle;
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }
}
