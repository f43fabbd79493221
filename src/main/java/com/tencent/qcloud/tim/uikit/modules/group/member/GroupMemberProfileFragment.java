package com.tencent.qcloud.tim.uikit.modules.group.member;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ProfileFragment;

/** A group member who is not a friend: the profile with the member's group, and "add". */
public class GroupMemberProfileFragment extends ProfileFragment {

    public static GroupMemberProfileFragment newInstance(ContactItemBean contact) {
        return withContent(new GroupMemberProfileFragment(), contact, 5);
    }
}
