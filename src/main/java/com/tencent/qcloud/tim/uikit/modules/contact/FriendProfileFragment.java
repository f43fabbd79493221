package com.tencent.qcloud.tim.uikit.modules.contact;

/** The profile of a user or group: a friend's with remark and friend actions, anyone else's with "add". */
public class FriendProfileFragment extends ProfileFragment {

    public static FriendProfileFragment newInstance(ContactItemBean contact) {
        return withContent(new FriendProfileFragment(), contact, 3);
    }
}
