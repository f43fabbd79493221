/*
 * Lists the user's groups in a ContactListView and opens a group chat when a group is tapped.
 * initView wires the title bar, the search row and the item click. The list is reloaded from the
 * GROUP_LIST source on every onResume, so groups changed on other screens show up when this one
 * returns. A sticky EventBus subscriber hides or shows the search row based on a Boolean event.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.component.router.RouteDistributor;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;

import app.ui.contact.MyGroupsFinisher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupsActivity extends BaseActivity {

    @BindView(R.id.group_list_titlebar)
    public TitleBarLayout mTitleBar;
    @BindView(R.id.act_group_search_root) public LinearLayout root_search;
    @BindView(R.id.group_list)
    public ContactListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_groups;
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void initData() {

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSearchClick(View v){
        RouteDistributor.navigateToSearch(this, 5, 2);
    }


    /**
     * The chat title falls back from remark to nickname to group id. Example: a group with no
     * remark and the nickname Team opens with the title Team. The chat id is always the group id.
     */
    private void onContactClick(int position, ContactItemBean bean){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        String chatName = bean.getId();
        if (!TextUtils.isEmpty(bean.getRemark())) {
            chatName = bean.getRemark();
        } else if (!TextUtils.isEmpty(bean.getNickname())) {
            chatName = bean.getNickname();
        }

        chatInfo.setChatName(chatName);
        chatInfo.setId(bean.getId());
        Intent intent = new Intent(this, ChatActivity.class);
        // ChatInfo is carried as an intent extra, so it has to be Parcelable or Serializable for
        // putExtra to accept it.
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, MyGroupsActivity.class);
        context.startActivity(intent);
    }

    private void init(){
       mTitleBar.setOnLeftClickListener(new MyGroupsFinisher(this));
       mTitleBar.setTitle(R.string.add_group_list);
       root_search.setOnClickListener(this::onSearchClick);
       mListView.setOnItemClickListener(this::onContactClick);
    }

    public void onCloseClick(View v) {
        finish();
    }

    /**
     * Public so that callers outside this activity can also reload the group list.
     */
    public void refreshGroupList() {
        mListView.loadDataSource(ContactListView.DataSource.GROUP_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGroupList();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sticky with the MAIN thread mode, so the last posted event is delivered on registration and
     * is handled on the UI thread, where touching the view is allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Boolean> event){
       // Only events whose what equals 1281 are read. Their Boolean data is unboxed, and true
       // hides the search row while false shows it.
       if(event.getWhat() == 1281){
           boolean isSearch = event.getData();
           root_search.setVisibility(isSearch ? View.GONE : View.VISIBLE);
       }
    }

    
}
