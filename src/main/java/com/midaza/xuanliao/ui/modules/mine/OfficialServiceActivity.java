/*
 * Shows three service rows, each of which opens a chat whose id comes from the server
 * configuration. initView sets up the title bar, then initData shows a loading indicator and
 * requests the config. On success the rows get listeners through applyConfig; on failure a toast
 * is shown. Until a successful response arrives this class sets no listener on the rows, so
 * tapping them does nothing here.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;

public class OfficialServiceActivity extends BaseActivity {
    @BindView(R.id.ll_buying_agent)
    public LinearLayout mLlBuyingAgent;
    @BindView(R.id.ll_prepaid_recharge)
    public LinearLayout mLlPrepaidRecharge;
    @BindView(R.id.ll_transfer)
    public LinearLayout mLlTransfer;

    /**
     * Starts the screen from any Context with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OfficialServiceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_services;
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.service_titlebar);
        titleBar.setTitle(R.string.official_service);
        titleBar.setOnLeftClickListener(this::onCloseClick);
    }

    public void onCloseClick(View view) {
        finish();
    }

    /**
     * Both callbacks hide the loading indicator first, so it is dismissed whether the request
     * fails or the server reports failure. result.isSuccess then decides between wiring the rows
     * and toasting the server's message.
     */
    @Override
    public void initData() {
        showLoading();
        ConfigAPI.getServerConfig(new SimpleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onError(ApiException e) {
                OfficialServiceActivity.this.hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                OfficialServiceActivity.this.hideLoading();
                if (result.isSuccess()) {
                    OfficialServiceActivity.applyConfig(OfficialServiceActivity.this, result.data);
                    return;
                }
                ToastUtil.toastLongMessage(result.msg);
            }
        });
    }

    public static void applyConfig(OfficialServiceActivity activity, ConfigInfo data) {
        activity.setupClickListeners(data);
    }

    /**
     * Every lambda captures the same ConfigInfo, so taps use the ids from this response. Calling
     * this again replaces all three listeners with ones bound to the newer data.
     */
    private void setupClickListeners(final ConfigInfo data) {
        this.mLlBuyingAgent.setOnClickListener(view -> openChat(data.buyingAgent, getString(R.string.online_buying_agent)));
        this.mLlPrepaidRecharge.setOnClickListener(view -> openChat(data.prepaidRecharge, getString(R.string.prepaid_recharge)));
        this.mLlTransfer.setOnClickListener(view -> openChat(data.transferId, getString(R.string.transfer_from_remain)));
    }

    /**
     * Wraps the id and display name in a ChatInfo stored under the "chatInfo" extra; the id is
     * passed exactly as received from the config, with no check for null or empty.
     */
    private void openChat(String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setChatName(name);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
