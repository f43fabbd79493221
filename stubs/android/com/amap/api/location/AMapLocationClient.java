// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient). Instead of GPS, cell and
// Wi-Fi it reports the fix set by setLocation(...) or by the system property "amap.location"
// ("latitude,longitude,province,city,cityCode,address"); without the location permission it reports
// error 12, and with no fix available error 13, as the real SDK does.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class AMapLocationClient {

    private static AMapLocation sFix;

    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** Sets the fix the device reports from now on (null: none). */
    public static void setLocation(AMapLocation fix) {
        sFix = fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Drops the listener if it is the one set. */
    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    /** Reports one result to the listener on the main thread, unless stopped before. */
    public void startLocation() {
        AMapLocation result = locate();
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (sFix != null) {
            return sFix;
        }
        String setting = System.getProperty("amap.location");
        if (setting == null) {
            return new AMapLocation(13, "定位失败，无可用的定位信息");
        }
        String[] f = setting.split(",", 6);
        return new AMapLocation(Double.parseDouble(f[0]), Double.parseDouble(f[1]), f[2], f[3], f[4], f[5]);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
