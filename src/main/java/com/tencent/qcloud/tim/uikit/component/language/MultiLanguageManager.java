package com.tencent.qcloud.tim.uikit.component.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;

import java.util.Locale;

/**
 * The app language: kept in the preferences, told to the server, applied to the resources.
 */
public class MultiLanguageManager {

    private static final String PREFS = "language";
    private static final String KEY = "app_locale";

    /**
     * The language chosen in the app, else the system's.
     */
    public static Locale getAppLocale(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag != null ? Locale.forLanguageTag(tag) : Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Sends the language to the server; every answer the server gives goes to onSuccess as a BaseResult.
     */
    public static void changeServerLanguage(Locale locale, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appuser/language", ServerCall.params("language", locale.toLanguageTag()), false, callback);
    }

    /**
     * Applies the locale to the default locale and to the resources of the context and the application
     * (saving it when persist is true) and returns a context configured with it.
     */
    public static Context changeAppLanguage(Context context, Locale locale, boolean persist) {
        if (persist) {
            prefs(context).edit().putString(KEY, locale.toLanguageTag()).apply();
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        Resources appRes = context.getApplicationContext().getResources();
        appRes.updateConfiguration(config, appRes.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
