package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM 事件监听，通过 TUIKit.addIMEventListener 注册，在主线程回调
 */
public abstract class IMEventListener {

    /**
     * 被踢下线：同一帐号在其它终端登录
     */
    public void onForceOffline() {
    }

    /**
     * 收到新消息（别人发来的单聊或群聊消息）
     */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
