/*
 * Parses JSON into a class with one shared Gson instance. A null result covers both a parse
 * exception and input that Gson maps to null, such as an empty string.
 */
package com.drabedex.module.common.http;

import com.google.gson.Gson;

/**
 * Gson解析
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    /**
     * 解析失败返回null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
