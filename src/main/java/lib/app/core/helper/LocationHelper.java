package lib.app.core.helper;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client for the app.
 */
public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    private AMapLocationClient client;

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
        }
    }

    /**
     * Replaces the listener of the previous caller.
     */
    public void setLocationListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    public void start() {
        client.startLocation();
    }

    /**
     * Stops the updates and drops the caller's listener, so the client no longer holds it.
     */
    public void stop(AMapLocationListener listener) {
        client.stopLocation();
        client.unRegisterLocationListener(listener);
    }
}
