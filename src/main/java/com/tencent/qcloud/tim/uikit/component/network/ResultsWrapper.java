package com.tencent.qcloud.tim.uikit.component.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a list: {"data":{"list":[..],"next":n}}, where next is the page to ask for next and -1 marks the
 * last page. Make it as an anonymous subclass, new ResultsWrapper<X>() {}, so T is known.
 */
public class ResultsWrapper<T> {
    public int code = -1;
    public String msg;
    public List<T> data = new ArrayList<>();
    public int next = -1;

    public ResultsWrapper<T> obtain(String rawJson) {
        BaseResult base = new BaseResult(rawJson);
        code = base.code;
        msg = base.msg;
        JsonElement el = base.dataElement;
        if (el != null && el.isJsonObject()) {
            JsonObject o = el.getAsJsonObject();
            if (o.has("next")) next = o.get("next").getAsInt();
            if (o.has("list") && o.get("list").isJsonArray()) {
                List<T> list = new Gson().fromJson(o.get("list"),
                        TypeToken.getParameterized(List.class, ResultWrapper.typeArgument(getClass())).getType());
                data.addAll(list);
            }
        }
        return this;
    }

    public boolean isSuccess() {
        return code == BaseResult.SUCCESS;
    }

    @Override
    public String toString() {
        return "ResultsWrapper{code=" + code + ", msg='" + msg + "', size=" + data.size() + ", next=" + next + '}';
    }
}
