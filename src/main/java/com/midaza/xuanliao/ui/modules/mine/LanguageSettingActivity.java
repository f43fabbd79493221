/*
 * Lets the user pick the app language from a radio group. initView checks the button that matches
 * the current app locale and then starts listening. A later change first asks the server, through
 * MultiLanguageManager, to switch language. Only when the server reports success does the app
 * locale change, the new configuration go to the Application, and MainActivity restart through
 * startClearTop. Network errors and unsuccessful results leave the app language unchanged.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.language.Language;
import com.tencent.qcloud.tim.uikit.component.language.MultiLanguageManager;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.MainActivity;

import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.language_group)
    public RadioGroup mLanguageGroup;

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.language_titlebar);
        titleBar.setTitle(R.string.language_setting);
        titleBar.setOnLeftClickListener(v -> onBackClick(v));

        Locale appLanguage = MultiLanguageManager.getAppLocale(this);
        // The current selection is checked before the listener is attached, so restoring it does
        // not send a server request.
        selectLanguageOption(appLanguage);
        mLanguageGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    private void selectLanguageOption(Locale appLanguage) {
        // Only the language code is compared, so any "zh" locale selects the Chinese button
        // whatever its region. A language other than zh or en leaves no button checked.
        switch (appLanguage.getLanguage()) {
            case "zh":
                mLanguageGroup.check(R.id.rb_language_zh);
                break;
            case "en":
                mLanguageGroup.check(R.id.rb_language_en);
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_language_zh:
                changeLanguageOnServer(Language.CHINESE_S);
                break;
            case R.id.rb_language_en:
                changeLanguageOnServer(Language.ENGLISH);
                break;
            case R.id.rb_language_other:
                throw new RuntimeException("UNSUPPORTED Language Type!");
        }
    }

    /**
     * Both callbacks hide the loading indicator. On success the server's msg is toasted either
     * way, and the app language changes only when isSuccess is true.
     */
    private void changeLanguageOnServer(Locale selectedLanguage) {
        showLoading();
        MultiLanguageManager.changeServerLanguage(selectedLanguage, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                hideLoading();
                ToastUtil.toastLongMessage(baseResult.msg);
                if (baseResult.isSuccess()) {
                    switchLanguage(selectedLanguage);
                }
            }
        });
    }

    /**
     * changeAppLanguage returns a context that carries the new locale. Its configuration is passed
     * to the Application so app-level resources follow the new language before MainActivity is
     * started through startClearTop.
     */
    private void switchLanguage(Locale selectedLanguage) {
        Context context = MultiLanguageManager.changeAppLanguage(this, selectedLanguage, true);
        getApplication().onConfigurationChanged(context.getResources().getConfiguration());
        MainActivity.startClearTop(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LanguageSettingActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event closes the screen and is consumed; other keys go to the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static entry that applies a locale directly through switchLanguage, without the server
     * request that onCheckedChanged makes first.
     */
    public static void applyLocale(LanguageSettingActivity activity, Locale selectedLanguage) {
        activity.switchLanguage(selectedLanguage);
    }
}
