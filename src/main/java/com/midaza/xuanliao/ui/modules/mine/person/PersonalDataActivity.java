/*
 * Fetches the current user's info through AccountManager when the view is set up and fills the
 * four profile views from the reply. A loading state covers the request and is hidden on both
 * outcomes; a failure leaves the views as the layout has them and shows a network error toast.
 */
package com.midaza.xuanliao.ui.modules.mine.person;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

/**
 * 个人信息: avatar, nickname, account code and phone of the logged-in user, from the server.
 */
public class PersonalDataActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalDataActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.personal_title_bar);
        titleBar.setTitle(R.string.personal_data);
        titleBar.setOnLeftClickListener(v -> finish());
        showLoading();
        AccountManager.instance().loadUserInfo(new SimpleCallBack<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(UserInfo info) {
                hideLoading();
                // The reply may arrive after the user has left; hideLoading still runs, but the
                // views of a finishing activity are not touched and no Glide load is started on
                // it.
                if (isFinishing()) {
                    return;
                }
                // Glide is bound to this activity's lifecycle; image_head shows until the avatar
                // loads.
                Glide.with(PersonalDataActivity.this).load(info.avatarUrl).placeholder(R.mipmap.image_head)
                        .into((ImageView) findViewById(R.id.personal_avatar_img));
                ((TextView) findViewById(R.id.personal_nickname_txt)).setText(info.nickname);
                ((TextView) findViewById(R.id.personal_code_txt)).setText(info.userCode);
                ((TextView) findViewById(R.id.personal_phone_txt)).setText(info.userPhone);
            }
        });
    }
}
