// Stand-in for ARouter's Postcard (com.alibaba.android.arouter.facade.Postcard): the path, flags and extras
// of one navigation.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts the routed activity directly; unlike ARouter, it runs no interceptors or degrade service,
 * and a path without a route is only logged.
 */
public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Starts the activity of the path; a path with no route is logged and ignored. */
    public Object navigation(Context context) {
        Class<?> target = ARouter.getInstance().find(path);
        if (target == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        Intent intent = new Intent(context, target).putExtras(extras).addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }
}
