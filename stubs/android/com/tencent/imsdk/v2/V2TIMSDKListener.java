// Stands in for the Tencent IM SDK's V2TIMSDKListener (connection events; here only being kicked offline).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    /** The same user logged in elsewhere; this client is logged out. */
    public void onKickedOffline() {
    }
}
