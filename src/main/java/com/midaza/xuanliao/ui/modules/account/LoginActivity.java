/*
 * Hosts the sign-in screen. It swaps a login form and a register form in one container and blocks
 * both actions until the agreement box is checked. Sign-in runs in two stages: a server call
 * through UserAPI, then an instant-messaging login using the signature the server returns. On
 * start it loads the server configuration, whose URLs the agreement links open, and starts
 * location updates whose latest fix is sent with each login. The forms call back into login and
 * register, and a successful register chains into login. Only a completed IM login opens the main
 * screen and finishes this activity.
 */
package com.midaza.xuanliao.ui.modules.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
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
import com.midaza.xuanliao.ui.modules.MainActivity;
import com.midaza.xuanliao.ui.modules.chat.SystemMessageActivity;

import lib.text.format.builder.TextBuilder;
import lib.util.common.tools.DateHelper;
import app.ui.login.dialog.VerificationDialogs;
import lib.app.core.helper.AppInfoHelper;
import lib.app.core.helper.DeviceInfoHelper;
import lib.app.core.helper.LocationHelper;

import java.util.Date;
import java.util.List;

/**
 * Registered under a router path, so other modules can open this screen by that path instead of by
 * class.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {


    @BindView(R.id.act_login_root)
    public LinearLayout root_login;

    @BindView(R.id.act_login_bar_login_text)
    public TextView bar_login_txt;

    @BindView(R.id.act_login_bar_login_line)
    public View bar_login_line;

    @BindView(R.id.act_login_bar_login_root)
    public LinearLayout bar_login_root;

    @BindView(R.id.act_login_bar_register_text)
    public TextView bar_register_txt;

    @BindView(R.id.act_login_bar_register_line)
    public View bar_register_line;

    @BindView(R.id.act_login_bar_register_root)
    public LinearLayout bar_register_root;

    @BindView(R.id.act_login_fragment)
    public FrameLayout mFragLayout;

    @BindView(R.id.act_login_user_agreements_txt)
    public TextView mTvAgreements;

    @BindView(R.id.act_login_read_check_box)
    public CheckBox mReadBox;


    /**
     * Both forms are created once in initData and kept for the activity's whole life;
     * currentFragment records which of the two is visible.
     */
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private Fragment currentFragment;

    /**
     * Verification popup that opens when login comes back with the verification code; kept in a
     * field so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Filled by the config request in initData and null until that request succeeds; agreement
     * links do nothing while it is null.
     */
    private ConfigInfo configInfo;

    /**
     * Latest location fix stored as text by onLocationChanged. These start as empty strings, and
     * login sends whatever they hold when it is called.
     */
    private String areaName = "";
    private String longitude = "";
    private String latitude = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public int statusBarType() {
        return STATUS_TYPE_TRANSLUCENT;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * Called only after the IM login succeeds, just before this activity finishes.
     */
    @Override
    public void openMain() {
        MainActivity.startNewTask(this);
    }

    /***
     * 登录
     * @param phone
     * @param password
     */
    public void login(String phone, String password) {

        // The agreement box is checked before anything else; if it is unchecked, a prompt is shown
        // and no loading indicator or request starts.
        if (!mReadBox.isChecked()) {
            ToastUtil.toastShortMessage(R.string.login_check_error_prompt);
            return;
        }
        Log.i(TAG, TextBuilder.createBuilder("==").append(DateHelper.format(new Date())).toString());

        // The loading indicator stays up through both the server login and the IM login; each
        // failure path and the final IM success hide it.
        showLoading(getString(R.string.login_waiting));

        // The credentials are sent with device id, version name and channel joined by two spaces,
        // model, brand and the cached location fields. params is final so the same object can be
        // handed to the verification popup if the server asks for verification.
        final UserParams params = UserParams.login(phone, password,
                DeviceInfoHelper.getDeviceId(LoginActivity.this),
                AppInfoHelper.getVersionName(LoginActivity.this) + "  " + AppInfoHelper.getChannel(LoginActivity.this),
                DeviceInfoHelper.getDeviceModel(),
                DeviceInfoHelper.getDeviceBrand(), areaName, longitude, latitude);
        // A transport error only shows a generic network message; a refusal from the server
        // arrives in onSuccess and is handled by onLoginResult.
        UserAPI.login(params, new SimpleCallBack<ResultWrapper<LoginResult>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<LoginResult> result) {
                onLoginResult(result, params);
            }
        });
    }

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param password
     * @param region
     */
    public void register(final String phone, String code, final String password, final String region) {
        // Same agreement gate as login, so registration cannot start with the box unchecked.
        if (!mReadBox.isChecked()) {
            ToastUtil.toastShortMessage(R.string.login_check_error_prompt);
            return;
        }

        showLoading(getString(R.string.register_waiting));
        // The server's msg is shown whether or not registration succeeded. On success the same
        // phone and password go to login, which checks the box again and shows its own loading
        // indicator.
        UserAPI.register(UserParams.register(phone, password, code, region), new SimpleCallBack<BaseResult>() {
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
                    login(phone, password);
                }
            }
        });
    }


    /**
     * Success needs both the success flag and non-null data. The account is stored in
     * AccountManager before loginIm runs, because loginIm reads the IM user code back from
     * AccountManager. Loading stays visible on this path until loginIm finishes.
     */
    public void onLoginResult(ResultWrapper<LoginResult> result, UserParams params) {
        if (result.isSuccess() && result.data != null) {

            LoginResult loginResult = result.data;
            AccountManager.instance().onLogin(loginResult);

            loginIm(loginResult.getUserSig());
        } else {
            // On failure the server message is shown. If the code equals the verification request
            // code, a popup is built from the original params and anchored to the bottom of the
            // root layout, so a retry can reuse the same login data.
            Log.i(TAG, "onLogin, " + result);
            hideLoading();
            ToastUtil.toastLongMessage(result.msg);

            if (result.code == VerificationDialogs.REQUEST_CODE_VERIFY) {
                popupWindow = VerificationDialogs.showVerificationDialog(LoginActivity.this, params);
                popupWindow.showAtLocation(root_login, Gravity.BOTTOM, 0, 0);
            }
        }

    }


    @Override
    public void initView() {
        // The privacy text gets a trailing newline before formatting. Its span is then found by
        // searching for that text with the newline included, so both search strings must appear
        // exactly as-is in the formatted text. A transparent highlight removes the pressed
        // background, and LinkMovementMethod is what makes the ClickableSpans respond to taps.
        String strAgreement = getString(R.string.user_agreement);
        String strPrivacy = getString(R.string.privacy_policy) + "\n";
        String strText = getString(R.string.login_register_with_agreement, strPrivacy, strAgreement);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strText);
        setAgreementSpan(spannableStringBuilder, strAgreement, false);
        setAgreementSpan(spannableStringBuilder, strPrivacy, true);
        mTvAgreements.setText(spannableStringBuilder);
        mTvAgreements.setHighlightColor(Color.TRANSPARENT);
        mTvAgreements.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initData() {

        // Only success is handled; if the request fails, configInfo stays null and agreement taps
        // are ignored.
        ConfigAPI.getServerConfig(new SingleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                configInfo = result.data;
            }
        });

        // Both fragments must exist before switchFragment, which uses the one it picks, and the
        // login form is shown first. Location starts last, so a login sent before the first fix
        // carries empty location fields.
        loginFragment = LoginFragment.newInstance();
        registerFragment = RegisterFragment.newInstance();
        currentFragment = loginFragment;
        switchFragment(true);
        startLocation();
    }




    /**
     * Logs into the IM SDK with the user code that onLoginResult saved and the signature from the
     * server. On success it refreshes the user profile, starts loading the friend list in the
     * background, opens the main screen and finishes this activity. On failure it hides loading
     * and shows the network message.
     */
    private void loginIm(String sig) {
        String txCode = AccountManager.instance().getTXCode();
        Log.d("===IMlogin==登录", txCode);
        TUIKit.login(txCode, sig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                hideLoading();
                Log.w("===IMlogin==登录失败", errCode + "===" + errMsg);
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
                Log.d("===IMlogin==登录成功", "==onSuccess=");
                AccountManager.instance().updateUserInfo();
                FriendAPI.loadFriendListDataAsync();
                openMain();
                finish();

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both held fragments, whichever one is visible, so each fragment has
        // to filter by request code itself.
        loginFragment.onActivityResult(requestCode, resultCode, data);
        registerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed so its window does not outlive the activity, and the listener
        // registered in startLocation is detached.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        LocationHelper.getInstance().stop(locationListener);
        super.onDestroy();
    }

    @OnClick({R.id.act_login_bar_login_root, R.id.act_login_bar_register_root})
    public void onViewClicked(View view) {
        // Each tab updates the underlines, the text styles and the visible form. INVISIBLE is used
        // instead of GONE so the hidden underline still takes up its space.
        switch (view.getId()) {
            case R.id.act_login_bar_login_root:
                bar_login_line.setVisibility(View.VISIBLE);
                bar_register_line.setVisibility(View.INVISIBLE);
                updateTabStyle(bar_login_txt, bar_register_txt);
                switchFragment(true);
                break;
            case R.id.act_login_bar_register_root:
                bar_login_line.setVisibility(View.INVISIBLE);
                bar_register_line.setVisibility(View.VISIBLE);
                updateTabStyle(bar_register_txt, bar_login_txt);

                switchFragment(false);
                break;
            default:
                break;
        }
    }


    private void switchFragment(boolean isLogin) {
        // Skipped once the activity is finishing or destroyed, so no transaction runs on an
        // activity that is going away.
        if (isFinishing()||isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Every login or register fragment in the manager is hidden. Any that are not the two held
        // instances, such as copies the system restores after recreation, are also removed, so
        // only the held pair stays attached.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (isLoginOrRegisterFragment(fragment)) {
                fragmentTransaction.hide(fragment);
                if (!isHeldFragment(fragment)) {
                    fragmentTransaction.remove(fragment);
                }
            }
        }

        // The chosen form is added only the first time and shown every time.
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // that change is then not kept in the saved state.
        currentFragment = isLogin ? loginFragment : registerFragment;
        if (!currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.act_login_fragment, currentFragment);
        }
        fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
    }


    private boolean isLoginOrRegisterFragment(Fragment fragment) {
        return fragment instanceof LoginFragment || fragment instanceof RegisterFragment;
    }

    /**
     * Compares identity rather than type, so it is true only for the exact two instances this
     * activity created.
     */
    private boolean isHeldFragment(Fragment fragment) {
        return fragment == loginFragment || fragment == registerFragment;
    }


    // 高德定位


    private void startLocation() {
        LocationHelper.getInstance().init(this);
        LocationHelper.getInstance().setLocationListener(locationListener);
        LocationHelper.getInstance().start();
        Log.i("alexdev", "sha1: " + AppInfoHelper.getSha1(this));
    }

    /**
     * Kept in a field so the same listener instance can be passed to stop in onDestroy.
     */
    public AMapLocationListener locationListener = location -> {
        onLocationChanged(location);
    };

    /**
     * A null location or a non-zero error code leaves the stored fields unchanged, so login keeps
     * sending the last good fix or the empty strings. For example, a fix with province A and city
     * B sets areaName to A•B, with longitude and latitude stored as decimal text.
     */
    private void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            StringBuilder builder = new StringBuilder();

            if (loc.getErrorCode() == 0) {
                longitude = String.valueOf(loc.getLongitude());
                latitude = String.valueOf(loc.getLatitude());
                areaName = loc.getProvince() + "•" + loc.getCity();
                //定位成功回调信息，设置相关消息
                builder
                        .append("经    度    : ").append(loc.getLongitude()).append("\n")
                        .append("纬    度    : ").append(loc.getLatitude()).append("\n")
                        .append("省            : ").append(loc.getProvince()).append("\n")
                        .append("市            : ").append(loc.getCity()).append("\n")
                        .append("城市编码 : ").append(loc.getCityCode()).append("\n")
                        .append("地    址    : ").append(loc.getAddress()).append("\n");
                Log.d(TAG, TextBuilder.createBuilder("#######定位成功====: ").append(builder.toString()).toString());
            } else {

                builder
                        .append("定位失败\n")
                        .append("错误码:").append(loc.getErrorCode()).append("\n")
                        .append("错误信息:").append(loc.getErrorInfo()).append("\n")
                        .append("错误描述:").append(loc.getLocationDetail());
                TextBuilder.logBuilder(builder, "\n", "#######定位失败====");

            }

        } else {
            Log.i("#######定位失败#######", "loc is null");
        }
    }


    /*************************** private func ***********************/


    private void updateTabStyle(TextView checkedText, TextView unCheckedTxt) {
        // Both texts are restyled on every call, so the result does not depend on which tab was
        // selected before.
        checkedText.setTextColor(getResources().getColor(R.color.main_bg3));
        checkedText.getPaint().setFakeBoldText(true);
        checkedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        unCheckedTxt.setTextColor(getResources().getColor(R.color.main_bg9));
        unCheckedTxt.getPaint().setFakeBoldText(false);
        unCheckedTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    private void setAgreementSpan(SpannableStringBuilder spannableStringBuilder, String agreement, boolean isPrivacy) {
        // The span covers the first occurrence of the text, with the end excluded. For example,
        // text "a b" with agreement "b" gives start 2 and end 3.
        int start = spannableStringBuilder.toString().indexOf(agreement);
        int end = start + agreement.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps before the config arrives are ignored; isPrivacy chooses both the page
                // title and which config URL to open.
                if (configInfo == null) {
                    return;
                }
                if (isPrivacy) {
                    openAgreementPage(R.string.title_privacy_policy, configInfo.privacy);
                } else {
                    openAgreementPage(R.string.title_user_agreement, configInfo.protocol);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn without an underline and in the theme's primary color.
                ds.setUnderlineText(false);
                ds.setColor(ThemeManager.getPrimaryColor());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openAgreementPage(@StringRes int title, String url) {
        // A null or empty URL from the config opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SystemMessageActivity.start(LoginActivity.this, getString(title), url);
    }



}
