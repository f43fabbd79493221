package com.tencent.qcloud.tim.uikit.component.network;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.RxRetrofitHttp.exception.ApiException;

/**
 * A server answer {"code":..,"msg":..,"data":..}; code 200 is success. data holds the data as text (a plain
 * value as it is, an object or list as JSON), data_json always as JSON.
 */
public class BaseResult {
    public static final int SUCCESS = 200;

    public int code = -1;
    public String msg;
    public String data;
    public String data_json;
    /** The parsed "data" element, for subclasses. */
    protected transient JsonElement dataElement;

    public BaseResult(String rawJson) {
        try {
            JsonObject o = JsonParser.parseString(rawJson).getAsJsonObject();
            code = o.has("code") ? o.get("code").getAsInt() : -1;
            msg = o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "";
            dataElement = o.get("data");
            if (dataElement != null && !dataElement.isJsonNull()) {
                data_json = dataElement.toString();
                data = dataElement.isJsonPrimitive() ? dataElement.getAsString() : data_json;
            }
        } catch (RuntimeException e) {
            msg = "Unreadable answer: " + rawJson;
        }
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    /** The failure as an exception carrying the code and the server's message. */
    public ApiException failureCause() {
        ApiException e = new ApiException(new Throwable(msg), code);
        e.setDisplayMessage(msg);
        return e;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "', data=" + data_json + '}';
    }
}
