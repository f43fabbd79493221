/*
 * Registers an account with phone number, verification code and password. A get-code tap sends the
 * phone to the registration SMS endpoint and starts a countdown on that button on success. The
 * register tap checks the three inputs in order, posts them with a fixed area code, and closes the
 * page when the server reports success. Server config fetched in initData supplies the texts
 * behind the two agreement links, which do nothing until it arrives.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.utils.ThemeManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;

import lib.app.core.util.CountdownHelper;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    public EditText etRegisterPhone;
    @BindView(R.id.et_register_password)
    public EditText etRegisterPassword;
    @BindView(R.id.et_register_verification_code)
    public EditText etRegisterVerificationCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    @BindView(R.id.tv_user_agreements)
    public TextView mTvAgreements;

    /**
     * Null until the config request succeeds; both agreement spans check it before opening
     * anything.
     */
    private ConfigInfo configInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setupAgreements();
    }

    @Override
    public void initData() {
        ConfigAPI.getServerConfig(new SingleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                configInfo = result.data;
            }
        });
    }

    /**
     * 按下返回键时直接关闭页面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击了返回键时，触发下面的操作
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.register_btn, R.id.iv_register_clear, R.id.tv_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_clear:
                etRegisterPhone.setText("");
                etRegisterPhone.setHint(R.string.input_hint_mobile_number);
                break;
            case R.id.tv_get_code:
                // Only an empty phone is rejected before asking for a code.
                if (TextUtils.isEmpty(etRegisterPhone.getText())) {
                    ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
                    return;
                }
                requestRegisterCode();
                break;
            case R.id.register_btn:
                // Checks run in the order phone, code, password, stopping at the first empty field
                // with its own toast.
                if (TextUtils.isEmpty(etRegisterPhone.getText())) {
                    ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
                    return;
                }

                if (TextUtils.isEmpty(etRegisterVerificationCode.getText())) {
                    ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
                    return;
                }

                if (TextUtils.isEmpty(etRegisterPassword.getText())) {
                    ToastUtil.toastShortMessage(R.string.input_hint_password);
                    return;
                }
                submitRegister();
                break;
            case R.id.tv_login:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 1. 获取注册验证码
     * 2. 获取验证码成功，开启读秒
     */
    private void requestRegisterCode() {
        showLoading("获取中");
        // Region is sent as an empty string here, while submitRegister sends "86".
        UserAPI.registerSMS(etRegisterPhone.getText().toString(), "", new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // The message is toasted for every reply; the countdown starts only on success.
                ToastUtil.toastLongMessage(result.msg);
                if (result.isSuccess()) {
                    CountdownHelper.startCountdown(tvGetCode);
                }
            }
        });
    }

    private void setupAgreements() {
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        // Here the user agreement is the first format argument and privacy the second, with no
        // line break added.
        String str = getString(R.string.login_register_with_agreement, userAgreement, privacyPolicy);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Each span covers the first occurrence of its title in the formatted text.
        addAgreementSpan(spannable, userAgreement, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (configInfo == null) {
                    return;
                }
                showSystemMessage(R.string.title_user_agreement, configInfo.protocol);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ThemeManager.getPrimaryColor());
            }
        });
        addAgreementSpan(spannable, privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (configInfo == null) {
                    return;
                }
                showSystemMessage(R.string.title_privacy_policy, configInfo.privacy);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ThemeManager.getPrimaryColor());
            }
        });
        mTvAgreements.setText(spannable);
        // LinkMovementMethod lets the spans receive taps; no highlight color is set here.
        mTvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 注册账号
     */
    private void submitRegister() {
        showLoading(getString(R.string.register_waiting));
        // Area code is fixed to "86" whatever number was typed; all three fields are read at
        // submit time.
        UserAPI.register(UserParams.register(
                etRegisterPhone.getText().toString(),
                etRegisterPassword.getText().toString(),
                etRegisterVerificationCode.getText().toString(),
                "86"), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // Short toast of the server message on every reply; only success closes the page.
                ToastUtil.toastShortMessage(result.msg);
                if (result.isSuccess()) {
                    onRegisterSuccess();
                }
            }
        });
    }

    /**
     * Registration done: back to the login screen this one was opened from.
     */
    private void onRegisterSuccess() {
        finish();
    }

    private void addAgreementSpan(SpannableStringBuilder spannable, String keyword, ClickableSpan span) {
        String text = spannable.toString();
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not join the link.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 显示系统消息
     *
     * @param title    标题
     * @param contents 内容
     */
    private void showSystemMessage(@StringRes int title, String contents) {
        // Empty or null content opens nothing.
        if (TextUtils.isEmpty(contents)) {
            return;
        }
        SystemMessageActivity.start(this, getString(title), contents);
    }
}
