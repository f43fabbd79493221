package com.tencent.qcloud.tim.uikit.modules.contact.interfaces;

import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

/**
 * The actions a profile view raises; its host runs them. FriendProfileLayout.OnActionsListener is the same type.
 */
public interface OnActionsListener {

    void onStartConversation(ContactItemBean contact);

    void onStartMoments(ContactItemBean contact);

    /** "add": send a friend application, or a join application for a group. */
    void onSendButtonClick(ContactItemBean contact);

    void onDeleteFriend(ContactItemBean contact);

    /** The host reports the result as MessageEvent 1025 (Boolean). */
    void onUpdateFriendRemark(String friendId, String remark);

    void onDealApply(ApplyData data, boolean agree);
}
