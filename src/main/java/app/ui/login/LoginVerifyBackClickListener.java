/*
 * Back-button listener for the login verification screen; holds that activity and finishes it
 * whenever the button is clicked.
 */
package app.ui.login;

import android.view.View;

import com.midaza.xuanliao.ui.modules.account.LoginVerifyActivity;

/**
 * 登录验证界面 - 返回按钮监听器
 */
public final class LoginVerifyBackClickListener implements View.OnClickListener {
    public final LoginVerifyActivity activity;

    public LoginVerifyBackClickListener(LoginVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 完成当前Activity
        activity.finish();
    }
}
