/*
 * Three steps share the data list and one Paint to draw the group headers. getItemOffsets leaves a
 * strip of mTitleHeight above each row whose tag differs from the row before it, onDraw fills that
 * strip with the tag underneath the children, and onDrawOver paints the first visible row's header
 * above them at the top. A group is a run of adjacent rows with the same IndexBar tag, so the list
 * has to be sorted by tag or a tag can start more than one group.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

/**
 * 列表的字母分组头：每组第一行上方画出字母，最上面一组的字母悬停在列表顶部
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<ContactItemBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPadding;

    public SuspensionDecoration(Context context, List<ContactItemBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Density turns dp into pixels: at density 3 the strip is 84 px tall and the text starts
        // 48 px in from the left padding.
        mTitleHeight = (int) (28 * density);
        mPadding = (int) (16 * density);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setDatas(List<ContactItemBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int position) {
        // A position out of range, including RecyclerView.NO_POSITION (-1) for a child being
        // removed, and a null list both give null, which the callers treat as no header.
        return position >= 0 && mDatas != null && position < mDatas.size() ? IndexBar.getTag(mDatas.get(position)) : null;
    }

    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // Row 0 starts a group whenever it has a tag; for example, tags A, A, B start groups at
        // rows 0 and 2.
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                drawTitle(c, parent, child.getTop() - mTitleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        // 下一组的头顶上来时，把悬停的头往上推
        int top = 0;
        // With a 56 px strip, if the first row ends at y 20 and the next row opens a group, top is
        // 20 - 56 = -36, so the pinned header's bottom meets the next header's top at y 20.
        if (isGroupStart(position + 1) && first.getBottom() < mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(Color.parseColor("#F2F3F5"));
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(Color.parseColor("#999999"));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically in the strip.
        c.drawText(tag, parent.getPaddingLeft() + mPadding, top + mTitleHeight / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
