/*
 * Password login screen. The phone and password fields are checked for emptiness, then sent to the
 * server together with the device id. A successful reply that carries data is stored in the
 * account manager, and its user signature is used for a second login to the TUIKit messaging
 * layer. The main screen opens and this activity finishes only after that second login succeeds.
 * Server config fetched in initData supplies the texts behind the two links in the agreement line;
 * until it arrives, tapping them does nothing.
 */
package com.midaza.xuanliao.ui.modules.account.old;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;
import com.tencent.qcloud.tim.uikit.utils.ThemeManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.account.RegisterActivity;
import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;
import com.midaza.xuanliao.ui.modules.mine.PersonForgetPasswordActivity;

import lib.util.common.tools.DateHelper;
import lib.app.core.helper.DeviceInfoHelper;

import java.util.Date;

public class LoginOldActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_password)
    public EditText et_password;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;

    @BindView(R.id.tv_user_agreements)
    public TextView mTvAgreements;
    @BindView(R.id.login_ll_content)
    public LinearLayout mLlContent;

    /**
     * Filled asynchronously by initData; it stays null until the config request succeeds, which is
     * why both link handlers check it.
     */
    private ConfigInfo config;
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Both link words are inserted into one formatted sentence and then located by their text,
        // so each one can carry its own ClickableSpan.
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        String content = getString(R.string.login_register_with_agreement, userAgreement, privacyPolicy);
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        setClickSpan(sp, userAgreement, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                if (config == null) {
                    return;
                }
                showSystemMessageByRes(R.string.title_user_agreement, config.protocol);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Links are drawn in the theme's primary colour without an underline instead of
                // the default link style.
                paint.setUnderlineText(false);
                paint.setColor(ThemeManager.getPrimaryColor());
            }
        });
        setClickSpan(sp, privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                if (config == null) {
                    return;
                }
                showSystemMessageByRes(R.string.title_privacy_policy, config.privacy);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(false);
                paint.setColor(ThemeManager.getPrimaryColor());
            }
        });
        mTvAgreements.setText(sp);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // would only look styled.
        mTvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * text must occur in sp; only its first occurrence gets the span. E.g. for "Agree to Terms and
     * Privacy" and "Terms", start is 9 and end is 14.
     */
    private void setClickSpan(SpannableStringBuilder sp, String text, ClickableSpan span) {
        int start = sp.toString().indexOf(text);
        int end = start + text.length();
        sp.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void initData() {
        ConfigAPI.getServerConfig(new SingleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> data) {
                // Only the success path is handled here; config takes the reply's data, which may
                // itself be null.
                config = data.data;
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.tv_registered, R.id.tv_forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text and setting the hint again restores the empty-field prompt.
                et_phone.setText("");
                et_phone.setHint(R.string.input_hint_mobile_number);
                break;
            case R.id.tv_registered:
                startActivity(new Intent(LoginOldActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forgot_password:
                PersonForgetPasswordActivity.start(this);
                break;
        }
    }

    @OnClick(R.id.login_btn)
    public void login_btn() {
        // Each check stops at the first empty field with one toast; non-empty input goes straight
        // to doLogin.
        if (TextUtils.isEmpty(et_phone.getText())) {
            ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
            return;
        }

        if (TextUtils.isEmpty(et_password.getText())) {
            ToastUtil.toastShortMessage(R.string.input_hint_password);
            return;
        }
        doLogin();
    }

    private void doLogin() {
        Log.i(TAG, "==" + DateHelper.format(new Date()));
        showLoading(getString(R.string.login_waiting));

        // params is final so the callback can pass the same object on to handleLoginResult.
        final UserParams params = UserParams.login(et_phone.getText().toString(),
                et_password.getText().toString(), DeviceInfoHelper.getDeviceId(this));

        UserAPI.login(params, new SimpleCallBack<ResultWrapper<LoginResult>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<LoginResult> response) {
                // The loading indicator stays visible here; handleLoginResult hides it on failure,
                // and loginIm hides it after the IM login finishes.
                handleLoginResult(response, params);
            }
        });
    }

    public void handleLoginResult(ResultWrapper<LoginResult> response, UserParams params) {
        // Both a success flag and non-null data are required; otherwise the server message is
        // toasted and the indicator hidden.
        if (response.isSuccess() && response.data != null) {
            LoginResult result = response.data;
            // Account state is recorded here, before loginIm reads the IM user id back from
            // AccountManager.
            AccountManager.instance().onLogin(result);
            loginIm(result.getUserSig());
        } else {
            Log.i(TAG, "onLogin, " + response);
            hideLoading();
            ToastUtil.toastLongMessage(response.msg);
        }
    }

    private void loginIm(String userSig) {
        String txCode = AccountManager.instance().getTXCode();
        Log.d("===IMlogin==登录", txCode);
        // The IM login pairs the id from AccountManager with the signature from the server reply.
        TUIKit.login(txCode, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                Log.d("===IMlogin==登录成功", "==onSuccess=");
                // The main screen opens and this activity closes only on IM success; on failure
                // the user stays here with a network-error toast.
                AccountManager.instance().updateUserInfo();
                openMain();
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                hideLoading();
                Log.w("===IMlogin==登录失败", errCode + "===" + errMsg);
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
    }

    private void showSystemMessageByRes(@StringRes int title, String content) {
        // Empty or null content opens nothing, e.g. a link tapped when the server sent no protocol
        // text.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SystemMessageActivity.start(this, getString(title), content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on its down event and finishes this activity directly; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
