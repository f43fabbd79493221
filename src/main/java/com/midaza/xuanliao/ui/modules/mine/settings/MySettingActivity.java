/*
 * Runs the personal settings screen: password change and reset entries, cache clearing with a size
 * readout, clearing all chat conversations, the blacklist and logout. Every click target goes
 * through onViewClick, which dispatches on the view id. The boolean intent extra read in initData
 * decides whether the logout row is shown. Clearing chats is confirmed in a dialog and deletes
 * each conversation through ThreadHelper. After a 200 ms delay it hides loading, shows a toast and
 * posts a MessageEvent on EventBus.
 */
package com.midaza.xuanliao.ui.modules.mine.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import shared.app.core.utils.CacheUtils;
import shared.app.core.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MySettingActivity extends BaseActivity {

    @BindView(R.id.act_setting_title_bar)
    public TitleBarLayout mTitleBarLayout;
    @BindView(R.id.act_setting_disturb_switch)
    public SwitchCompat mSwitchCompat;
    @BindView(R.id.act_setting_clear_chat_history_txt)
    public TextView btn_clear_history;
    @BindView(R.id.act_setting_clear_cache_size_txt)
    public TextView txt_size;
    @BindView(R.id.act_setting_logout_root)
    public LinearLayout root_logout;

    /**
     * True when the caller asked to hide the logout row; set from the "extra_data" extra, which
     * defaults to false.
     */
    private boolean hideLogout = false;

    /**
     * Passing true for hideLogout hides the logout row; the value travels under the "extra_data"
     * key that initData reads back.
     */
    public static void launch(Activity activity, boolean hideLogout) {
        Intent intent = new Intent(activity, MySettingActivity.class);
        intent.putExtra("extra_data", hideLogout);
        activity.startActivity(intent);
    }

    /**
     * Static entry used by the clear-chat dialog's confirm callback to start clearing on the given
     * activity.
     */
    public static void clearChatHistory(MySettingActivity activity){
        activity.clearConversations();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        hideLogout = intent.getBooleanExtra("extra_data", false);
        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        root_logout.setVisibility(hideLogout ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        mTitleBarLayout.setTitle(R.string.setting_text);
        mTitleBarLayout.setOnLeftClickListener(view -> onBackClick(view));

        // Fills the cache size label once during setup; it is refreshed again only after a
        // successful cache clear.
        updateCacheSize();
    }

    @OnClick({R.id.act_setting_login_password_modify, R.id.act_setting_login_password_forget
                ,R.id.act_setting_clear_cache_root
                ,R.id.act_setting_clear_chat_history_txt
                ,R.id.act_setting_logout_root
                ,R.id.act_setting_black_list
                ,R.id.act_setting_sign_out_btn
                })
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.act_setting_login_password_modify: //修改密码
                // Both password entries open the same screen and are told apart by the mode
                // number: 2 here, 1 for the forget entry.
                PasswordSettingActivity.launch(this, 2);
                break;
            case R.id.act_setting_login_password_forget://忘记密码
                PasswordSettingActivity.launch(this, 1);
                break;
            case R.id.act_setting_clear_cache_root: //清理缓存
                showLoading();
                // The cache is cleared on this thread. The size label updates only when the clear
                // reports success; a failure is told with a toast.
                if(CacheUtils.clearAllCache(getApplicationContext())){
                    hideLoading();
                    updateCacheSize();
                    ToastUtil.toastShortMessage(R.string.tip_clear_cache);
                } else {
                    hideLoading();
                    ToastUtil.toastShortMessage(R.string.action_failed);
                }
                break;
            case R.id.act_setting_clear_chat_history_txt:
                showClearChatDialog();
                break;
            case R.id.act_setting_logout_root:
            case R.id.act_setting_sign_out_btn:
                // Both logout triggers show the same dialog; the sign-out button uses the confirm
                // prompt text and the logout row uses the logout text.
                showLogoutDialog(view.getId() == R.id.act_setting_sign_out_btn?getString(R.string.login_out_confirm_prompt):getString(R.string.logout));
                break;
            case R.id.act_setting_black_list:
                BlackListActivity.launch(this);
                break;
        }
    }

    public void onCloseClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateCacheSize(){
        try {
            // Any exception while reading or formatting the cache size is only logged, and the
            // label keeps its previous text.
            txt_size.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLogoutDialog(String content){
        // Once the activity is finishing, the logout prompt is dropped.
        if(isFinishing()){
            return;
        }

        DialogUtils.showConfirmDialog(this, content
                , getString(R.string.cancel)
                , getString(R.string.confirm)
                , new DialogUtils.DialogClickListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        // Confirming hands logout to TXBaseActivity with this activity; cancel
                        // does nothing.
                        TXBaseActivity.logout(MySettingActivity.this);
                    }
                });
    }

    private void showClearChatDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.clear_chat_history_confirm)
                , getString(R.string.cancel)
                , getString(R.string.confirm)
                , new DialogUtils.DialogClickListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        MySettingActivity.clearChatHistory(MySettingActivity.this);
                    }
                });
    }

    private void clearConversations(){
        showLoading();
        // Loading is shown here and hidden in onClearFinished; the deletion itself runs on the
        // executor, not on the calling thread.
        ThreadHelper.INST.execute(() -> deleteAllConversations());
    }

    private void deleteAllConversations(){
        final ConversationManager conversationManager =  ConversationManager.getInstance();
        final List<TIMConversation> listConversations = conversationManager.getConversationList();//获取会话列表
        // Each conversation is deleted by the type and peer taken from the list fetched above; an
        // empty list goes straight to the delayed finish.
        for (int i = 0; i < listConversations.size(); i++) {//遍历所有会话
            //删除此会话
            conversationManager.deleteConversation(listConversations.get(i).getType(), listConversations.get(i).getPeer());
        }
        // onClearFinished is posted through BackgroundTasks after 200 ms rather than being called
        // from the worker directly.
        BackgroundTasks.getInstance().postDelayed(() -> onClearFinished(), 200);
    }

    private void onClearFinished(){
        hideLoading();

        ToastUtil.toastLongMessage(R.string.msg_clear_records_success);

        // Event code 258 is posted on the default EventBus so that other subscribers can respond
        // to the cleared records.
        MessageEvent event = MessageEvent.obtain(258);
        EventBus.getDefault().post(event);
    }
}
