/*
 * Reads and builds custom messages whose payload is a UTF-8 JSON object. typeOf pulls the subtype
 * only from type-4 payloads. The shocked checks and getDisplayText build on typeOf, and
 * getDisplayText also accepts type 1 directly. Bad JSON, missing keys and wrong value kinds all
 * become null, 0 or "" instead of exceptions.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息：JSON {"d": 类型, "a": 子类型, "b": 文字, "c": 链接}（app.ui.chat.CustomMessageData 的字段）。
 * 类型 1 为链接消息；类型 4 按子类型区分：链接、抖一抖（单聊/群聊）
 */
public class CustomMessageHelper {

    public static final int CUSTOM_TYPE_LINK = 1;
    public static final int CUSTOM_TYPE_TYPED = 4;

    public static final String TYPE_TEXT_LINK = "text_link";
    public static final String TYPE_SHOCKED = "shocked";
    public static final String TYPE_GROUP_SHOCKED = "group_shocked";

    /**
     * 单聊的抖一抖
     */
    public static boolean isShockedEvent(MessageInfo info) {
        // True only for a custom message whose JSON has "d" equal to 4 and "a" equal to "shocked".
        return info != null && TYPE_SHOCKED.equals(typeOf(info.getTimMessage()));
    }

    /**
     * 群聊的抖一抖
     */
    public static boolean isShockedGroupEvent(MessageInfo info) {
        return info != null && TYPE_GROUP_SHOCKED.equals(typeOf(info.getTimMessage()));
    }

    /**
     * For example, group=true gives the payload {"d":4,"a":"group_shocked"}. Wrapping it with
     * timMessage2MessageInfo sets the extra to "[抖一抖]".
     */
    public static MessageInfo buildShockedMessage(boolean group) {
        JsonObject o = new JsonObject();
        o.addProperty("d", CUSTOM_TYPE_TYPED);
        o.addProperty("a", group ? TYPE_GROUP_SHOCKED : TYPE_SHOCKED);
        return MessageInfoUtil.timMessage2MessageInfo(V2TIMManager.getMessageManager()
                .createCustomMessage(o.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 类型 4 的子类型 "a"；不是类型 4 的自定义消息或无法解析时为 null
     */
    private static String typeOf(V2TIMMessage msg) {
        if (msg == null || msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        JsonObject o = parse(msg.getCustomElem().getData());
        // A missing or non-integer "d" reads as 0, so such payloads get null here.
        return o != null && num(o, "d") == CUSTOM_TYPE_TYPED ? str(o, "a") : null;
    }

    /**
     * 会话列表和聊天里显示的文字
     */
    static String getDisplayText(V2TIMMessage msg) {
        // Assumes a custom element; MessageInfoUtil calls it only after checking for one.
        JsonObject o = parse(msg.getCustomElem().getData());
        String type = typeOf(msg);
        // Type 1, or type 4 with subtype text_link, shows the "b" text. For example,
        // {"d":1,"b":"hi"} shows "hi", and a missing "b" shows "".
        if (o != null && (num(o, "d") == CUSTOM_TYPE_LINK || TYPE_TEXT_LINK.equals(type))) {
            return str(o, "b");
        }
        if (TYPE_SHOCKED.equals(type) || TYPE_GROUP_SHOCKED.equals(type)) {
            return "[抖一抖]";
        }
        return "[自定义消息]";
    }

    private static JsonObject parse(byte[] data) {
        try {
            // Non-JSON data, or JSON that is not an object, throws a RuntimeException that becomes
            // null here.
            return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        // Objects, arrays and JSON null all yield "", as a missing key does.
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
