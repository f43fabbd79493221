/*
 * Profile tab that shows the signed-in user's avatar and name and opens related screens from its
 * entries. refreshViews and a sticky EventBus event with what equal to 2 both call
 * refreshUserInfo. That method loads user info through AccountManager, then stores and renders it
 * through the static helpers. customerServiceEnabled, set from outside, decides three things:
 * whether the feedback entry is hidden, whether the customer service entry opens a chat or the
 * official service screen, and the flag passed to settings. The EventBus registration spans
 * onCreate to onDestroy.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.eventbus.EmptyEvent;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseFragment;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.midaza.xuanliao.ui.modules.menu.MyCaptureActivity;
import com.midaza.xuanliao.ui.modules.mine.person.PersonalDataActivity;
import com.midaza.xuanliao.ui.modules.mine.settings.MySettingActivity;
import com.midaza.xuanliao.ui.modules.mine.wallet.WalletActivity;
import com.midaza.xuanliao.ui.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.frag_my_user_info_root)
    public LinearLayout root_user;

    @BindView(R.id.frag_my_user_nickname_txt)
    public TextView txt_nickname;

    @BindView(R.id.frag_my_user_portrait_img)
    public RoundImageView img_portrait;

    @BindView(R.id.frag_my_circle_friends_root)
    public LinearLayout root_friends;

    @BindView(R.id.frag_my_money_root)
    public LinearLayout root_money;

    @BindView(R.id.frag_my_scan_root)
    public LinearLayout root_scan;

    @BindView(R.id.frag_my_feedback_root)
    public LinearLayout root_feedback;

    @BindView(R.id.frag_my_device_info_root)
    public LinearLayout root_device;

    @BindView(R.id.frag_my_user_help_root)
    public LinearLayout root_help;

    @BindView(R.id.frag_my_customer_service_root)
    public LinearLayout root_customer;

    @BindView(R.id.frag_my_customer_service_divider)
    public View divider_customer;

    @BindView(R.id.frag_my_settings_root)
    public LinearLayout root_settings;

    /**
     * Read only at refresh and click time, so a value set through setCustomerServiceEnabled takes
     * effect from the next refreshViews or tap. It defaults to false.
     */
    private boolean customerServiceEnabled;
    /**
     * Holds the last user info returned by a successful loadUserInfo call.
     */
    private UserInfo userInfo;

    public static MineFragment newInstance() {
        // An empty Bundle is set as the arguments, so getArguments() is non-null for this
        // fragment.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters, so events keep arriving while the view
        // is not shown. renderUserInfo guards against a missing activity for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last EmptyEvent posted before registration is
     * delivered right after register, on the main thread. Only events whose what is 2 reload the
     * user info; other events are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent emptyEvent) {
        if (emptyEvent.getWhat() == 2) {
            refreshUserInfo();
        }
    }

    @Override
    public void refreshViews() {
        // With customer service enabled the feedback entry is hidden; without it the entry is
        // visible.
        root_feedback.setVisibility(customerServiceEnabled ? View.GONE : View.VISIBLE);
        refreshUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * One handler serves ten ids, including frag_my_qr_code, which has no bound field. Each listed
     * id has its own case.
     */
    @OnClick({R.id.frag_my_user_info_root, R.id.frag_my_circle_friends_root, R.id.frag_my_money_root,
            R.id.frag_my_scan_root, R.id.frag_my_qr_code, R.id.frag_my_feedback_root, R.id.frag_my_device_info_root,
            R.id.frag_my_user_help_root, R.id.frag_my_customer_service_root, R.id.frag_my_settings_root})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.frag_my_user_info_root:
                PersonalDataActivity.start(getActivity());
                break;
            case R.id.frag_my_circle_friends_root:
                RelativesCircleActivity.start(getActivity());
                break;
            case R.id.frag_my_money_root:
                WalletActivity.start(getActivity());
                break;
            case R.id.frag_my_scan_root:
                MyCaptureActivity.start(getActivity());
                break;
            case R.id.frag_my_qr_code:
                QrCodeActivity.start(getActivity(), 2);
                break;
            case R.id.frag_my_feedback_root:
                FeedbackActivity.start(getActivity());
                break;
            case R.id.frag_my_device_info_root:
                DeviceActivity.start(getActivity());
                break;
            case R.id.frag_my_user_help_root:
                UserHelpActivity.start(getActivity());
                break;
            case R.id.frag_my_customer_service_root:
                // When customer service is enabled, the service account is fetched from the server
                // before a chat opens. Otherwise the official service screen opens without a
                // request.
                if (customerServiceEnabled) {
                    loadCustomerService();
                } else {
                    OfficialServiceActivity.start(getActivity());
                }
                break;
            case R.id.frag_my_settings_root:
                MySettingActivity.launch(getActivity(), customerServiceEnabled);
                break;
            default:
                break;
        }
    }

    private void refreshUserInfo() {
        // On success the data is stored in userInfo before it is rendered. An error only shows a
        // short network toast and leaves the current avatar and name in place.
        AccountManager.instance().loadUserInfo(new SimpleCallBack<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(UserInfo data) {
                hideLoading();
                storeUserInfo(MineFragment.this, data);
                showUserInfo(MineFragment.this, data);
            }
        });
    }

    private void renderUserInfo(UserInfo data) {
        // The reply arrives asynchronously, so the fragment may be detached or its activity
        // finishing by then. In that case Glide and the views are left untouched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Glide.with(getActivity()).load(data.avatarUrl).into(img_portrait);
        txt_nickname.getPaint().setFakeBoldText(true);
        // An empty or null nickname falls back to userCode: nickname "" with userCode "A12" shows
        // "A12".
        txt_nickname.setText(!TextUtils.isEmpty(data.nickname) ? data.nickname : data.userCode);
    }

    public void setCustomerServiceEnabled(boolean customerServiceEnabled) {
        this.customerServiceEnabled = customerServiceEnabled;
    }

    private void openChat(String id) {
        // Builds a one-to-one chat whose id and conversation id are both the given account id,
        // titled with the customer service string. The chat is passed to ChatActivity under the
        // "chatInfo" extra.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(id);
        chatInfo.setChatName(getString(R.string.customer_service));
        chatInfo.setConversationId(id);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadCustomerService() {
        ConfigAPI.getServerAccount(new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(BaseResult response) {
                hideLoading();
                // The account code is saved in AccountManager before the chat opens. A reply that
                // is not successful only hides the loading indicator, with no toast.
                if (response.isSuccess()) {
                    AccountManager.instance().setCustomerTXCode(response.data);
                    startChat(MineFragment.this, response.data);
                }
            }
        });
    }

    /**
     * Returns the same data it stores, so a caller can store the value and pass it on in one
     * expression.
     */
    public static UserInfo storeUserInfo(MineFragment fragment, UserInfo data) {
        fragment.userInfo = data;
        return data;
    }

    /**
     * Static entry that routes to the private renderUserInfo, which applies the detached and
     * finishing checks before touching any view.
     */
    public static void showUserInfo(MineFragment fragment, UserInfo data) {
        fragment.renderUserInfo(data);
    }

    /**
     * Static entry that routes to the private openChat with the account id.
     */
    public static void startChat(MineFragment fragment, String id) {
        fragment.openChat(id);
    }
}
