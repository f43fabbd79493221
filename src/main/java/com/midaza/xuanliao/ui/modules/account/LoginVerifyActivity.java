/*
 * Runs SMS-code login. The user picks a country code, asks the server for a code, then submits
 * phone and code along with device, app-version and location details. A server config fetched in
 * initData supplies the agreement and privacy texts opened from clickable spans. The location
 * listener started there fills the city and coordinate fields that the login request carries. A
 * successful server login is stored in AccountManager, then the IM SDK is logged in with the
 * returned signature, and only when that succeeds does the page open the main screen and close.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lt.select_country.LtSelectCountryActivity;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.api.FriendAPI;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;
import com.tencent.qcloud.tim.uikit.utils.ThemeManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;

import com.lt.select_country.SelectedCountry;
import lib.app.core.helper.AppInfoHelper;
import lib.app.core.util.CountdownHelper;
import lib.app.core.helper.DeviceInfoHelper;
import lib.app.core.helper.LocationHelper;
import lib.util.common.tools.KeyboardHelper;

/**
 * 验证码登录页
 */
public class LoginVerifyActivity extends BaseActivity {

    @BindView(R.id.act_login_verify_phone_edit)
    public EditText edit_phone;

    @BindView(R.id.act_login_verify_phone_area_code)
    public TextView txt_region;

    @BindView(R.id.act_login_verify_code_get_btn)
    public TextView vcodeBtn;

    @BindView(R.id.act_login_verify_code_edit)
    public EditText edit_vcode;

    @BindView(R.id.act_login_verify_user_agreements_txt)
    public TextView mTvAgreements;

    @BindView(R.id.act_login_verify_read_check_box)
    public CheckBox mReadBox;

    /**
     * Null until the config request succeeds; the agreement spans ignore taps while it is null.
     */
    private ConfigInfo configInfo;
    /**
     * These three start empty and change only when a fix with error code 0 arrives; the login
     * request sends whatever they hold at that moment.
     */
    private String locationCity = "";
    private String longitude = "";
    private String latitude = "";
    /**
     * Area code without the plus sign, set only when a code request succeeds. It is null at login
     * until then, and it keeps the region the code was sent for even if the picker text changes
     * later.
     */
    private String regionCode;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginVerifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_verify;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int statusBarType() {
        return STATUS_TYPE_TRANSLUCENT;
    }

    @Override
    public void initView() {
        findViewById(R.id.act_login_verify_back).setOnClickListener(this::onCloseClick);
        //设置用户协议
        String userAgreement = getString(R.string.user_agreement);
        // The privacy title gets a trailing line break, and its span is found with this same
        // string, so the break lies inside the clickable range.
        String privacy = getString(R.string.privacy_policy) + "\n";
        // Privacy is the first format argument and the user agreement the second; each span is
        // placed over the first occurrence of its title in the formatted text.
        String str = getString(R.string.login_register_with_agreement, privacy, userAgreement);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        addAgreementSpan(spannable, userAgreement, false);
        addAgreementSpan(spannable, privacy, true);
        mTvAgreements.setText(spannable);
        // A transparent highlight stops a pressed link from painting a background;
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        mTvAgreements.setHighlightColor(Color.TRANSPARENT);
        mTvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // Only success is handled; on failure configInfo stays null and the agreement links stay
        // inert.
        ConfigAPI.getServerConfig(new SingleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                configInfo = result.data;
            }
        });
        initLocation();
    }


    private void initLocation() {
        // The shared helper is initialised with this activity, given the listener field, then
        // started; onDestroy stops it with that same listener instance.
        LocationHelper.getInstance().init(this);
        LocationHelper.getInstance().setLocationListener(locationListener);
        LocationHelper.getInstance().start();
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy, passing the listener object that was registered in
        // initLocation.
        LocationHelper.getInstance().stop(locationListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code selectCountry uses; other results are ignored. A null Intent
        // leaves the current area code unchanged.
        if (requestCode == 1024) {
            if (data == null) {
                return;
            }
            SelectedCountry country = LtSelectCountryActivity.getSelectedCountry(data);
            // A country with code 44 shows as "+44"; the plus is stripped again when a code is
            // requested.
            txt_region.setText(
                    new StringBuilder("+").append(country.getCode()).toString());
        }
    }

    @OnClick({R.id.act_login_verify_code_get_btn, R.id.act_login_verify_commit_btn, R.id.act_login_verify_phone_area_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.act_login_verify_code_get_btn:
                String phoneNumber = edit_phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
                } else {
                    // Every '+' is removed from the area-code text, so "+86" is sent as "86".
                    requestVerifyCode(phoneNumber, txt_region.getText().toString().replace("+", ""));
                }
                break;
            case R.id.act_login_verify_commit_btn:
                checkAndSubmit();
                break;
            case R.id.act_login_verify_phone_area_code:
                selectCountry();
                break;
            default:
                break;
        }
    }

    private void selectCountry() {
        Intent intent = new Intent(this, LtSelectCountryActivity.class);
        this.startActivityForResult(intent, 1024);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void handleLocation(AMapLocation amapLocation) {
        /// 定位回调
        if (amapLocation != null) {
            StringBuilder sb = new StringBuilder();
            // Only a non-null location with error code 0 updates the fields; failures and nulls
            // are just logged, and any earlier values stay in place.
            if (amapLocation.getErrorCode() == 0) {
                longitude = String.valueOf(amapLocation.getLongitude());//经度
                latitude = String.valueOf(amapLocation.getLatitude());//纬度
                // City label is province and city joined by a bullet, for example province "A" and
                // city "B" give "A•B".
                locationCity = amapLocation.getProvince() + "•" + amapLocation.getCity();
                sb.append("经    度    : ").append(amapLocation.getLongitude()).append("\n");
                sb.append("纬    度    : ").append(amapLocation.getLatitude()).append("\n");
                sb.append("省            : ").append(amapLocation.getProvince()).append("\n");
                sb.append("市            : ").append(amapLocation.getCity()).append("\n");
                sb.append("城市编码 : ").append(amapLocation.getCityCode()).append("\n");
                sb.append("地    址    : ").append(amapLocation.getAddress()).append("\n");

                Log.d(TAG, "#######定位成功====: " + sb.toString());
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + amapLocation.getLocationDetail());
                sb.append("\n");
                Log.d("#######定位失败====", sb.toString());
            }
        } else {
            Log.i("#######定位失败#######", "loc is null");
        }
    }

    /**
     * Kept in a field so the exact instance handed to LocationHelper can be passed to stop in
     * onDestroy.
     */
    public AMapLocationListener locationListener = amapLocation -> {
        handleLocation(amapLocation);
    };

    private void submitVerifyLogin(String phone, String validCode) {
        KeyboardHelper.hideKeyboard(this);
        showLoading(getString(R.string.login_waiting));
        // The version string is the name, two spaces, then the code, for example "1.2.0  12".
        // Location values and regionCode are read at submit time, so they are empty or null if no
        // fix or successful code request has happened yet.
        final UserParams userParams = UserParams.loginSMS(phone, validCode, DeviceInfoHelper.getDeviceId(this),
                AppInfoHelper.getVersionName(this) + "  " + AppInfoHelper.getVersionCode(this), DeviceInfoHelper.getDeviceModel(),DeviceInfoHelper.getSystemVersion(),locationCity,longitude,latitude,regionCode);
        // A transport error hides the loading indicator here. Any reply goes to
        // handleVerifyLoginResult, which decides whether loading stays up.
        UserAPI.verifyLogin(userParams, new SimpleCallBack<ResultWrapper<LoginResult>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<LoginResult> loginResultResultWrapper) {
                handleVerifyLoginResult(loginResultResultWrapper, userParams);
            }
        });
    }

    public void handleVerifyLoginResult(ResultWrapper<LoginResult> loginResultResultWrapper, UserParams userParams) {
        /// 处理验证码登录结果
        if (loginResultResultWrapper.isSuccess() && loginResultResultWrapper.data != null) {
            /*
             * 登陆成功：保存账号信息
             */
            LoginResult loginInfo = loginResultResultWrapper.data;
            // The account is stored before IM login starts, and the loading indicator stays
            // visible; loginIM hides it in both of its outcomes.
            AccountManager.instance().onLogin(loginInfo);

            loginIM(loginInfo.getUserSig());
            return;
        }
        Log.i(TAG, "onLogin, " + loginResultResultWrapper);
        hideLoading();
        ToastUtil.toastLongMessage(loginResultResultWrapper.msg);
    }

    /*
     * 登录 IM
     */
    private void loginIM(final String userSig) {
        // The IM user id is read from AccountManager, not from the login result, so this runs
        // after onLogin has received that result.
        final String userId = AccountManager.instance().getTXCode();
        Log.d("===IMlogin==登录", userId);
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // IM failure shows the generic network error; the server login already succeeded
                // and nothing here clears the stored account.
                hideLoading();
                Log.w("===IMlogin==登录失败", errCode + "===" + errMsg);
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
                Log.d("===IMlogin==登录成功", "==onSuccess=");

                // These follow-ups run only after IM login succeeds. The page closes once
                // openMain returns.
                AccountManager.instance().updateUserInfo();// 更新用户信息

                FriendAPI.loadFriendListDataAsync();// 刷新好友列表

                openMain();// 完成登录
                finish();
            }
        });
    }

    private void requestVerifyCode(String phone, String region) {
        showLoading("获取中");
        UserAPI.loginSMS(phone, region, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // The server message is toasted for every reply. The countdown starts and the
                // region is remembered only when the reply reports success.
                ToastUtil.toastLongMessage(result.msg);
                if (result.isSuccess()) {
                    CountdownHelper.startCountdown(vcodeBtn);
                    regionCode = region;
                }
            }
        });
    }

    private void checkAndSubmit() {
        KeyboardHelper.hideKeyboard(this);
        String number = edit_phone.getText().toString();
        String code = edit_vcode.getText().toString();

        // Checks run in the order phone, code, agreement box, and each stops at the first failure
        // with its own toast.
        if (TextUtils.isEmpty(number)) {
            ToastUtil.toastShortMessage(R.string.input_msg_mobile_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.toastShortMessage(R.string.input_hint_verify_code);
            return;
        }

        if (!mReadBox.isChecked()) {
            ToastUtil.toastShortMessage(R.string.login_check_error_prompt);
            return;
        }
        submitVerifyLogin(number, code);
    }

    private void addAgreementSpan(SpannableStringBuilder spannable, String keyword, boolean isPrivacy) {
        String text = spannable.toString();
        // The span runs from the keyword's first index to that index plus its length.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        int start = text.indexOf(keyword);
        int end = start + keyword.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Taps before the config arrives do nothing.
                if (configInfo == null) {
                    return;
                }
                if (isPrivacy) {
                    showSystemMessage(R.string.title_privacy_policy, configInfo.privacy);
                } else {
                    showSystemMessage(R.string.title_user_agreement, configInfo.protocol);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in the theme's primary color without an underline.
                ds.setUnderlineText(false);
                ds.setColor(ThemeManager.getPrimaryColor());
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 显示系统消息
     *
     * @param title    标题
     * @param contents 内容
     */
    private void showSystemMessage(@StringRes int title, String contents) {
        // Empty or null content opens nothing, so a config lacking that text leaves the link
        // inert.
        if (TextUtils.isEmpty(contents)) {
            return;
        }
        SystemMessageActivity.start(this, getString(title), contents);
    }
}
