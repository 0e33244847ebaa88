/*
 * Converts between JSON strings and objects through one shared Gson instance.
 */
package com.norrinor.library.parse;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Json解析工具（Gson）
 */
public class JsonMananger {

    private static final Gson gson = new Gson();

    /**
     * json转为实体，空串或格式错误时返回null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 实体转为json
     */
    public static String beanToJson(Object bean) {
        return gson.toJson(bean);
    }
}
