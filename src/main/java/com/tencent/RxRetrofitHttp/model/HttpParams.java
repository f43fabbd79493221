/*
 * Collects form parameters as strings in a LinkedHashMap, in the order each key was first put. A
 * repeated key replaces its value but keeps its first position, and a null HttpParams is ignored.
 */
package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

/** Form parameters of a request, in insertion order. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, long value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        if (params != null) urlParamsMap.putAll(params.urlParamsMap);
    }
}
