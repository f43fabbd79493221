package shared.app.core.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public interface DialogClickListener {
        /** the cancel button */
        void onNegative();

        /** the confirm button */
        void onPositive();
    }

    /**
     * A message with a cancel and a confirm button; each reports to the listener and closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, String content, String cancelText, String confirmText,
                                         DialogClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setNegativeButton(cancelText, (dialog, which) -> listener.onNegative())
                .setPositiveButton(confirmText, (dialog, which) -> listener.onPositive())
                .show();
    }
}
