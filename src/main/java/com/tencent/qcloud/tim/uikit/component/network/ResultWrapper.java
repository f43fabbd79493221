package com.tencent.qcloud.tim.uikit.component.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An answer whose data object holds the result under a named key, e.g. {"data":{"haoyou":{..},"shifouhaoyou":"1"}};
 * the other keys are read with getCustomInfo. Make it as an anonymous subclass, new ResultWrapper<X>("key") {},
 * so T is known; an empty key takes the whole data element.
 */
public class ResultWrapper<T> {
    public int code = -1;
    public String msg;
    public T data;
    public String data_json;
    private final String dataKey;
    private JsonObject dataObject;

    public ResultWrapper(String dataKey) {
        this.dataKey = dataKey;
    }

    public ResultWrapper<T> obtain(String rawJson) {
        BaseResult base = new BaseResult(rawJson);
        code = base.code;
        msg = base.msg;
        data_json = base.data_json;
        JsonElement el = base.dataElement;
        if (el != null && el.isJsonObject()) {
            dataObject = el.getAsJsonObject();
            if (dataKey != null && !dataKey.isEmpty()) el = dataObject.get(dataKey);
        }
        if (el != null && !el.isJsonNull()) {
            data = new Gson().fromJson(el, typeArgument(getClass()));
        }
        return this;
    }

    /** Another key of the data object, as text; null when absent. */
    public String getCustomInfo(String key) {
        JsonElement e = dataObject == null ? null : dataObject.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public boolean isSuccess() {
        return code == BaseResult.SUCCESS;
    }

    /** The type argument a subclass gives its generic superclass. */
    static Type typeArgument(Class<?> c) {
        Type s = c.getGenericSuperclass();
        if (!(s instanceof ParameterizedType)) {
            throw new IllegalStateException("make " + c.getSimpleName() + " as an anonymous subclass: new X<T>(..) {}");
        }
        return ((ParameterizedType) s).getActualTypeArguments()[0];
    }

    @Override
    public String toString() {
        return "ResultWrapper{code=" + code + ", msg='" + msg + "', data=" + data_json + '}';
    }
}
