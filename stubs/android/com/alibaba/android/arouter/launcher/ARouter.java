// Stand-in for ARouter (com.alibaba.android.arouter.launcher.ARouter). The real router finds its routes in
// tables that its annotation processor generates and it finds by scanning dex files; this one maps each
// @Route path to the activity of the app's manifest that carries it.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Reads the routes of the manifest's activities. */
    public static void init(Application application) {
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                Class<?> type = Class.forName(info.name, false, application.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    INSTANCE.routes.put(route.path(), type);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The activity for the path, or null. */
    public Class<?> find(String path) {
        return routes.get(path);
    }
}
