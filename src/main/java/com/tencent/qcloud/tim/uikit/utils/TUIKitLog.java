/*
 * Prefixes every tag with "TUIKit-", so a tag of "Chat" is logged as "TUIKit-Chat".
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    private static final String PREFIX = "TUIKit-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
