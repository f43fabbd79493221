package com.tencent.qcloud.tim.uikit.component.source;

/**
 * A one-shot data load. subscribe() hands over the callback and starts onSubscription(); the subclass
 * answers through setResult or setFailure.
 */
public abstract class DataSource<T> {

    private DataLoadCallback<T> mCallback;

    public abstract void onSubscription();

    public void subscribe(DataLoadCallback<T> callback) {
        mCallback = callback;
        onSubscription();
    }

    /**
     * @param finished true when no further result follows; the callback is then released.
     */
    protected void setResult(T value, boolean finished) {
        DataLoadCallback<T> callback = mCallback;
        if (finished) {
            mCallback = null;
        }
        if (callback != null) {
            callback.onDataLoaded(value);
        }
    }

    protected void setFailure(int code, String message, Exception ex) {
        DataLoadCallback<T> callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onLoadFailed(code, message, ex);
        }
    }
}
