/*
 * The login form shown inside LoginActivity. It reads phone and password, checks that neither is
 * empty and passes them to the host's login, which handles the agreement check and the network
 * calls. The other two buttons open the verification-code login screen and the password-reset
 * screen.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseFragment;
import com.midaza.xuanliao.ui.modules.mine.PersonForgetPasswordActivity;

import lib.util.common.tools.KeyboardHelper;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.frag_login_phone_edit)
    public EditText edit_phone;

    @BindView(R.id.frag_login_password_edit)
    public EditText edit_password;


    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {

    }

    private void submitLogin() {
        // The keyboard is hidden first, even when validation then fails.
        KeyboardHelper.hideKeyboard(getActivity());
        String phone = edit_phone.getText().toString();
        String password = edit_password.getText().toString();
        // Only emptiness is checked here. The cast below assumes the host is LoginActivity and
        // that the fragment is attached, since getActivity would otherwise return null.
        if (TextUtils.isEmpty(phone))
        {
            ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
            return;
        }

        if (TextUtils.isEmpty(password))
        {
            ToastUtil.toastShortMessage(R.string.input_hint_password);
            return;
        }
        ((LoginActivity)getActivity()).login(phone, password);
    }

    @OnClick({R.id.frag_login_commit_btn, R.id.frag_login_forget_password_btn, R.id.frag_login_verify_code_btn})
    public void onViewClick(View view) {
        // All three buttons are routed here by the binding class, and the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.frag_login_verify_code_btn:
                LoginVerifyActivity.start(getActivity());
                break;

            case R.id.frag_login_forget_password_btn:
                PersonForgetPasswordActivity.start(getActivity());
                break;

            case R.id.frag_login_commit_btn:
                submitLogin();
                break;

            default:
                break;

        }

    }

}
