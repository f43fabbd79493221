/*
 * Sends the typed message as an application to the target whose id and type arrive in the
 * launching intent, showing the target's nickname above the message field. The send button trims
 * the field's text and passes it to send, which shows a loading state and calls ApplyDataSource;
 * every reply hides the loading state and shows a toast.
 */
package com.midaza.xuanliao.ui.modules.menu;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.datasource.ApplyDataSource;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Sends a friend application (type "1") or a group join application (type "2") with a message.
 * The screen closes when the server accepts it.
 */
public class FriendSendApplyActivity extends BaseActivity {

    /**
     * Target id passed unchanged to applyFriend or applyGroup.
     */
    private String id;
    /**
     * Only "2" selects applyGroup; "1", any other value, and a missing extra (null) all go to
     * applyFriend.
     */
    private String type;

    public static void start(Context context, String id, String type, String nickname) {
        Intent intent = new Intent(context, FriendSendApplyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_send_apply;
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.send_apply_titlebar);
        titleBar.setTitle(R.string.send_apply_title);
        titleBar.setOnLeftClickListener(v -> finish());
        ((TextView) findViewById(R.id.send_apply_target)).setText(getIntent().getStringExtra("nickname"));
        EditText message = findViewById(R.id.send_apply_message);
        // The message is read at tap time, so each tap sends the field's current text; an empty
        // message is not stopped here.
        findViewById(R.id.send_apply_send).setOnClickListener(v -> send(message.getText().toString().trim()));
    }

    private void send(String message) {
        showLoading();
        // One callback serves both request kinds, so friend and group applications finish the same
        // way.
        SimpleCallBack<BaseResult> callback = new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // The toast uses the server's msg for both outcomes, so a rejection is explained
                // by the server's own text.
                ToastUtil.toastShortMessage(result.msg);
                if (result.isSuccess()) {
                    finish();
                }
            }
        };
        if ("2".equals(type)) {
            new ApplyDataSource().applyGroup(id, message, callback);
        } else {
            new ApplyDataSource().applyFriend(id, message, callback);
        }
    }
}
