package com.tencent.RxRetrofitHttp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client: a base URL, the access token of the logged-in account, and POST requests that run on a
 * background executor and answer on the main looper.
 */
public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EasyHttp");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String baseUrl = "";
    private String accessToken = "";

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The token sent by requests made with accessToken(true); set at login, cleared at logout. */
    public void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static PostRequest post(String path) {
        return new PostRequest(path);
    }

    /** Runs work off the main thread. */
    public static void background(Runnable r) {
        EXECUTOR.execute(r);
    }

    /** Runs r on the main looper. */
    public static void main(Runnable r) {
        MAIN.post(r);
    }
}
