/*
 * Shows the blacklisted contacts in a selectable list and removes the chosen ones from the
 * blacklist. The adapter's selection callback keeps selectedContacts in step with what the user
 * has checked. The title bar's right action turns that list into ids and sends one delete request.
 * On success the selection is cleared and the blacklist source is reloaded; an error only
 * dismisses the loading indicator.
 */
package com.midaza.xuanliao.ui.modules.mine.settings;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.api.FriendAPI;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import lib.text.format.builder.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.act_blacklist_title_bar)
    public TitleBarLayout mTitleBarLayout;
    @BindView(R.id.act_blacklist_member_list)
    public ContactListView mListView;

    /**
     * Contacts currently checked in the list, in the order they were checked. It is changed only
     * through onSelectChanged and is emptied after a successful delete.
     */
    private List<ContactItemBean> selectedContacts = new ArrayList<>();

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleBarLayout.setOnLeftClickListener(view -> onBackClick(view));
        mTitleBarLayout.setTitle(R.string.blacklist, ITitleBarLayout.POSITION.MIDDLE);
        mTitleBarLayout.setTitle(R.string.remove_blacklist, ITitleBarLayout.POSITION.RIGHT);
        // The right title acts as the remove action and is restyled with the font_theme_18 text
        // appearance.
        mTitleBarLayout.getRightTitle().setTextAppearance(this, R.style.font_theme_18);
        mTitleBarLayout.setOnRightClickListener(view -> onRemoveClick(view));

        mListView.loadDataSource(ContactListView.DataSource.BLACK_LIST);
        mListView.getAdapter().setOnSelectChangedListener((data, isSelected) -> onSelectChanged(data, isSelected));
    }

    public void onCloseClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRemoveClick(View view) {
        // With nothing selected the tap is ignored, so no empty delete request is sent and no
        // loading indicator appears.
        if (selectedContacts.isEmpty()) {
            return;
        }
        removeSelectedFromBlackList();
    }

    private void onSelectChanged(ContactItemBean data, boolean isSelected) {
        Log.i("lanlan", TextBuilder.createBuilder("contact: ").append(data.toString()).append("   select: ").append(isSelected).toString());
        if (isSelected) {
            selectedContacts.add(data);
        } else {
            // Unchecking removes the first entry equal to data, so finding it relies on
            // ContactItemBean equality.
            selectedContacts.remove(data);
        }
    }

    private void removeSelectedFromBlackList() {
        showLoading();
        SingleCallBack singleCallBack = new SingleCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_removed_blacklist);
                // The removed contacts are no longer selected; the blacklist source is reloaded so
                // they drop out of the view.
                selectedContacts.clear();
                mListView.loadDataSource(ContactListView.DataSource.BLACK_LIST);
            }
        };
        FriendAPI.deleteFromBlackList(getSelectedIds(), singleCallBack);
    }

    /**
     * Maps the selection to contact ids in selection order; with two contacts selected it returns
     * a two-element list of their getId values.
     */
    private List<String> getSelectedIds() {
        ArrayList<String> list = new ArrayList<>();
        for (ContactItemBean bean : selectedContacts) {
            list.add(bean.getId());
        }
        return list;
    }
}
