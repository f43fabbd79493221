package com.tencent.qcloud.tim.uikit.component.network;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;

/**
 * The server requests of the API classes: a POST with the token and a timestamp, the answer parsed into the
 * result type. A network failure goes to onError; a refused request goes to onSuccess (the callers check
 * isSuccess() and show msg), or to onError with failureCause() when strict.
 */
public final class ServerCall {
    /** For requests whose answer nobody reads. */
    public static final SimpleCallBack<BaseResult> IGNORE = new SimpleCallBack<BaseResult>() {
        @Override
        public void onError(ApiException e) {
        }

        @Override
        public void onSuccess(BaseResult result) {
        }
    };

    private ServerCall() {
    }

    public static HttpParams params(String... keyValues) {
        HttpParams p = new HttpParams();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return p;
    }

    public static void base(String path, HttpParams params, boolean strict, CallBack<BaseResult> cb) {
        post(path, params, cb, (s, r) -> deliver(r.isSuccess() || !strict, r, r.failureCause(), cb));
    }

    public static <T> void wrap(String path, HttpParams params, ResultWrapper<T> wrapper, CallBack<ResultWrapper<T>> cb) {
        post(path, params, cb, (s, r) -> cb.onSuccess(wrapper.obtain(s)));
    }

    /** Pages: a refused request is a failure (onError), since the list screens only tell success from failure. */
    public static <T> void page(String path, HttpParams params, ResultsWrapper<T> wrapper, CallBack<ResultsWrapper<T>> cb) {
        post(path, params, cb, (s, r) -> {
            wrapper.obtain(s);
            deliver(wrapper.isSuccess(), wrapper, r.failureCause(), cb);
        });
    }

    private static <T> void deliver(boolean ok, T result, ApiException failure, CallBack<T> cb) {
        if (ok) {
            cb.onSuccess(result);
        } else {
            cb.onError(failure);
        }
    }

    interface Body {
        /** The answer as text and as parsed once in post. */
        void onBody(String s, BaseResult r);
    }

    private static void post(String path, HttpParams params, CallBack<?> cb, Body body) {
        EasyHttp.post(path)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        cb.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 401: the session ended (logged out from another device); the next screen to resume logs out
                        BaseResult r = new BaseResult(s);
                        if (r.code == 401 && AccountManager.instance().isLogin()) TXBaseActivity.sNeedLogin.set(true);
                        body.onBody(s, r);
                    }
                });
    }
}
