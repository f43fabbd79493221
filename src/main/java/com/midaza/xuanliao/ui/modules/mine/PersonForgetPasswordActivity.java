/*
 * Lets a user reset a password by phone number. The area-code label opens a country picker, and
 * the picked code is written back into that label. The verify button sends an SMS code request for
 * the typed number, using the label's digits as the region. The commit button checks that phone,
 * code and new password are all non-empty, then calls the reset API. initData fetches the server
 * config into configInfo, which the two clickable agreement links built in initView read when
 * tapped; until that fetch succeeds, tapping a link does nothing.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.lt.select_country.LtSelectCountryActivity;
import com.lt.select_country.SelectedCountry;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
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

public class PersonForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.act_forget_password_title_bar)
    public TitleBarLayout mTitleBarLayout;

    @BindView(R.id.act_forget_password_commit_btn)
    public TextView commitBtn;
    @BindView(R.id.act_forget_password_phone_area_code)
    public TextView txt_region;
    @BindView(R.id.act_forget_password_phone_edit)
    public EditText edit_phone;
    @BindView(R.id.act_forget_password_verify_code_edit)
    public EditText edit_verify;
    @BindView(R.id.act_forget_password_edit)
    public EditText edit_password;
    @BindView(R.id.act_forget_password_verify_code_get_btn)
    public TextView verifyBtn;
    @BindView(R.id.act_forget_password_user_agreements_txt)
    public TextView mTvAgreements;

    /**
     * Filled only by a successful config response in initData; it stays null before that or after
     * a failure, so both span click handlers check it before reading protocol or privacy.
     */
    private ConfigInfo configInfo;
    /**
     * Assigned only inside the success callback of requestSmsCode, to the region that the accepted
     * request was sent with.
     */
    private String regionCode;

    /**
     * 顶部标题栏左侧按钮响应方法
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * The server's message is toasted whether or not the reset worked, and the screen closes only
     * when isSuccess is true, so after a rejection the user stays on the form to correct the
     * input.
     */
    private void resetPassword(String phone, String password, String verifyCode) {
        showLoading();
        UserAPI.setOrRetrievePassword(UserParams.modifyPwd(phone, password, verifyCode), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                // Loading is hidden on both the error and the success path, so the indicator never
                // outlives the request.
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                ToastUtil.toastLongMessage(result.msg);
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }

    /**
     * An empty phone shows the mobile-number hint and sends nothing; otherwise every '+' is
     * removed from the area-code label, e.g. "+44" becomes "44", and those digits go out as the
     * region.
     */
    private void sendVerifyCode(String phone) {
        if (phone.isEmpty()) {
            ToastUtil.toastShortMessage(R.string.input_hint_mobile_number);
            return;
        }
        final String region = txt_region.getText().toString().replace("+", "");
        requestSmsCode(phone, region);
    }

    /**
     * On success the countdown starts on the verify button through CountdownHelper; on an error or
     * a rejected result the button is left as it was, so the user can ask again at once.
     */
    private void requestSmsCode(String phone, String region) {
        showLoading();
        UserAPI.modifyPasswordSMS(phone, region, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                ToastUtil.toastShortMessage(result.msg);
                if (result.isSuccess()) {
                    CountdownHelper.startCountdown(verifyBtn);
                    regionCode = region;
                }
            }
        });
    }

    /**
     * what must occur in the builder's text: if it is absent, indexOf returns -1 and the span
     * range starts before the text. Only the first occurrence is spanned, so a label repeated in
     * the sentence gets one link.
     */
    private void setClickableSpan(SpannableStringBuilder builder, String what, @NonNull ClickableSpan clickableSpan) {
        int start = builder.toString().indexOf(what);
        int end = start + what.length();
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonForgetPasswordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Null or empty content opens nothing, so a config without that text never shows a blank
     * message page.
     */
    private void showSystemMessage(@StringRes int titleRes, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SystemMessageActivity.start(this, getString(titleRes), content);
    }

    private void selectCountry() {
        Intent intent = new Intent(this, LtSelectCountryActivity.class);
        // Request code 1024 has to match the check in onActivityResult, or the picked country is
        // ignored.
        startActivityForResult(intent, 1024);
    }

    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void initData() {
        // Only the success callback is handled: configInfo stays null until a response arrives,
        // and taps on the agreement links before then are ignored.
        ConfigAPI.getServerConfig(new SingleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                configInfo = result.data;
            }
        });
    }

    @Override
    public void initView() {
        mTitleBarLayout.setOnLeftClickListener(this::onBackClicked);
        final String userAgreement = getString(R.string.user_agreement);
        // The newline is appended before formatting, and the span search below uses this same
        // string, so the clickable range includes the newline and must match the formatted text
        // exactly.
        final String privacyPolicy = getString(R.string.privacy_policy) + "\n";
        String result = getString(R.string.login_register_with_agreement, privacyPolicy, userAgreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        setClickableSpan(builder, userAgreement, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (configInfo == null) {
                    return;
                }
                showSystemMessage(R.string.title_user_agreement, configInfo.protocol);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline and paints the link in the theme's primary
                // colour; the user-agreement span below does the same.
                ds.setUnderlineText(false);
                ds.setColor(ThemeManager.getPrimaryColor());
            }
        });

        setClickableSpan(builder, privacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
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
        mTvAgreements.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the picker opened by selectCountry; a cancelled pick with no data
        // leaves the label unchanged.
        if (requestCode == 1024) {
            if (data == null) {
                return;
            }
            SelectedCountry country = LtSelectCountryActivity.getSelectedCountry(data);
            // The code is stored with a leading '+', which sendVerifyCode strips again before
            // sending.
            txt_region.setText(new StringBuilder("+").append(country.getCode()).toString());
        }
    }

    @OnClick({R.id.act_forget_password_commit_btn,
            R.id.act_forget_password_verify_code_get_btn,
            R.id.act_forget_password_phone_area_code})
    public void onForgetViewClick(View v) {
        // One handler serves all three views that the binding class wires to it, and it chooses
        // the action by view id.
        switch (v.getId()) {
            case R.id.act_forget_password_phone_area_code:
                selectCountry();
                break;
            case R.id.act_forget_password_verify_code_get_btn:
                String phone = edit_phone.getText().toString();
                sendVerifyCode(phone);
                break;
            case R.id.act_forget_password_commit_btn:
                String mobile = edit_phone.getText().toString();
                // Fields are checked in the order phone, code, password, and the first empty one
                // shows its hint and stops; no field is trimmed, so a field of spaces passes.
                if (mobile.isEmpty()) {
                    ToastUtil.toastShortMessage(R.string.input_hint_mobile_number);
                    return;
                }
                String verifyCode = edit_verify.getText().toString();
                if (verifyCode.isEmpty()) {
                    ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
                    return;
                }
                String newPassword = edit_password.getText().toString();
                if (newPassword.isEmpty()) {
                    ToastUtil.toastShortMessage(R.string.input_hint_password);
                    return;
                }
                // resetPassword takes the password before the code, which is not the order the
                // fields are checked in above.
                resetPassword(mobile, newPassword, verifyCode);
                break;
            default:
                break;
        }
    }
}
