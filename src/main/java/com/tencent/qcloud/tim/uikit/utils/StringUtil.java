package com.tencent.qcloud.tim.uikit.utils;

import java.util.Locale;

public class StringUtil {

    /**
     * 金额显示为两位小数, e.g. 12.5 -> "12.50"
     */
    public static String transformMoney(float money) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f", money);
    }
}
