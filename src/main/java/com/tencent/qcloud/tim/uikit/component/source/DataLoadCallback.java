/*
 * Receives the result of a load: the data, or an error code with an optional message and
 * exception.
 */
package com.tencent.qcloud.tim.uikit.component.source;

import androidx.annotation.Nullable;

public interface DataLoadCallback<T> {

    void onLoadFailed(int errorCode, @Nullable String errorMessage, @Nullable Exception ex);

    void onDataLoaded(T data);
}
