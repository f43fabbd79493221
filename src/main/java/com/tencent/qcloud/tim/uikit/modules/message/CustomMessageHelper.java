package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息：JSON {"d": 类型, "a": 子类型, "b": 文字, "c": 链接或附加值}（app.ui.chat.CustomMessageData 的字段）。
 * 类型 1 为链接消息；类型 4 按子类型区分：链接、抖一抖（单聊/群聊）、红包、转账、名片
 */
public class CustomMessageHelper {

    public static final int CUSTOM_TYPE_LINK = 1;
    public static final int CUSTOM_TYPE_TYPED = 4;

    public static final String TYPE_TEXT_LINK = "text_link";
    public static final String TYPE_SHOCKED = "shocked";
    public static final String TYPE_GROUP_SHOCKED = "group_shocked";
    public static final String TYPE_RED_PACK = "red_pack";
    public static final String TYPE_TRANSFER = "transfer";
    public static final String TYPE_CARTE = "carte";

    /**
     * 单聊的抖一抖
     */
    public static boolean isShockedEvent(MessageInfo info) {
        return TYPE_SHOCKED.equals(typeOf(info));
    }

    /**
     * 群聊的抖一抖
     */
    public static boolean isShockedGroupEvent(MessageInfo info) {
        return TYPE_GROUP_SHOCKED.equals(typeOf(info));
    }

    public static MessageInfo buildShockedMessage(boolean group) {
        return buildTypedMessage(group ? TYPE_GROUP_SHOCKED : TYPE_SHOCKED, "", "");
    }

    /**
     * 类型 4 的自定义消息，如 buildTypedMessage(TYPE_RED_PACK, 祝福语, 金额)
     */
    public static MessageInfo buildTypedMessage(String type, String text, String extra) {
        JsonObject o = new JsonObject();
        o.addProperty("d", CUSTOM_TYPE_TYPED);
        o.addProperty("a", type);
        o.addProperty("b", text);
        o.addProperty("c", extra);
        return MessageInfoUtil.buildCustomMessage(o.toString());
    }

    /**
     * 子类型（类型 4 的 "a"）；不是类型 4 或无法解析时为 null
     */
    public static String typeOf(MessageInfo info) {
        if (info == null || info.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
            return null;
        }
        JsonObject o = parse(new String(info.getTimMessage().getCustomElem().getData(), StandardCharsets.UTF_8));
        return o != null && num(o, "d") == CUSTOM_TYPE_TYPED ? str(o, "a") : null;
    }

    /**
     * 会话列表和聊天里显示的文字
     */
    static String getDisplayText(String data) {
        JsonObject o = parse(data);
        if (o == null) {
            return "[自定义消息]";
        }
        String text = str(o, "b");
        if (num(o, "d") == CUSTOM_TYPE_LINK) {
            return text;
        }
        if (num(o, "d") == CUSTOM_TYPE_TYPED) {
            String type = String.valueOf(str(o, "a"));
            switch (type) {
                case TYPE_TEXT_LINK:
                    return text;
                case TYPE_SHOCKED:
                case TYPE_GROUP_SHOCKED:
                    return "[抖一抖]";
                case TYPE_RED_PACK:
                    return "[红包]" + text;
                case TYPE_TRANSFER:
                    return "[转账]" + str(o, "c");
                case TYPE_CARTE:
                    return "[名片]" + text;
                default:
                    break;
            }
        }
        return "[自定义消息]";
    }

    private static JsonObject parse(String data) {
        try {
            return JsonParser.parseString(data).getAsJsonObject();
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
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
