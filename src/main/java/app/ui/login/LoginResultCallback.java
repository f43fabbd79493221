/*
 * Callback that receives a login response; the wrapper may be null, so implementers must check it
 * first.
 */
package app.ui.login;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;

public interface LoginResultCallback {
    void onLoginResult(@Nullable ResultWrapper<LoginResult> result);
}
