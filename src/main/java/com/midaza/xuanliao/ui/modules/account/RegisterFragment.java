/*
 * Collects phone, SMS code and password for registration inside a fragment whose host must be a
 * LoginActivity. Every click arrives through onCommitClick. The area-code view opens a country
 * picker, and onActivityResult writes the result back as a "+code" label. The code button strips
 * the "+" and asks the server for an SMS. The commit button validates the three inputs and hands
 * them to the host's register method. The region code sent on commit is the field set in the SMS
 * callback, so it stays null until an SMS request has received a server reply.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lt.select_country.LtSelectCountryActivity;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseFragment;

import lib.util.common.tools.KeyboardHelper;
import com.lt.select_country.SelectedCountry;
import lib.app.core.util.CountdownHelper;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.frag_register_phone_edit)
    public EditText edit_phone;
    @BindView(R.id.frag_register_verify_code_edit)
    public EditText edit_verify;
    @BindView(R.id.frag_register_password_edit)
    public EditText edit_password;

    @BindView(R.id.frag_register_verify_code_get_btn)
    public TextView everifyBtn;

    @BindView(R.id.act_register_phone_area_code)
    public TextView txt_region;
    /**
     * Region code without the "+", set in sendRegisterSms's success callback whether or not the
     * server reports success; null before any reply and passed to register as is.
     */
    private String regionCode;

    /**
     * Arguments are an empty Bundle; no state is passed in.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {

    }

    /**
     * Checks run in the order phone, code, password and stop at the first empty one with a single
     * toast; only emptiness is checked, not format.
     */
    private void submitRegister() {
        KeyboardHelper.hideKeyboard(getActivity());
        String userPhone = edit_phone.getText().toString();
        String userVerify = edit_verify.getText().toString();
        String userPwd = edit_password.getText().toString();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
            return;
        }

        if (TextUtils.isEmpty(userVerify)) {
            ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
            return;
        }

        if (TextUtils.isEmpty(userPwd)) {
            ToastUtil.toastShortMessage(R.string.input_hint_password);
            return;
        }

        ((LoginActivity) getActivity()).register(userPhone, userVerify, userPwd, regionCode);

    }

    private void requestVerifyCode() {
        String userPhone = edit_phone.getText().toString();

        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
            return;
        }
        // This local shadows the field and is read from the label each time, e.g. a label "+86"
        // becomes "86" before being sent.
        String regionCode = txt_region.getText().toString();
        regionCode = regionCode.replace("+", "");
        sendRegisterSms(userPhone, regionCode);
    }

    private void openCountrySelector() {
        Intent intent = new Intent(getActivity(), LtSelectCountryActivity.class);
        // Request code 1024 must match the check in onActivityResult, or the picked country is
        // ignored.
        startActivityForResult(intent, 1024);
    }

    private void sendRegisterSms(String phone, String regionCode) {
        showLoading();
        // The loading indicator is hidden first in both callbacks, before any toast is shown.
        UserAPI.registerSMS(phone, regionCode, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult res) {
                hideLoading();
                ToastUtil.toastLongMessage(res.msg);
                // The button countdown starts only when the server reports success; the server's
                // message is toasted either way.
                if (res.isSuccess()) {
                    CountdownHelper.startCountdown(everifyBtn);
                }
                // remember the region code the SMS was sent for, used on submit
                RegisterFragment.this.regionCode = regionCode;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024) {
            // With no result data the region label is left unchanged.
            if (data == null) {
                return;
            }
            SelectedCountry country = LtSelectCountryActivity.getSelectedCountry(data);
            // The label keeps the "+" prefix for display; requestVerifyCode strips it again before
            // sending.
            txt_region.setText("+" + country.getCode());
        }
    }

    @OnClick({R.id.frag_register_commit_btn, R.id.frag_register_verify_code_get_btn,
            R.id.act_register_phone_area_code, R.id.frag_register_verify_code_login_btn})
    public void onCommitClick(View view) {
        // One handler serves all four bound views and dispatches on the view id; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.frag_register_commit_btn:
                submitRegister();
                break;
            case R.id.frag_register_verify_code_get_btn:
                requestVerifyCode();
                break;
            case R.id.act_register_phone_area_code:
                openCountrySelector();
                break;
            case R.id.frag_register_verify_code_login_btn:
                LoginVerifyActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
