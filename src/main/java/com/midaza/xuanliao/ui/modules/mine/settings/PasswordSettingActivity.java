/*
 * Offers a form with the old and new password that posts both to UserAPI.setOrRetrievePassword
 * through UserParams.modifyPwd. The static launch picks between this screen and the SMS-based
 * forgot-password screen, so callers reach either one through it. modifyPassword checks only that
 * neither field is empty, then shows a loading state that each reply hides.
 */
package com.midaza.xuanliao.ui.modules.mine.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.mine.PersonForgetPasswordActivity;

/**
 * 修改密码 with the old password.
 */
public class PasswordSettingActivity extends BaseActivity {

    /**
     * Both fields are bound in initView and read only when the submit button is tapped.
     */
    private EditText edit_old;
    private EditText edit_new;

    /**
     * @param mode 1 忘记密码 (the SMS flow of PersonForgetPasswordActivity), 2 修改密码 (this screen)
     */
    public static void launch(Activity activity, int mode) {
        // Any mode other than 1, such as 0 or 3, opens this screen.
        if (mode == 1) {
            PersonForgetPasswordActivity.start(activity);
        } else {
            activity.startActivity(new Intent(activity, PasswordSettingActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.password_title_bar);
        titleBar.setTitle(R.string.label_modify_password);
        titleBar.setOnLeftClickListener(v -> finish());
        edit_old = findViewById(R.id.password_old_edit);
        edit_new = findViewById(R.id.password_new_edit);
        findViewById(R.id.password_submit_btn).setOnClickListener(v -> modifyPassword());
    }

    private void modifyPassword() {
        // The values are not trimmed, so spaces count as characters and a field of only spaces
        // passes the empty check.
        String password = edit_old.getText().toString();
        String newPass = edit_new.getText().toString();
        // One hint covers both fields; whichever is empty, no request is made.
        if (password.isEmpty() || newPass.isEmpty()) {
            ToastUtil.toastShortMessage(R.string.input_hint_password);
            return;
        }
        showLoading();
        UserAPI.setOrRetrievePassword(UserParams.modifyPwd(password, newPass), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                // A failed request leaves the screen and both fields as they are, so the user can
                // retry.
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // The server's message either way; the screen closes once the password is changed.
                ToastUtil.toastLongMessage(result.msg);
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
