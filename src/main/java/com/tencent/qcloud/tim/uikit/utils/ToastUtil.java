/*
 * Every overload funnels into show, which hands the toast to BackgroundTasks.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.tencent.qcloud.tim.uikit.base.TXApplication;

/**
 * Toasts from any thread; the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastShortMessage(@StringRes int resId) {
        // The resource string is resolved on the calling thread before the hand-off.
        show(TXApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastLongMessage(@StringRes int resId) {
        show(TXApplication.getAppContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        // Runs at once on the main thread, or is posted to it otherwise, always with the
        // application context.
        BackgroundTasks.getInstance().runOnUiThread(
                () -> Toast.makeText(TXApplication.getAppContext(), message, duration).show());
    }
}
