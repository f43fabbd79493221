// Stands in for the Tencent IM SDK's V2TIMCustomElem (the payload of a custom message).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}
