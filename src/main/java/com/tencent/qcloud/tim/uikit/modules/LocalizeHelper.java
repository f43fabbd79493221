/*
 * Builds ContactItemBean rows from IM SDK friend, user and group records and from server
 * application, user and member records. Each converter creates a new bean. It fills id with the IM
 * id and localId with the source's own id, then sets flags such as friend, group or member role.
 * convertTIMFriend starts from convertTIMUser's result and adds the friend-only data on top.
 * custom reads UTF-8 text from the friend's custom-info byte map.
 */
package com.tencent.qcloud.tim.uikit.modules;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.bean.LocalMemberInfo;
import com.tencent.qcloud.tim.uikit.bean.LocalUserInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Turns IM and server records into ContactItemBean. id is always the IM id, localId the server's id (the
 * server uses the IM ids, so for users both are the same).
 */
public class LocalizeHelper {

    public static ContactItemBean convertTIMFriend(V2TIMFriendInfo info) {
        // When the profile is missing the bean starts empty, so id and localId are set explicitly
        // below rather than taken from convertTIMUser.
        ContactItemBean bean = info.getUserProfile() != null ? convertTIMUser(info.getUserProfile()) : new ContactItemBean();
        bean.setId(info.getUserID());
        bean.setLocalId(info.getUserID());
        bean.setRemark(info.getFriendRemark());
        bean.setFriend(true);
        // Mute is stored as custom-info bytes, and only the exact text "1" counts as muted; a
        // missing map or key gives null, which means not muted.
        bean.setDisturb("1".equals(custom(info.getFriendCustomInfo(), V2TIMFriendInfo.CUSTOM_MUTE)));
        return bean;
    }

    public static ContactItemBean convertTIMUser(V2TIMUserFullInfo info) {
        ContactItemBean bean = new ContactItemBean(info.getUserID());
        bean.setLocalId(info.getUserID());
        bean.setNickname(info.getNickName());
        bean.setAvatarUrl(info.getFaceUrl());
        return bean;
    }

    /** A joined group: the user is a member, which isFriend stands for on group items. */
    public static ContactItemBean convertTIMGroup(V2TIMGroupInfo info) {
        ContactItemBean bean = new ContactItemBean(info.getGroupID());
        bean.setLocalId(info.getGroupID());
        bean.setNickname(info.getGroupName());
        bean.setAvatarUrl(info.getFaceUrl());
        bean.setGroup(true);
        bean.setFriend(true);
        return bean;
    }

    /** The applicant of an application; not (yet) a friend. */
    public static ContactItemBean convertApplyData(ApplyData data) {
        // The bean's id comes from the applicant's IM code while localId keeps the server user id;
        // the group id ties a group application to its group.
        ContactItemBean bean = new ContactItemBean(data.getTxCode());
        bean.setLocalId(data.getUserId());
        bean.setNickname(data.getNickname());
        bean.setAvatarUrl(data.getAvatar());
        bean.setGroupId(data.getGroupId());
        return bean;
    }

    public static ContactItemBean convertFriendInfo(LocalUserInfo info) {
        ContactItemBean bean = new ContactItemBean(info.txCode);
        bean.setLocalId(info.userId);
        bean.setNickname(info.nickname);
        bean.setAvatarUrl(info.avatarUrl);
        bean.setRemark(info.remark);
        bean.setFriend(info.isFriend);
        return bean;
    }

    public static ContactItemBean convertLocalMemberInfo(LocalMemberInfo info) {
        ContactItemBean bean = new ContactItemBean(info.txCode);
        bean.setLocalId(info.userId);
        bean.setGroupId(info.groupId);
        // A non-empty group name card wins over the nickname; a null or empty card falls back to
        // the nickname.
        bean.setNickname(info.nameCard == null || info.nameCard.isEmpty() ? info.nickname : info.nameCard);
        bean.setAvatarUrl(info.avatarUrl);
        bean.setMemberRole(info.role);
        return bean;
    }

    private static String custom(Map<String, byte[]> map, String key) {
        // A null map and an absent key both give null instead of throwing.
        byte[] value = map == null ? null : map.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}
