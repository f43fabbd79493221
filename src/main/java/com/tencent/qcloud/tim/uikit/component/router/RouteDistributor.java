/*
 * Starts the app's screens through ARouter, looking up each target by its Routes path and passing
 * extras by string key. Main and login clear the whole task, so the new screen becomes the only
 * one and Back cannot return to the old ones. The search screens add on top of the current one.
 */
package com.tencent.qcloud.tim.uikit.component.router;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteDistributor {

    /**
     * NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops every screen
     * already in the task. The logout extra tells the login screen it was reached by leaving a
     * session.
     */
    public static void navigateToLogin(@NonNull Context context) {
        ARouter.getInstance()
                .build(Routes.LOGIN.path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withBoolean("logout", true)
                .navigation(context);
    }

    public static void navigateToMain(@NonNull Context context) {
        ARouter.getInstance()
                .build(Routes.MAIN.path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    /**
     * Opens on top of the caller, so Back from search returns to it.
     */
    public static void navigateToSearch(@NonNull Context context, int from, int type) {
        ARouter.getInstance()
                .build(Routes.SEARCH.path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withInt("extra_from", from)
                .withInt("extra_type", type)
                .navigation(context);
    }

    /**
     * Same as the three-argument overload, plus the search text under the key "content".
     */
    public static void navigateToSearch(@NonNull Context context, int from, int type, String content) {
        ARouter.getInstance()
                .build(Routes.SEARCH.path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withInt("extra_from", from)
                .withInt("extra_type", type)
                .withString("content", content)
                .navigation(context);
    }

    public static void navigateToContactSearch(@NonNull Context context) {
        ARouter.getInstance()
                .build(Routes.SEARCH_CONTACT.path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }
}
