// Stands in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (a group member and its role).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    int role;

    public int getRole() {
        return role;
    }
}
