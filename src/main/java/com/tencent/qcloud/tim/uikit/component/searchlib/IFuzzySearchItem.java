/*
 * Lets a list item be filtered by a keyword: matches lowercases the keyword once and looks for it
 * inside each lowercased fuzzy key.
 */
package com.tencent.qcloud.tim.uikit.component.searchlib;

import java.util.List;

/**
 * 可被模糊搜索的条目：getFuzzyKey 为参与匹配的文字，getSourceKey 为显示的文字
 */
public interface IFuzzySearchItem {

    List<String> getFuzzyKey();

    String getSourceKey();

    /**
     * 任一匹配文字包含关键字（忽略大小写）即命中
     */
    static boolean matches(IFuzzySearchItem item, String keyword) {
        String key = keyword.toLowerCase();
        for (String s : item.getFuzzyKey()) {
            // Null keys are skipped; an empty keyword matches any item with at least one non-null
            // key.
            if (s != null && s.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
