// Stands in for the Tencent IM SDK 4.x TIMConversationType (the kind of an old-API conversation).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
