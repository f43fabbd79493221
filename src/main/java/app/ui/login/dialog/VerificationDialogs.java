/*
 * Builds the new-device verification popup used during login. The user can request an SMS code for
 * the phone taken from the login params and then submit it; the code is written into those same
 * params and a login request is sent with them. sendSmsCode and loginWithVerifyCode each show the
 * activity's loading indicator around a UserAPI request, and a successful login goes to
 * LoginActivity.onLoginResult together with the params. The popup is returned without being shown,
 * so the caller decides where to display it.
 */
package app.ui.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.account.LoginActivity;

import app.util.SendCodeTimer;
import app.widget.VerificationPopupWindow;

public class VerificationDialogs {

    public static final int REQUEST_CODE_VERIFY = 1009;

    public static PopupWindow showVerificationDialog(@NonNull final LoginActivity activity, @NonNull final UserParams params) {

        View view = View.inflate(activity, R.layout.dialog_verification, null);

        final VerificationPopupWindow popupWindow = new VerificationPopupWindow(view, activity);

        // Focusable lets the EditTexts take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The keyboard is required, and the window resizes rather than being covered by it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        TextView verifyTitle = view.findViewById(R.id.verify_title);
        EditText verifyPhone = view.findViewById(R.id.verify_et_phone);
        EditText verifyCode = view.findViewById(R.id.verify_et_code);
        TextView verifySendCode = view.findViewById(R.id.verify_tv_send_code);

        verifyTitle.setText(R.string.new_device_verify);
        // params is the caller's object; it is later mutated with the code, so the caller sees the
        // change.
        verifyPhone.setText(params.getUsername());

        // Each tap starts a new countdown on the send-code view (60 * 1000 ms ticking every 1000
        // ms, so 60 ticks) and then requests the SMS; the countdown runs whatever the request's
        // outcome.
        verifySendCode.setOnClickListener(it -> {
            SendCodeTimer timer = new SendCodeTimer(activity, 60 * 1000L, 1000L, verifySendCode);
            timer.start();
            sendSmsCode(activity, params.getUsername());
        });

        view.findViewById(R.id.verify_tv_submit).setOnClickListener(it -> {

            // Only emptiness is checked: an empty field keeps the popup open with a hint toast,
            // while any non-empty text is stored in params.
            if (!TextUtils.isEmpty(verifyCode.getText())) {
                params.setVerifyCode(verifyCode.getText().toString());
            } else {
                ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
                return;
            }

            popupWindow.dismiss();

            // Login runs after the popup is dismissed, so entering the code again after a failure
            // needs a new popup.
            loginWithVerifyCode(activity, params);
        });

        return popupWindow;
    }

    /**
     * Requests an SMS code for phone; the loading indicator is hidden on both outcomes, errors
     * show a generic network message, and success shows the server's msg text.
     */
    private static void sendSmsCode(@NonNull BaseActivity activity, String phone) {
        activity.showLoading();
        UserAPI.loginFirstSMS(phone, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                activity.hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                activity.hideLoading();
                ToastUtil.toastShortMessage(result.msg);
            }
        });
    }

    /**
     * Sends params, now holding the code, to loginFirst; a failure hides the loading indicator and
     * shows a network-error toast, while success passes the wrapper and params to
     * activity.onLoginResult without hiding the indicator in this method.
     */
    private static void loginWithVerifyCode(final LoginActivity activity, @NonNull final UserParams params) {
        activity.showLoading();
        UserAPI.loginFirst(params, new SimpleCallBack<ResultWrapper<LoginResult>>() {
            @Override
            public void onError(ApiException e) {
                activity.hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<LoginResult> loginResultWrapper) {
                activity.onLoginResult(loginResultWrapper, params);
            }
        });
    }
}
