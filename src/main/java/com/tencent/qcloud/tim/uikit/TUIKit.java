/*
 * Connects the app to the IM SDK. init registers three static SDK listeners. They forward kicks
 * and new messages to the registered IMEventListeners and turn friend applications into a sticky
 * EventBus event. Each new message also goes to C2CChatManagerKit before any listener sees it.
 * unInit logs out, clears the current chat and removes the kept application event.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.ApplyMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 入口：初始化、登录、退出，把 IM 事件转给 IMEventListener；好友申请以粘性 MessageEvent(3, ApplyMessage) 发出
 */
public class TUIKit {

    private static final String TAG = "TUIKit";
    /** 好友申请事件 */
    public static final int EVENT_FRIEND_APPLY = 3;

    /**
     * Shared by every caller. addIMEventListener keeps each listener at most once, and removing a
     * listener that is not in the list does nothing.
     */
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();
    /**
     * Holds the last sticky event posted, so unInit can remove exactly that object from EventBus.
     */
    private static MessageEvent<ApplyMessage> sApplyEvent;

    private static final V2TIMSDKListener sSDKListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            TUIKitLog.i(TAG, "onKickedOffline");
            // The loop walks a copy, so a listener can remove itself during the callback without a
            // ConcurrentModificationException.
            for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                l.onForceOffline();
            }
        }
    };

    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            C2CChatManagerKit.getInstance().onReceiveMessage(msg);
            for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                l.onNewMessage(msg);
            }
        }
    };

    private static final V2TIMFriendshipListener sFriendListener = new V2TIMFriendshipListener() {
        @Override
        public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
            // Only the last application in the batch becomes an event. A batch of three posts the
            // third only.
            V2TIMFriendApplication a = applicationList.get(applicationList.size() - 1);
            sApplyEvent = new MessageEvent<>(EVENT_FRIEND_APPLY, new ApplyMessage(a.getApplyId(), a.getUserID(), a.getAddWording()));
            // The event is sticky, so a subscriber that registers later still receives it.
            // EventBus keeps one sticky event per type, so each new post replaces the previous
            // one.
            EventBus.getDefault().postSticky(sApplyEvent);
        }
    };

    /**
     * serverUrl: 服务器地址（IM 服务在其 /im/ 下）
     */
    public static void init(Context context, String serverUrl) {
        V2TIMManager.getInstance().initSDK(context, serverUrl);
        V2TIMManager.getInstance().addIMSDKListener(sSDKListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
        V2TIMManager.getFriendshipManager().setFriendListener(sFriendListener);
    }

    public static void login(String userId, String userSig, IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                // The SDK's login success carries no data, so null is passed on.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * 退出 IM 登录，丢掉上一个用户的好友申请事件
     */
    public static void unInit() {
        // No callback is given, so the logout result is not observed.
        V2TIMManager.getInstance().logout(null);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        if (sApplyEvent != null) {
            EventBus.getDefault().removeStickyEvent(sApplyEvent);
            sApplyEvent = null;
        }
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}
