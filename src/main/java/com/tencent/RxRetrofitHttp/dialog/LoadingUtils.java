/*
 * Wraps one ProgressDialog for a context. It is created the first time it is shown and kept for
 * later calls. setTitle stores the message and, once the dialog exists, updates it at once. The
 * user can't cancel the dialog, so only dismissLoadingDialog closes it.
 */
package com.tencent.RxRetrofitHttp.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;

/** A plain, non-cancelable progress dialog with an optional message. */
public class LoadingUtils {
    private final Context context;
    private ProgressDialog dialog;
    private CharSequence title;

    public LoadingUtils(Context context) {
        this.context = context;
    }

    public void setTitle(@StringRes int resId) {
        setTitle(context.getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) dialog.setMessage(title);
    }

    public void showLoadingDialog() {
        // If the context is an activity that is already finishing, the dialog is neither created
        // nor shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(title);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
