// Stands in for the Tencent IM SDK's V2TIMFriendshipListener (here only new friend applications).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }
}
