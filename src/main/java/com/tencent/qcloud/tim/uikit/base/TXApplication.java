/*
 * Application subclass that keeps itself in a static field for app-wide context access. It derives
 * the FileProvider authority from the package name and registers a screenshot listener that only
 * logs the captured path.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.component.media.ScreenshotListenManager;

public class TXApplication extends Application {

    public static String APP_FileProvider;

    public static TXApplication sApplication;

    public static Context getAppContext() {
        // Relies on sApplication being set in onCreate; before that, or after onTerminate clears
        // it, the field is null.
        return sApplication.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        // The package name plus a suffix, so a package a.b gives the authority a.b.provider.
        APP_FileProvider = getApplicationInfo().packageName + ".provider";
        ScreenshotListenManager.instance().addOnScreenShotListener(path -> {
            Log.w("#####检测到截屏#####", "onCreate, " + path);
        });
    }

    @Override
    public void onTerminate() {
        ScreenshotListenManager.instance().stopListening();
        sApplication = null;
        super.onTerminate();
    }
}
