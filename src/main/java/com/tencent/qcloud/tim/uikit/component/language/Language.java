package com.tencent.qcloud.tim.uikit.component.language;

import java.util.Locale;

/**
 * The app languages the language setting offers.
 */
public class Language {
    public static final Locale CHINESE_S = Locale.SIMPLIFIED_CHINESE;
    public static final Locale ENGLISH = Locale.ENGLISH;
}
