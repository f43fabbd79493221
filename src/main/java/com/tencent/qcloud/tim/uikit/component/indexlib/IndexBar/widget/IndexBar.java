/*
 * Draws a column of index letters and maps touches to list positions. getTag reduces a contact's
 * name to one tag, A–Z or #. setSourceDatas sorts the contacts by tag in place, and initIndexes
 * rebuilds the letters shown from that data. A touch picks a letter by vertical cell, shows it in
 * the optional TextView and scrolls to the first contact with that tag.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 右侧字母索引条：显示成员名字的首字母，按下或滑动时把列表滚到该字母的第一个成员
 */
public class IndexBar extends View {
    /**
     * Fixes the order of tags for both the sort and the drawn letters, so # always comes last.
     */
    private static final String ALL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Caches the tag for each name in a map shared by every IndexBar. Nothing removes entries.
     */
    private static final Map<String, String> sTags = new HashMap<>();
    private static Transliterator sPinyin;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexes = new ArrayList<>();
    private List<ContactItemBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private boolean mNeedRealIndex;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        initIndexes();
    }

    /**
     * 名字（昵称，没有昵称用ID）的索引字母：汉字取拼音首字母，不是字母的为#
     */
    public static String getTag(ContactItemBean bean) {
        String name = TextUtils.isEmpty(bean.getNickname()) ? bean.getId() : bean.getNickname();
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String tag = sTags.get(name);
        if (tag == null) {
            String first = name.substring(0, 1);
            // Below Android Q the first character is used as it is, so a name starting with a Han
            // character gets the tag #.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (sPinyin == null) {
                    sPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                first = sPinyin.transliterate(first);
            }
            // An empty result falls back to #, and lower case is raised. So "alice" gives "A",
            // while "7" fails the range check and becomes #.
            tag = first.isEmpty() ? "#" : first.substring(0, 1).toUpperCase();
            if (tag.charAt(0) < 'A' || tag.charAt(0) > 'Z') {
                tag = "#";
            }
            sTags.put(name, tag);
        }
        return tag;
    }

    public IndexBar setPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * true：只显示数据中出现的字母；false：显示A-Z和#
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        initIndexes();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * 按索引字母（#在最后）排序数据源，列表和悬停头都使用这个顺序
     */
    public IndexBar setSourceDatas(List<ContactItemBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Sorts the caller's list in place by the tag's position in ALL. The sort is stable, so
        // names with the same tag keep their given order.
        Collections.sort(sourceDatas, (a, b) -> ALL.indexOf(getTag(a)) - ALL.indexOf(getTag(b)));
        initIndexes();
        return this;
    }

    private void initIndexes() {
        mIndexes.clear();
        for (int i = 0; i < ALL.length(); i++) {
            String letter = ALL.substring(i, i + 1);
            // With real indexes on, a letter is kept only if some contact has that tag. Before any
            // data is set, the bar is empty.
            if (!mNeedRealIndex || positionOf(letter) >= 0) {
                mIndexes.add(letter);
            }
        }
    }

    /**
     * Returns the first index whose tag matches. Because the data is sorted by tag, that is the
     * start of the letter's group.
     */
    private int positionOf(String letter) {
        for (int i = 0; mSourceDatas != null && i < mSourceDatas.size(); i++) {
            if (letter.equals(getTag(mSourceDatas.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexes.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the padded height. For example, 270 px and 27 letters
        // give 10 px cells.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexes.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexes.size(); i++) {
            // Subtracting half of ascent plus descent centres each glyph vertically in its cell.
            float y = getPaddingTop() + cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexes.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(GONE);
            }
            return true;
        }
        if (mIndexes.isEmpty()) {
            return true;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexes.size();
        // The index is clamped, so a drag above the top or below the bottom picks the first or
        // last letter. With 10 px cells and no padding, y = 35 picks index 3.
        int index = (int) ((event.getY() - getPaddingTop()) / cell);
        String letter = mIndexes.get(Math.max(0, Math.min(index, mIndexes.size() - 1)));
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        int position = positionOf(letter);
        // A letter with no contact still shows in the TextView but does not scroll the list.
        if (mLayoutManager != null && position >= 0) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        return true;
    }
}
