/*
 * A dialog that ends the account's logins on other devices in two server calls. The code button
 * asks ConfigAPI to text a verification code to the phone given by setPhone. The confirm button
 * sends that phone, the typed code and this device's id. setPhone has to come before either button
 * is used, because both requests read the phone field. Each server answer's message is shown as a
 * toast, and a successful answer also empties the code field and closes the dialog.
 */
package support.common.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;

import lib.app.core.helper.DeviceInfoHelper;

/**
 * Logs the account's other devices out: an SMS code is sent to the phone, and with it the server is
 * asked to end the other devices' logins. The listener gets the outcome (true = logged out).
 */
public class LogoutDialog extends Dialog {

    public interface OnResultListener {
        void onResult(LogoutDialog dialog, boolean result);
    }

    private String phone;
    private OnResultListener listener;
    /**
     * Read when confirm is pressed, and emptied after a successful logout so the used code does
     * not stay in the field.
     */
    private final EditText edit_code;

    /**
     * The views are looked up right after setContentView, so the layout must hold all five ids
     * used in this class; a missing one gives a null view here or in setPhone.
     */
    public LogoutDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_logout);
        edit_code = findViewById(R.id.dialog_logout_code_edit);
        findViewById(R.id.dialog_logout_code_btn).setOnClickListener(v -> sendCode());
        findViewById(R.id.dialog_logout_cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_logout_confirm_btn).setOnClickListener(v -> logoutOthers());
    }

    /**
     * Returns this so the listener can be set in the same chain, e.g. new
     * LogoutDialog(ctx).setPhone(p).setOnResultListener(l).
     */
    public LogoutDialog setPhone(String phone) {
        this.phone = phone;
        ((TextView) findViewById(R.id.dialog_logout_phone_txt)).setText(getContext().getString(R.string.logout_devices_phone, phone));
        return this;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * This only asks for the code. A network failure shows the generic error toast, and any server
     * answer shows its own msg, whether it succeeded or not.
     */
    private void sendCode() {
        ConfigAPI.logoutOtherDevicesSMS(phone, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                ToastUtil.toastShortMessage(result.msg);
            }
        });
    }

    private void logoutOthers() {
        String code = edit_code.getText().toString().trim();
        // A blank code trims to "" and stops here with the hint toast, so no request is sent.
        if (code.isEmpty()) {
            ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
            return;
        }
        ConfigAPI.logoutOtherDevices(phone, code, DeviceInfoHelper.getDeviceId(getContext()), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                ToastUtil.toastShortMessage(result.msg);
                // Only a successful answer clears the code and closes the dialog; after a failed
                // answer the dialog stays open with the code, ready for another try.
                if (result.isSuccess()) {
                    edit_code.setText("");
                    dismiss();
                }
                // Network errors never reach the listener, only server answers do; the listener
                // gets false whenever isSuccess is false.
                if (listener != null) {
                    listener.onResult(LogoutDialog.this, result.isSuccess());
                }
            }
        });
    }
}
