package com.tencent.RxRetrofitHttp.callback;

import android.util.Log;

/** A callback that needs only the result; errors come as (code, message) and are logged unless overridden. */
public abstract class SingleCallBack<T> {
    public abstract void onSuccess(T t);

    public void onError(int errorCode, String errorMsg) {
        Log.w("SingleCallBack", "onError " + errorCode + " " + errorMsg);
    }
}
