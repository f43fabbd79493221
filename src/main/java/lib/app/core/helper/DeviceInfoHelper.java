/*
 * Reports device facts: an id, the model, the brand and the OS release string. The id prefers the
 * platform Android id and falls back to a stored random UUID.
 */
package lib.app.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfoHelper {

    /**
     * The Android id; where the device has none, a random id made once and kept.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored UUID is read only when ANDROID_ID is null or empty.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // The first call writes the new id asynchronously with apply; later calls read it
                // back, so the id stays the same across calls.
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
